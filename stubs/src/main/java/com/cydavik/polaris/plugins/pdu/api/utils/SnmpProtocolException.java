package com.cydavik.polaris.plugins.pdu.api.utils;

/**
 * Stand-in for the Polaris server's SnmpProtocolException: an SNMP request got no good answer.
 */
public class SnmpProtocolException extends Exception {
    public SnmpProtocolException(String message) {
        super(message);
    }
}
