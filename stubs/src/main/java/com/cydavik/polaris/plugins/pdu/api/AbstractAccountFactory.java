package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Polaris server's AbstractAccountFactory: keeps the credentials that the host
 * gives it for each identity, and answers null for a type it has none of.
 */
public class AbstractAccountFactory implements AccountFactory {
    private static final AbstractAccountFactory instance = new AbstractAccountFactory();

    private final Map<Object, Credentials> credentials = new ConcurrentHashMap<Object, Credentials>();

    public static AccountFactory getInstance() {
        return instance;
    }

    public static void putCredentials(AccountType type, Identity identity, Credentials value) {
        instance.credentials.put(Arrays.asList(type, identity), value);
    }

    @Override
    public Credentials getCredentials(AccountType type, Identity identity) {
        return credentials.get(Arrays.asList(type, identity));
    }
}
