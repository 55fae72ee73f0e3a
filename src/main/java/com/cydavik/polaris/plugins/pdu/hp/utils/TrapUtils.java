/*
 * Declares enums naming threshold sensor types and threshold states, plus a helper that pulls the
 * trailing state word out of a space-separated argument string.
 */
package com.cydavik.polaris.plugins.pdu.hp.utils;

public class TrapUtils {
	
	public static enum THRESHOLD_SENSOR_TYPE {
    	CURRENT,
    	VOLTAGE,
    	ACTIVEPOWER,
    	APPARENTPOWER,
    	POWERFACTOR,
    	ACTIVEENERGY,
    	TEMPERATURE,
    	HUMIDITY,
    	TRIP
    }

	public static enum THRESHOLD_DESCRIPTION {
		UPPER_CRITICAL,
		UPPER_WARNING,
		LOWER_CRITICAL,
		LOWER_WARNING,
		OPEN,
		CLOSED
	}
	
	/**
	 * Splits on single spaces and returns the last token. Example: "Outlet 3  OPEN" gives "OPEN".
	 * Trailing empty tokens are dropped by split, so an all-space input yields an empty array and
	 * returns null, while "" returns "".
	 */
	public static String parseArgString( String argsStr ) throws IllegalArgumentException {
    	
    	if( argsStr == null ) {
    		throw new IllegalArgumentException("Method does not take null arguments)");
    	}
    	
    	// the state is the last space-separated token
    	String delims = " ";
    	String parsedArgs[] = argsStr.split( delims );
    	String state = null;
    	
    	for( int i = 0; i < parsedArgs.length; ++i ) {
    		state = parsedArgs[parsedArgs.length - 1 ];
    	}
    	return state;
	}
}
