/*
 * Writes a new name to an HP PDU over SNMP, using the SNMP helpers of AbstractSnmpMetaData.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.utils.AbstractSnmpMetaData;

import org.snmp4j.smi.OID;

public class MetaData extends AbstractSnmpMetaData {     
       
        private final static String LOG4J_CATEGORY = "Polaris.HP.Plugin";

	public MetaData() {
		super(new SnmpUtils(
				Activator.getInstance().getSnmpSessionManager().getSnmpSession()), LOG4J_CATEGORY);
	}

	/**
	 * Writes to the PDU name column at the identity's proxy index, which falls back to 1 when it
	 * is missing or below 1; the value is set as an octet string.
	 */
	public void setPduName(Identity identity, String name)
			throws PluginApiPersistenceException, PluginApiActionException {
		Integer proxyIndex = AbstractIdentityFactory.getInstance().getProxyIndex(identity);
		if (proxyIndex == null || proxyIndex < 1) {
			proxyIndex = 1;
		}
		setOctetString(identity,
				new OID(HpDataCollector.VBpduName.getOid()).append(proxyIndex), name);
	}

}
