/*
 * Checks Discovery against the simulated PDU, which the class setup starts once before any test
 * runs. Most discover calls go through SimulatedPdu.identity, which registers SNMP v2c credentials
 * for the chosen proxy index and port before Discovery runs. A reachable PDU gives Success with
 * its decoded model and OK status, and a PDU that yields no model still gives Success with the
 * default model name. Missing credentials and a device that never answers each map to their own
 * failure status. The HP_OID system object id is accepted and another enterprise id is refused.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.data.Constants.DiscoverStatusEnum;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import org.junit.BeforeClass;
import org.junit.Test;

public class DiscoveryTest {
    /**
     * Passed as the system object id to every discover call, so each test is expected to get past
     * the supported-id check.
     */
    private static final String HP_OID = "1.3.6.1.4.1.232.165.1.2";

    private final Discovery discovery = new Discovery();

    @BeforeClass
    public static void startSimulatedPdu() throws Exception {
        // SimulatedPdu.start returns at once after the first call, so repeating it here and in
        // other test classes starts the simulator and the plug-in a single time per run.
        SimulatedPdu.start();
    }

    @Test
    public void discoversTheSimulatedPduWithItsDecodedModel() {
        // The model name is null here, so the expected model name can only come from what
        // Discovery reads from the device.
        DiscoverResults results = discovery.discover(SimulatedPdu.identity(1, SimulatedPdu.PORT, null), HP_OID);

        assertEquals(DiscoverStatusEnum.Success, results.getStatus());
        assertTrue(results.isDiscovered());
        assertEquals("AF520A", results.getModelName());
        assertEquals(OperationalStatusTypes.OK, results.getOperationalStatus());
    }

    @Test
    public void failsWithoutCredentialsOrAnswer() {
        // Identity 9 never has credentials put for it, so the expected result is
        // Failed_NoCredentials with NOAUTH rather than a contact failure.
        DiscoverResults noCredentials = discovery.discover(new Identity(9, "127.0.0.1", 1), HP_OID);
        assertEquals(DiscoverStatusEnum.Failed_NoCredentials, noCredentials.getStatus());
        assertEquals(OperationalStatusTypes.NOAUTH, noCredentials.getOperationalStatus());

        // Credentials exist here but nothing answers on SILENT_PORT, so the expected result is
        // Failed with NOCONTACT, which is kept apart from the NOAUTH case above.
        DiscoverResults silent = discovery.discover(SimulatedPdu.identity(1, SimulatedPdu.SILENT_PORT, null), HP_OID);
        assertEquals(DiscoverStatusEnum.Failed, silent.getStatus());
        assertFalse(silent.isDiscovered());
        assertEquals(OperationalStatusTypes.NOCONTACT, silent.getOperationalStatus());
    }

    @Test
    public void aModelThatCannotBeDecodedIsTheDefaultModel() {
        // the simulated chain has no PDU at proxy index 3, so no model comes back
        DiscoverResults results = discovery.discover(SimulatedPdu.identity(3, SimulatedPdu.PORT, null), HP_OID);

        // A missing model is not a discovery failure: the status stays Success and only the model
        // name falls back to the default.
        assertEquals(DiscoverStatusEnum.Success, results.getStatus());
        assertEquals(Poller.PDU_DEFAULT_MODEL_NAME, results.getModelName());
    }

    @Test
    public void onlyHpSystemObjectIdsAreSupported() {
        assertTrue(discovery.supportsSystemObjectId(HP_OID));
        assertFalse(discovery.supportsSystemObjectId("1.3.6.1.4.1.13742.6"));
    }
}
