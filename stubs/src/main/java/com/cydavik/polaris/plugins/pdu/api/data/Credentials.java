package com.cydavik.polaris.plugins.pdu.api.data;

/**
 * Stand-in for the Polaris server's Credentials: what SNMP needs to reach a device, its community,
 * SNMP version (as SNMP4J's SnmpConstants.version1 or version2c) and UDP port.
 */
public class Credentials {
    private final String community;
    private final int version;
    private final int port;

    public Credentials(String community, int version, int port) {
        this.community = community;
        this.version = version;
        this.port = port;
    }

    public String getCommunity() {
        return community;
    }

    public int getVersion() {
        return version;
    }

    public int getPort() {
        return port;
    }
}
