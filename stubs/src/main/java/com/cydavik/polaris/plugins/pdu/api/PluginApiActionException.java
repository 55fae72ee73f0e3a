package com.cydavik.polaris.plugins.pdu.api;

/**
 * Stand-in for the Polaris server's PluginApiActionException: an action on a device failed.
 */
public class PluginApiActionException extends Exception {
    public PluginApiActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
