package com.cydavik.polaris.example;

import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventParam;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Property;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.pdu.hp.Activator;
import com.cydavik.polaris.plugins.pdu.hp.Capabilities;
import com.cydavik.polaris.plugins.pdu.hp.Discovery;
import com.cydavik.polaris.plugins.pdu.hp.MetaData;
import com.cydavik.polaris.plugins.pdu.hp.Poller;
import com.cydavik.polaris.plugins.pdu.hp.Trap;

import java.util.Collections;
import java.util.concurrent.Semaphore;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Example host: plays the Polaris server's part and no more. It starts the plug-in as the OSGi
 * framework does, gives the server's stand-ins an identity and its SNMP credentials, calls the
 * plug-in's classes and prints what they return.
 *
 * Commands: discover HOST PORT COMMUNITY PROXY | poll HOST PORT COMMUNITY PROXY MODEL
 *         | rename HOST PORT COMMUNITY PROXY NAME | traps PORT COUNT
 */
public class ExampleHost {
    private static final VariableBinding SYS_OBJECT_ID = new VariableBinding(new OID("1.3.6.1.2.1.1.2.0"));

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure(new ConsoleAppender(new PatternLayout("%-5p [%x] %c{1}: %m%n"), "System.err"));
        Logger.getRootLogger().setLevel(Level.WARN);
        Activator activator = new Activator();
        activator.start(null);
        try {
            if (args.length == 3 && args[0].equals("traps")) {
                traps(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            } else if (args.length >= 5) {
                run(args);
            } else {
                System.out.println("usage: discover HOST PORT COMMUNITY PROXY | poll HOST PORT COMMUNITY PROXY MODEL"
                        + " | rename HOST PORT COMMUNITY PROXY NAME | traps PORT COUNT");
            }
        } finally {
            activator.stop(null);
        }
    }

    private static void run(String[] args) throws Exception {
        Identity identity = new Identity(1, args[1], Integer.valueOf(args[4]));
        Credentials credentials = new Credentials(args[3], SnmpConstants.version2c, Integer.parseInt(args[2]));
        AbstractAccountFactory.putCredentials(AccountFactory.AccountType.SNMP, identity, credentials);
        if (args[0].equals("discover")) {
            discover(identity, credentials);
        } else if (args[0].equals("poll") && args.length == 6) {
            identity.setModelName(args[5]);
            poll(identity);
        } else if (args[0].equals("rename") && args.length == 6) {
            try {
                new MetaData().setPduName(identity, args[5]);
                System.out.println("renamed to " + args[5]);
            } catch (Exception e) {
                System.out.println("rename failed: " + e.getMessage());
            }
        } else {
            System.out.println("unknown command or wrong arguments: " + args[0]);
        }
    }

    private static void discover(Identity identity, Credentials credentials) throws Exception {
        Snmp snmp = Activator.getInstance().getSnmpSessionManager().getSnmpSession();
        String sysObjectId;
        try {
            sysObjectId = new SnmpUtils(snmp).collectScalarData(identity.getIpAddress(), credentials,
                    new VariableBinding[] {SYS_OBJECT_ID}, Collections.singletonMap(SYS_OBJECT_ID, "sysObjectID"),
                    PDU.GET).get("sysObjectID");
        } catch (Exception e) {
            System.out.println("the device did not answer: " + e.getMessage());
            return;
        }
        Discovery discovery = new Discovery();
        if (sysObjectId == null || !discovery.supportsSystemObjectId(sysObjectId)) {
            System.out.println("not a device for this plug-in: sysObjectID " + sysObjectId);
            return;
        }
        DiscoverResults results = discovery.discover(identity, sysObjectId);
        System.out.println("status: " + results.getStatus() + ", discovered: " + results.isDiscovered()
                + ", model: " + results.getModelName() + ", operational status: " + results.getOperationalStatus());
        Capabilities capabilities = new Capabilities();
        System.out.println("supports: single sign-on " + capabilities.supportsSingleSignOn(identity)
                + ", firmware upgrades " + capabilities.supportsFirmwareUpgrades(identity)
                + ", bulk configuration " + capabilities.supportsBulkConfiguration(identity)
                + ", outlet power control " + capabilities.supportsOutletPowerControl(identity)
                + ", outlet renaming " + capabilities.supportsOutletRenaming(identity)
                + ", readings-only poll " + capabilities.supportsReadingsOnlyPoll(identity)
                + ", data logging " + capabilities.supportsDataLogging(identity)
                + ", environmental sensor renaming " + capabilities.supportsEnvironmentalSensorRenaming(identity)
                + ", admin credential check " + capabilities.supportsAdminCredentialCheck(identity)
                + ", inlet level current and voltage " + capabilities.supportsInletLevelCurrentAndVoltage(identity));
    }

    private static void poll(Identity identity) {
        PollResults results = new Poller().doPoll(identity);
        System.out.println("poll status: " + results.getPollStatus());
        PduDescriptor descriptor = results.getPduDescriptor();
        if (descriptor == null) {
            return;
        }
        Unit unit = descriptor.getUnit();
        System.out.println("unit: name " + unit.getName() + ", model " + unit.getModel() + ", manufacturer "
                + unit.getManufacturer() + ", firmware " + unit.getFirmwareRevision() + ", contact " + unit.getContact()
                + ", location " + unit.getLocation() + ", status " + unit.getOperationalStatus() + ", IP "
                + unit.getIpAddress() + ", proxy index " + unit.getProxyIndex());
        if (unit.getProperty() != null) {
            for (Property property : unit.getProperty()) {
                System.out.println("property: " + property.getName() + " = " + property.getValue());
            }
        }
        if (descriptor.getInlets() != null) {
            for (Inlet inlet : descriptor.getInlets().getInlet()) {
                System.out.println("inlet " + inlet.getLabel() + ": active power " + readings(
                        inlet.getMeters() == null ? null : inlet.getMeters().getActivePowerMeter())
                        + ", apparent power " + readings(
                        inlet.getMeters() == null ? null : inlet.getMeters().getApparentPowerMeter()));
            }
        }
        if (descriptor.getCircuitBreakers() != null) {
            for (CircuitBreaker breaker : descriptor.getCircuitBreakers().getCircuitBreaker()) {
                System.out.println("circuit breaker " + breaker.getOrdinal() + " (" + breaker.getLabel() + "): current "
                        + readings(breaker.getMeters().getCurrentMeter()) + ", max amps " + breaker.getMaxAmps());
            }
        }
    }

    private static String readings(Meter meter) {
        if (meter == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder();
        for (ReadingValue reading : meter.getReadingValues()) {
            text.append(text.length() == 0 ? "" : " ").append(reading.getValue());
        }
        return text.toString();
    }

    private static void traps(int port, int count) throws Exception {
        final Semaphore received = new Semaphore(0);
        final Trap trap = new Trap();
        Snmp listener = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
        listener.addCommandResponder(new CommandResponder() {
            @Override
            public void processPdu(CommandResponderEvent event) {
                try {
                    UdpAddress sender = (UdpAddress) event.getPeerAddress();
                    Event result = trap.trapToEvent(
                            new Identity(1, sender.getInetAddress().getHostAddress(), 1), event.getPDU());
                    if (result == null) {
                        System.out.println("trap from " + sender + " discarded");
                    } else {
                        StringBuilder params = new StringBuilder();
                        for (EventParam param : result.getEventParams()) {
                            params.append(' ').append(param.getParamKey()).append('=').append(param.getParamValue());
                        }
                        System.out.println("event: trap OID " + result.getTrapOid() + ", event config id "
                                + result.getEventConfigId() + ", PDU id " + result.getPduId() + ", params:" + params);
                    }
                } catch (Exception e) {
                    System.out.println("trap from " + event.getPeerAddress() + " failed: " + e);
                } finally {
                    received.release();
                }
            }
        });
        listener.listen();
        System.out.println("listening for traps on 127.0.0.1:" + port);
        received.acquire(count);
        listener.close();
    }
}
