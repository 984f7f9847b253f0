package com.dalsanor.pathfinder.callbooker.server.citynav.ejb;

import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesKo;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalc;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalcReply;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.rmi.RemoteException;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The CityNav bean: sends a trip calculation request to the CityNav (TES) server
 * named in the request, over a TCP connection of its own, and reads the server's answer: a
 * TesTripCalcReply, or a TesKo when the server refuses the request.
 * ****************************************************
 */
@Stateless(name = "CityNav")
@Local(CityNavLocal.class)
@Remote(CityNavRemote.class)
public class CityNavBean implements CityNavLocal, CityNavRemote {

	private static Debug2 logger = Debug2.getLogger(CityNavBean.class);

	/**
	 * Connects with the request's timeout, which also bounds the wait for the answer. Every answer
	 * starts with the binary header msgSize, msgId, msgType; the type says which message follows.
	 */
	public TesTripCalcReply handleCityNavRequest(TesTripCalc tesTripCalc) throws RemoteException {
		// Used only as a label in log lines and error messages.
		String server = tesTripCalc.getServer() + ":" + tesTripCalc.getPort();
		int timeout = tesTripCalc.getRequestTimeout();
		try (Socket socket = new Socket()) {
			// A timeout of 0 means the connect waits without limit, and so does every read after
			// setSoTimeout(0).
			socket.connect(new InetSocketAddress(tesTripCalc.getServer(), tesTripCalc.getPort()), timeout);
			// The limit applies to each read on its own, not to the whole answer.
			socket.setSoTimeout(timeout);
			// write reports failure by returning false rather than by throwing.
			if (!tesTripCalc.write(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())))) {
				throw new RemoteException("CityNav request could not be sent to " + server);
			}
			DataInputStream dataIn = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			// DataInputStream reads big-endian ints, so the header is 12 bytes in network byte
			// order.
			int msgSize = dataIn.readInt();
			int msgId = dataIn.readInt();
			int msgType = dataIn.readInt();
			if (msgType == TesTripCalcReply.msgType) {
				TesTripCalcReply reply = new TesTripCalcReply();
				reply.setMsgSize(msgSize);
				reply.setMsgId(msgId);
				if (!reply.read(dataIn)) {
					throw new RemoteException("CityNav reply from " + server + " could not be read");
				}
				return reply;
			}
			if (msgType == TesKo.msgType) {
				// The header values are not kept for a refusal; only the error code is reported.
				TesKo tesKo = new TesKo();
				if (!tesKo.read(dataIn)) {
					throw new RemoteException("CityNav error from " + server + " could not be read");
				}
				// The mask keeps the low byte only: an error code of -1 prints as 0xff, not
				// 0xffffffff.
				String error = "CityNav server " + server + " refused the request: error 0x"
						+ Integer.toHexString(tesKo.getErrorCode() & 0xff);
				logger.warn(error);
				throw new RemoteException(error);
			}
			throw new RemoteException("CityNav server " + server + " answered an unknown message type " + msgType);
		} catch (RemoteException re) {
			// a RemoteException is an IOException: pass it on as it is
			throw re;
		} catch (SocketTimeoutException ste) {
			// Must stay above the IOException catch: a connect or read timeout is a
			// SocketTimeoutException, which is also an IOException.
			logger.error("CityNav server " + server + " did not answer within " + timeout + " ms");
			throw new RemoteException("CityNav server " + server + " did not answer within " + timeout + " ms", ste);
		} catch (IOException ioe) {
			logger.error("CityNav request to " + server + " failed", ioe);
			throw new RemoteException("CityNav request to " + server + " failed", ioe);
		}
	}
}
