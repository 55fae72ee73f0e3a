package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

/**
 * Stand-in for the Polaris server's AccountFactory: the credentials the server keeps for each device.
 */
public interface AccountFactory {
    enum AccountType { SNMP, SNMPV3 }

    Credentials getCredentials(AccountType type, Identity identity) throws PluginApiPersistenceException;
}
