package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

/**
 * Stand-in for the Polaris server's IdentityFactory: what the server knows of a device.
 */
public interface IdentityFactory {
    String getIpAddress(Identity identity);

    Integer getProxyIndex(Identity identity);

    String getModelName(Identity identity);
}
