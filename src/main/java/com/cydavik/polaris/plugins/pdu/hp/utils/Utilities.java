/*
 * Turns a colon-separated hex byte string into text, one char per byte, and logs both the input
 * and the result at info level.
 */
package com.cydavik.polaris.plugins.pdu.hp.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.hp.Poller;

public class Utilities {
	/**
	 * Returns null for null or empty input. Example: "41:00:42" gives "AB". Only the exact token
	 * "00" is skipped, so "0" or "000" adds a NUL char. An empty token, as in "41::42", or any
	 * non-hex token makes parseInt throw, and the whole method returns null.
	 */
	public static String decodeHexString(String hexText) {
		ThreadLogger log = ThreadLogger.getLogger(Poller.class);
		int tokenInt = 0;
		
		log.info( "decodeHexString: sourceText=" + hexText );
		
		if (hexText == null || hexText.length() == 0) {
			return null;
		}
		
		StringBuilder buffer = new StringBuilder();
		String tokens[] = hexText.split(":");
		
		for (int i = 0; i < tokens.length; i++ ) {
			
			if (!tokens[i].equals("00")) {
				// skip any null chars
				try {
					tokenInt = Integer.parseInt(tokens[i], 16);
				} catch (java.lang.NumberFormatException e) {
					log.warn("NumberFormatException while decoding hex string...perhaps " + 
							hexText + " is not a hex string.");
					return null;
				}
				
				char ch = (char)tokenInt;
							  
				buffer = buffer.append(ch);
			}
		}
		
		log.info( "decodeHexString: decodedText=" + buffer.toString() );
		
		return buffer.toString();		
	}
}
