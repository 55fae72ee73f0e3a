package com.cydavik.polaris.plugins.pdu.core;

import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

/**
 * Stand-in for the Polaris server's IPduCapabilities: what a plug-in tells the server it supports.
 */
public interface IPduCapabilities {
    boolean supportsSingleSignOn(Identity target);

    boolean supportsFirmwareUpgrades(Identity target);

    boolean supportsBulkConfiguration(Identity target);

    boolean supportsOutletPowerControl(Identity target);

    boolean supportsOutletRenaming(Identity target);

    boolean supportsReadingsOnlyPoll(Identity target);

    boolean supportsDataLogging(Identity pduIdentity);

    boolean supportsEnvironmentalSensorRenaming(Identity pduIdentity) throws PluginApiPersistenceException;

    boolean supportsAdminCredentialCheck(Identity identity) throws PluginApiPersistenceException;

    boolean supportsInletLevelCurrentAndVoltage(Identity identity) throws PluginApiPersistenceException;
}
