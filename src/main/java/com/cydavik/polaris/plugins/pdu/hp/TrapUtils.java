/*
 * Pulls the last space-separated token out of an argument string, and defines enums naming sensor
 * kinds and threshold or open/closed descriptions.
 */
package com.cydavik.polaris.plugins.pdu.hp;

public class TrapUtils {

    // Returns the last space-separated token of the argument string
    public static String parseArgString (String argsStr) throws IllegalArgumentException {
        if (argsStr == null) {
            throw new IllegalArgumentException ("Method does not take null arguments)");
        }
        String state = null;
        String delims = " ";
        // Example: "sensor 3 OPEN" returns "OPEN". Split drops trailing empty tokens, so "a b "
        // gives "b", and all-space input gives no tokens and returns null.
        String[] tokens = argsStr.split(delims);

        for (int i = 0; i<tokens.length; i++) {
            state = tokens[tokens.length-1];
        }
        return state;
    }

    public enum THRESHOLD_SENSOR_TYPE {
        CURRENT,
        VOLTAGE,
        ACTIVEPOWER,
        APPARENTPOWER,
        POWERFACTOR,
        ACTIVEENERGY,
        TEMPERATURE,
        HUMIDITY,
        TRIP,
    }
    public enum THRESHOLD_DESCRIPTION {
        UPPER_CRITICAL,
        UPPER_WARNING,
        LOWER_CRITICAL,
        LOWER_WARNING,
        OPEN,
        CLOSED
    }
}
