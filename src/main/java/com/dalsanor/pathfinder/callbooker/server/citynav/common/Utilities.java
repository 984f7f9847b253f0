package com.dalsanor.pathfinder.callbooker.server.citynav.common;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Common utility static functions
 * 
 */

public class Utilities {
	
	/**
	 * String alignment direction in byte buffer
	 */
	public static final int LEFT_ALIGNMENT = 0, RIGHT_ALIGNMENT = 1;
	
	/**
	 * There is a 1 byte separator between every field 
	 */
	public static final int CHARACTER_SEPARATOR_SIZE = 1;
	
	/**
	 * separator character
	 */
	public static final byte CHARACTER_SEPARATOR = ';';
	
	/**
	 * space character
	 */
	public static final byte CHARACTER_SPACE = ' ';
	
	/**
	 * Convert a string to byte array. All strings must be aligned left except integers that must be aligned right
	 * @param arg the string to be converted to byte array
	 * @param length length of the byte array
	 * @param alignment alignment direction inside the byte array
	 * @return the byte array
	 */
	public static byte[] convertToBytes(String arg, int length, int alignment) {
		byte[] finalArray = null;
		try {
			if(arg == null) {
				arg = "";
			}
			
			// ISO-8859-1 maps each char to exactly one byte, so the byte and char counts match.
			// Otherwise the index checks below, which compare against arg.length(), would go
			// wrong.
			byte[] initialArray = arg.getBytes("ISO-8859-1");
			
			finalArray = new byte[length];
			// copy characters and fill the remaining bytes with spaces
			if(alignment == LEFT_ALIGNMENT) {
				// Left alignment: "AB" in 4 bytes gives "AB  ". Text longer than length is cut at
				// the right end.
				for(int i = 0; i <= (length - 1); i++) {
					if(arg.length() > i) {
						finalArray[i] = initialArray[i];
					} else {
						finalArray[i] = CHARACTER_SPACE;
					}
				}
			} else {
				// Right alignment: "42" in 4 bytes gives "  42". Text longer than length keeps
				// only its last length chars, so "12345" in 4 gives "2345".
				for(int i = (length - 1); i >= 0; i--) {
					if((length - arg.length()) <= i) {
						finalArray[i] = initialArray[i + arg.length() - length];
					} else {
						finalArray[i] = CHARACTER_SPACE;
					}
				}
			}				
		} catch(Exception ex) {
			// Any failure, such as a negative length, yields null instead of an array. Callers
			// that later write the array would then fail with a NullPointerException.
			return null;
		}
		return finalArray;
	}
	
	/**
	 * Try to read a separator
	 * @param r Data input stream from which to read the separator
	 * @return true if separator was succesfully read. false otherwise
	 */
	public static boolean readSeparator(DataInputStream r) {
		boolean succeded = false;
		try {
			byte separator = r.readByte();
			if(separator == CHARACTER_SEPARATOR) {
				succeded = true;
			}
		} catch(Exception ex) {
		}
		
		return succeded;
	}
	
	/**
	 * Read a string from 'r' and convert it to an int integer
	 * @param r Data input stream from which to read the string
	 * @param strLen Lenght of the string
	 * @return int integer
	 */
	public static int readStringIntoInt(DataInputStream r, int strLen) {
		String sRead = readString(r, strLen);
		// An all-blank field reads as 0. Non-numeric text throws NumberFormatException to the
		// caller.
		int result = (sRead.length() == 0) ? 0 : Integer.parseInt(sRead);
		return result;
	}
	
	/**
	 * Read a string from the specified stream
	 * @param r Data input stream from which to read the string
	 * @param strLen lenght of the string
	 * @return a String object
	 */
	public static String readString(DataInputStream r, int strLen) {
		byte[] inStr = new byte[strLen];
		String outStr = new String("");
		ByteBuffer byteBuffer = null;

		try {
			// readFully waits until all strLen bytes have arrived; a stream that ends early throws
			// an EOFException. Trim removes the space padding.
			r.readFully(inStr, 0, strLen);
			byteBuffer = ByteBuffer.wrap(inStr);
			outStr += Charset.forName("ISO-8859-1").newDecoder().decode(byteBuffer).toString();
		} catch(NullPointerException ex) {
			// Failures yield an empty string, which readStringIntoInt turns into 0.
			return new String("");
		} catch (IOException ex) {
			return new String("");
		}
		return outStr.trim();
	}
}
