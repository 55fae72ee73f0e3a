package com.cydavik.polaris.plugins.pdu.core;

import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

/**
 * Stand-in for the Polaris server's AbstractPduDiscovery: what a plug-in's discovery answers.
 */
public abstract class AbstractPduDiscovery {
    public abstract boolean requiresSnmpProtocol();

    public abstract boolean supportsSystemObjectId(String sysObjectId);

    public abstract DiscoverResults discover(Identity target, String sysObjectId);
}
