package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.IPduCapabilities;

/**
 * Implementation to provide specific HP PDU details and functionality
 */
public class Capabilities implements IPduCapabilities {

	/**
	 * Every capability here answers false whatever the target identity, so callers offer none of
	 * these features for HP PDUs.
	 */
	@Override
	public boolean supportsSingleSignOn(Identity target) {
		// HP does not support Single Sign On to the web UI
		return false;
	}

	@Override
	public boolean supportsFirmwareUpgrades(Identity target) {
		// HP does not support Firmware Upgrades
		return false;
	}

	@Override
	public boolean supportsBulkConfiguration(Identity target) {
		// HP does not support Bulk Configuration
		return false;
	}

	@Override
	public boolean supportsOutletPowerControl(Identity target) {
		// Power Control is not supported
		return false;
	}

	@Override
	public boolean supportsOutletRenaming(Identity target) {
		// HP does not support outlet renaming
		return false;
	}

	@Override
	public boolean supportsReadingsOnlyPoll(Identity target) {
		// The additional 'readings-only' poll request is not supported
		return false;
	}

	@Override
	public boolean supportsDataLogging(Identity pduIdentity) {
		// HP does not support data logging
		return false;
	}

	@Override
	public boolean supportsEnvironmentalSensorRenaming(Identity pduIdentity)
			throws PluginApiPersistenceException {
		// Environmental Sensor Renaming not supported
		return false;
	}

	/**
	 * Admin credential checks and inlet-level current and voltage are also unsupported. The
	 * declared persistence exception is never thrown by these implementations.
	 */
	@Override
	public boolean supportsAdminCredentialCheck(Identity identity)
			throws PluginApiPersistenceException {
		return false;
	}

    @Override
    public boolean supportsInletLevelCurrentAndVoltage(Identity identity) throws PluginApiPersistenceException {
        return false;
    }
}
