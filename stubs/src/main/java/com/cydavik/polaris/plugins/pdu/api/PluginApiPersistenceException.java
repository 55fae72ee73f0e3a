package com.cydavik.polaris.plugins.pdu.api;

/**
 * Stand-in for the Polaris server's PluginApiPersistenceException: the server's store failed.
 */
public class PluginApiPersistenceException extends Exception {
    public PluginApiPersistenceException(String message) {
        super(message);
    }
}
