package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.AbstractPduDiscovery;
import com.cydavik.polaris.plugins.pdu.hp.utils.Utilities;

import java.util.Map;

/**
 * Implementation to perform Hewlett-Packard PDU discovery. We are implementing discovery per
 * device and the classification will be done using the system-object-id OID.
 *
 */
public class Discovery extends AbstractPduDiscovery {

    /** Logging category for the Polaris HP PDU Discovery */
    static final String LOG4J_CATEGORY = "Polaris.HP.Plugin";
    
    /** The HP PDU system object identifier */
    private final String hpOID = "1.3.6.1.4.1.232.165.1.2";

	@Override
	public boolean requiresSnmpProtocol() {
		// HP Discovery does require SNMP protocol, so we should be supplied with a valid sysObjectId when discovering
		return true;
	}

	@Override
	public boolean supportsSystemObjectId(String sysObjectId) {

		// HP OID 
		if(sysObjectId.startsWith(hpOID)){
			return true;
		}

		return false;
	}

	@Override
	public DiscoverResults discover(Identity target, String sysObjectId) {
		// Pushed before the try so that the finally pops it exactly once on every return path.
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		try {
			ThreadLogger log = ThreadLogger.getLogger(this.getClass());

			log.info("discover: " + Discovery.class.getName() + ".discover() for target " + target.toString() + " : " + AbstractIdentityFactory.getInstance().getIpAddress(target));

			AccountFactory accountFactory = AbstractAccountFactory
					.getInstance();

			Credentials credentials = null;
			// SNMPv3 credentials take precedence; plain SNMP is tried only when none are stored
			// for v3.
			try {  
				// Retrieve SNMP credentials (SNMPv3 or fallback to SNMP)
				credentials = accountFactory.getCredentials(
						AccountFactory.AccountType.SNMPV3, target);
				if(credentials == null) {
					credentials = accountFactory.getCredentials(
							AccountFactory.AccountType.SNMP, target);
				}
				if (credentials == null) {
					log.error("Failed to retrieve computer system info via SNMP, reason: Failed to retrieve credentials");
					// Return failed device discovery
					return new DiscoverResults(
							Constants.DiscoverStatusEnum.Failed_NoCredentials, false, null,
							OperationalStatusTypes.NOAUTH);
				}
				log.info("discover: successfully retrieved SNMP credentials for system " + target.toString());
			} catch (PluginApiPersistenceException e) {
				log.error("PersistenceException while attempting to perform discovery of system " + target.toString(), e);
				return new DiscoverResults(
						Constants.DiscoverStatusEnum.Failed_NoCredentials, false, null,
						OperationalStatusTypes.NOAUTH);
			}

			/* Retrieve the proxy identifier 
			 * For HP PDUs proxy is always at least 1 **/
			IdentityFactory identityFactory = AbstractIdentityFactory.getInstance();
			Integer proxyIndex = identityFactory.getProxyIndex(target);
			// A null, zero or negative proxy index becomes 1. For example, a stored 0 is queried
			// as proxy 1.
			if(proxyIndex == null || proxyIndex < 1){
				log.info("discover: proxy identifier is null or is less than 1. defaulting to 1");
				proxyIndex = 1;
			}
			if(log.isDebugEnabled()){
				log.debug("discover: proxy identifier=" + proxyIndex);
			}

			// Create the HP PDU SNMP Data Collector
			HpDataCollector dataCollector = new HpDataCollector();    

			// Retrieve device discovery information
			Map<String, String> discoveryInfo = dataCollector.getDiscoveryInfo(
					AbstractIdentityFactory.getInstance().getIpAddress(target),
					credentials, proxyIndex);

			// Failed to retrieve discovery info
			if(discoveryInfo == null || discoveryInfo.isEmpty()){
				return new DiscoverResults(
						Constants.DiscoverStatusEnum.Failed, false, null,
						OperationalStatusTypes.NOCONTACT);
			}

			// Classify the System
			if(isHp(discoveryInfo)){
				log.info("discover: Found a Hp Device at IP address " + identityFactory.getIpAddress(target));
                // The model arrives hex-encoded. A null or empty decoded result falls back to the
                // poller's default model name.
                String modelName = Utilities.decodeHexString(discoveryInfo.get(HpDataCollector.keyPduModel));
                if ( modelName == null || modelName.length() == 0 )
                {
                    log.warn("Unable to determine model name for HP PDU, using 'HP-Default' for now...");
                    modelName = Poller.PDU_DEFAULT_MODEL_NAME;
                }
				log.info("discover: Retrieved model name=" + modelName);
				// Return success information
				return new DiscoverResults(
						Constants.DiscoverStatusEnum.Success, true, modelName,
						OperationalStatusTypes.OK);
			}

			// If we get here, the system could not be classified as HP
			log.warn("discover: Manufacturer id unavailable, unable to classify system.");
			// Reached when the device answered, but its reported system object ID is missing or
			// not exactly hpOID.
			return new DiscoverResults(
					Constants.DiscoverStatusEnum.Failed, false, null,
					OperationalStatusTypes.UNKNOWN);
		} finally {
			ThreadLogger.popPrefix();
		}
	}

    /**
     * Determine if the retrieved system object id matches a Hp device.
     *
     * @param discoveryInfo    the discovery information retrieved from the device
     * @return true if the system object id is Hp; otherwise false
     */
    private boolean isHp (Map<String, String> discoveryInfo)
    {
        // compareTo returns 0 only for identical strings, so a sub-OID such as hpOID + ".1" is
        // rejected here.
        if ( discoveryInfo.containsKey(HpDataCollector.keyMibIISystemObjectID) ) {
            if ( discoveryInfo.get(HpDataCollector.keyMibIISystemObjectID).compareTo(hpOID) == 0 )
                return true;
            else
                return false;       
        } else {
        	return false;
        }
    }
}
