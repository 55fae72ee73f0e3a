package com.cydavik.polaris.plugins.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpProtocolException;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

import java.util.Collections;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * Stand-in for the Polaris server's AbstractSnmpMetaData: writes a PDU's settings by SNMP SET.
 */
public abstract class AbstractSnmpMetaData {
    private final SnmpUtils snmpUtils;
    private final String logCategory;

    protected AbstractSnmpMetaData(SnmpUtils snmpUtils, String logCategory) {
        this.snmpUtils = snmpUtils;
        this.logCategory = logCategory;
    }

    /** Sets the OctetString at oid on the identity's device, with its SNMP credentials. */
    protected void setOctetString(Identity identity, OID oid, String value)
            throws PluginApiPersistenceException, PluginApiActionException {
        ThreadLogger.pushPrefix(logCategory);
        try {
            String ipAddress = AbstractIdentityFactory.getInstance().getIpAddress(identity);
            Credentials credentials = AbstractAccountFactory.getInstance()
                    .getCredentials(AccountFactory.AccountType.SNMP, identity);
            if (credentials == null) {
                throw new PluginApiActionException("No SNMP credentials for " + identity, null);
            }
            ThreadLogger.getLogger(getClass()).info("setOctetString: " + oid + " = " + value + " on " + ipAddress);
            snmpUtils.collectScalarData(ipAddress, credentials,
                    new VariableBinding[] {new VariableBinding(oid, new OctetString(value))},
                    Collections.<VariableBinding, String>emptyMap(), PDU.SET);
        } catch (SnmpProtocolException e) {
            throw new PluginApiActionException("Failed to set " + oid + ": " + e.getMessage(), e);
        } finally {
            ThreadLogger.popPrefix();
        }
    }
}
