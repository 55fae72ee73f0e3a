package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import org.snmp4j.mp.SnmpConstants;

/**
 * Test helper: starts the simulated HP PDU (stubs/pdu-sim) and the plug-in once per test run,
 * as the host does, and makes identities of its PDUs for the server's stand-ins.
 */
final class SimulatedPdu {
    static final int PORT = 11161;
    /**
     * Nothing answers on this port; tests use it for a device that does not reply.
     */
    static final int SILENT_PORT = 11199;

    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        run("start");
        // Stops the simulator when the JVM exits, since no test stops it.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                SimulatedPdu.run("stop");
            }
        });
        new Activator().start(null);
        started = true;
    }

    private static void run(String command) {
        try {
            // A nonzero exit status counts as failure. inheritIO puts the script's output in the
            // test log.
            if (new ProcessBuilder("stubs/pdu-sim", command).inheritIO().start().waitFor() != 0) {
                throw new IllegalStateException("stubs/pdu-sim " + command + " failed");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An identity of the PDU at proxyIndex behind port, with its SNMP credentials and model name. */
    static Identity identity(int proxyIndex, int port, String modelName) {
        // The proxy index is used for the first argument too, so each simulated PDU gets its own
        // identity.
        Identity identity = new Identity(proxyIndex, "127.0.0.1", proxyIndex);
        identity.setModelName(modelName);
        // The port goes into the credentials, so it picks which simulator port is queried.
        AbstractAccountFactory.putCredentials(AccountFactory.AccountType.SNMP, identity,
                new Credentials("public", SnmpConstants.version2c, port));
        return identity;
    }
}
