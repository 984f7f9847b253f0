/*
 * Starts a one-shot loopback server that reads one framed request and answers with a crafted
 * reply. Then it checks that CityNavBean.handleCityNavRequest throws RemoteException and returns
 * its message.
 */
package com.dalsanor.pathfinder.callbooker.server.citynav.ejb;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalc;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalcReply;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TripAddr;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** Answers the bean can't take as a reply: they fail the request instead of returning a half-read reply. */
class CityNavBeanTest {

    /** The bean's error for a request answered by a server that sends a header of {@code msgType} and then {@code body}. */
    private static String errorFor(int msgType, String body) throws Exception {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(answer);
        // The length counts its own 4 bytes, the two ints after it (12 bytes in all) and the body.
        out.writeInt(12 + body.length());
        out.writeInt(1);
        out.writeInt(msgType);
        out.writeBytes(body);
        // Port 0 takes any free port; a backlog of 1 is enough for the single request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    // The request's first int is its total length, including those 4 bytes, so the
                    // rest is that length minus 4.
                    in.readFully(new byte[in.readInt() - 4]);
                    s.getOutputStream().write(answer.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }).start();
            ArrayList<TripAddr> addresses = new ArrayList<>();
            // The request needs one trip address, and it goes to this server's port on localhost.
            addresses.add(new TripAddr(1L, "Queen Street", "1", "", "AKL", "Z1", 174760000L, -36850000L, TripAddr.ADDRESS_TYPE_BOTH));
            TesTripCalc request = new TesTripCalc(1, "12", new Date(), "01", addresses);
            request.setServer("localhost");
            request.setPort(server.getLocalPort());
            request.setRequestTimeout(2000);
            return assertThrows(RemoteException.class, () -> new CityNavBean().handleCityNavRequest(request)).getMessage();
        }
    }

    @Test
    void anUnknownMessageTypeOrAReplyCutShortIsAnError() throws Exception {
        // 0x70 is 112, which the bean reports as an unknown type; the reply's own type with a body
        // cut short gives the error that names localhost.
        assertTrue(errorFor(0x70, "  12;").contains("unknown message type 112"));
        assertTrue(errorFor(TesTripCalcReply.msgType, "  12;1000;").contains("reply from localhost"));
    }
}
