package com.cydavik.polaris.plugins.pdu.core;

import org.snmp4j.Snmp;

/**
 * Stand-in for the Polaris server's SNMP session manager: holds the plug-in's SNMP session.
 */
public class SnmpSessionManager {
    private final Snmp snmpSession;

    public SnmpSessionManager(Snmp snmpSession) {
        this.snmpSession = snmpSession;
    }

    public Snmp getSnmpSession() {
        return snmpSession;
    }
}
