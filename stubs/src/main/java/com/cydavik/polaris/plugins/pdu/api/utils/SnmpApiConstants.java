package com.cydavik.polaris.plugins.pdu.api.utils;

/**
 * Stand-in for the Polaris server's SNMP API constants.
 */
public class SnmpApiConstants {
    public enum RequestType { SNMP_READ }
}
