package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

/**
 * Stand-in for the Polaris server's AbstractIdentityFactory: reads what the host put on the identity.
 */
public class AbstractIdentityFactory implements IdentityFactory {
    private static final AbstractIdentityFactory instance = new AbstractIdentityFactory();

    public static IdentityFactory getInstance() {
        return instance;
    }

    @Override
    public String getIpAddress(Identity identity) {
        return identity.getIpAddress();
    }

    @Override
    public Integer getProxyIndex(Identity identity) {
        return identity.getProxyIndex();
    }

    @Override
    public String getModelName(Identity identity) {
        return identity.getModelName();
    }
}
