package com.cydavik.polaris.plugins.pdu.core;

import java.io.IOException;

import org.osgi.framework.BundleActivator;
import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Stand-in for the Polaris server's AbstractSnmpActivator: opens the plug-in's SNMP session
 * (SNMP4J over UDP) and makes the activator that opened it the one getInstance() returns.
 */
public abstract class AbstractSnmpActivator implements BundleActivator {
    private static AbstractSnmpActivator instance;

    private SnmpSessionManager snmpSessionManager;

    public static AbstractSnmpActivator getInstance() {
        return instance;
    }

    protected void activateSnmp() throws IOException {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
        snmpSessionManager = new SnmpSessionManager(snmp);
        instance = this;
    }

    protected void deactivateSnmp() throws IOException {
        snmpSessionManager.getSnmpSession().close();
    }

    public SnmpSessionManager getSnmpSessionManager() {
        return snmpSessionManager;
    }
}
