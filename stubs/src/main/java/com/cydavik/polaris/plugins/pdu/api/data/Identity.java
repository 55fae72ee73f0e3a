package com.cydavik.polaris.plugins.pdu.api.data;

/**
 * Stand-in for the Polaris server's Identity of a PDU: its handle, and what the server knows of
 * it (address, proxy index, model name from discovery), read through AbstractIdentityFactory.
 */
public class Identity {
    private final int pduHandle;
    private final String ipAddress;
    private final Integer proxyIndex;
    private String modelName;

    public Identity(int pduHandle, String ipAddress, Integer proxyIndex) {
        this.pduHandle = pduHandle;
        this.ipAddress = ipAddress;
        this.proxyIndex = proxyIndex;
    }

    public int getPduHandle() {
        return pduHandle;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Integer getProxyIndex() {
        return proxyIndex;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public String toString() {
        return "PDU " + pduHandle + " (" + ipAddress + ", proxy " + proxyIndex + ")";
    }
}
