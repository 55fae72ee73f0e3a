/*
 * Drives Poller.doPoll against the shared simulated PDU and checks the descriptor it builds. A
 * full poll must fill the unit's facts, one inlet with active and apparent power, and three
 * circuit breakers with current and max amps in ordinal order. Credentials registered under the
 * SNMPV3 account type must work as well, and a rename made through MetaData must show in the next
 * poll. Unlike discovery, the identity needs a model name before doPoll, and a device that does
 * not answer still gives poll Success, with the loss reported in the unit's status.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydavik.polaris.data.pdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.data.Constants.PollStatusEnum;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.mp.SnmpConstants;

public class PollerTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own Poller;
     * only the simulator started in the class setup is shared between tests.
     */
    private final Poller poller = new Poller();

    @BeforeClass
    public static void startSimulatedPdu() throws Exception {
        SimulatedPdu.start();
    }

    @Test
    public void pollsTheUnitItsInletAndItsCircuitBreakers() {
        // The model name is set on the identity because doPoll fails without one, as
        // failsWithoutModelNameOrCredentials shows.
        PollResults results = poller.doPoll(SimulatedPdu.identity(1, SimulatedPdu.PORT, "AF520A"));

        assertEquals(PollStatusEnum.Success, results.getPollStatus());
        PduDescriptor descriptor = results.getPduDescriptor();
        Unit unit = descriptor.getUnit();
        assertEquals("Rack7-PDU-A", unit.getName());
        assertEquals("AF520A", unit.getModel());
        assertEquals("HP", unit.getManufacturer());
        assertEquals("1.0.3", unit.getFirmwareRevision());
        assertEquals("Facilities <ops@example.com>", unit.getContact());
        assertEquals("Lab row 3, rack 7", unit.getLocation());
        assertEquals(OperationalStatusTypes.OK, unit.getOperationalStatus());
        // The unit's IP address and proxy index are expected to come from the identity, which
        // SimulatedPdu.identity builds on loopback with proxy index 1.
        assertEquals("127.0.0.1", unit.getIpAddress());
        assertEquals(Integer.valueOf(1), unit.getProxyIndex());
        // The unit's first property is expected to carry the model name.
        assertEquals("AF520A", unit.getProperty().get(0).getValue());

        List<Inlet> inlets = descriptor.getInlets().getInlet();
        assertEquals(1, inlets.size());
        assertEquals(Integer.valueOf(2650), reading(inlets.get(0).getMeters().getActivePowerMeter()));
        // The apparent power reading is expected to be 12 * 230 = 2760, which differs from the
        // active power of 2650, so the test fails if both meters are filled from one value.
        assertEquals(Integer.valueOf(12 * 230), reading(inlets.get(0).getMeters().getApparentPowerMeter()));

        List<CircuitBreaker> breakers = descriptor.getCircuitBreakers().getCircuitBreaker();
        // Each row holds the expected current reading and max amps of breaker i + 1; for example
        // breaker 2 must read 6 with a max of 20.
        int[][] currentAndMaxAmps = {{4, 16}, {6, 20}, {2, 20}};
        // The size is checked first so that the loop covers every expected row and no extra
        // breaker goes unnoticed.
        assertEquals(currentAndMaxAmps.length, breakers.size());
        for (int i = 0; i < breakers.size(); i++) {
            // Ordinals are expected to start at 1 and follow the list order.
            assertEquals(i + 1, breakers.get(i).getOrdinal());
            assertEquals(Integer.valueOf(currentAndMaxAmps[i][0]), reading(breakers.get(i).getMeters().getCurrentMeter()));
            assertEquals(currentAndMaxAmps[i][1], breakers.get(i).getMaxAmps());
        }
    }

    @Test
    public void pollsWithOnlySnmpV3Credentials() {
        // Identity 8 gets credentials only under the SNMPV3 account type, though they hold a v2c
        // community and the simulator's port, and the poll is still expected to succeed.
        Identity identity = new Identity(8, "127.0.0.1", 1);
        identity.setModelName("AF520A");
        AbstractAccountFactory.putCredentials(AccountFactory.AccountType.SNMPV3, identity,
                new Credentials("public", SnmpConstants.version2c, SimulatedPdu.PORT));

        PollResults results = poller.doPoll(identity);

        assertEquals(PollStatusEnum.Success, results.getPollStatus());
        assertEquals("Rack7-PDU-A", results.getPduDescriptor().getUnit().getName());
    }

    @Test
    public void aRenameIsSeenByTheNextPoll() throws Exception {
        // Proxy index 2 is used so that the rename does not touch the PDU at index 1, whose name
        // other tests assert on the same shared simulator.
        Identity identity = SimulatedPdu.identity(2, SimulatedPdu.PORT, "AF522A");

        new MetaData().setPduName(identity, "Row3-Rack7-B");

        // The poll right after setPduName must return the new name, so the name is expected to be
        // read from the device on each poll.
        assertEquals("Row3-Rack7-B", poller.doPoll(identity).getPduDescriptor().getUnit().getName());
    }

    @Test
    public void failsWithoutModelNameOrCredentials() {
        // The device answers and credentials exist, yet without a model name the poll must fail
        // and give no descriptor at all.
        PollResults noModel = poller.doPoll(SimulatedPdu.identity(1, SimulatedPdu.PORT, null));
        assertEquals(PollStatusEnum.Failed, noModel.getPollStatus());
        assertNull(noModel.getPduDescriptor());

        // No credentials are ever put for identity 9, so the model name alone is not enough and
        // the status must be Failed_NoCredentials.
        Identity noCredentials = new Identity(9, "127.0.0.1", 1);
        noCredentials.setModelName("AF520A");
        assertEquals(PollStatusEnum.Failed_NoCredentials, poller.doPoll(noCredentials).getPollStatus());
    }

    @Test
    public void aDeviceThatDoesNotAnswerIsLostComm() {
        PollResults results = poller.doPoll(SimulatedPdu.identity(1, SimulatedPdu.SILENT_PORT, "AF520A"));

        // A silent device does not fail the poll: the status stays Success and the loss of contact
        // is reported as LOSTCOMM on the unit, unlike discovery, which returns Failed.
        assertEquals(PollStatusEnum.Success, results.getPollStatus());
        assertEquals(OperationalStatusTypes.LOSTCOMM, results.getPduDescriptor().getUnit().getOperationalStatus());
    }

    /**
     * Fails the test unless the meter holds exactly one reading, then returns that reading's
     * Integer; a null meter also fails the test, with a NullPointerException.
     */
    private static Integer reading(Meter meter) {
        assertEquals(1, meter.getReadingValues().size());
        return meter.getReadingValues().get(0).getValue();
    }
}
