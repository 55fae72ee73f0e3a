/*
 * Feeds SNMP traps built by hand into Trap.trapToEvent and checks the Event that each one yields.
 * The description varbind picks the event configuration, and a description ending in Cleared picks
 * the matching clear event. The model and name varbinds become event params, and the identity's id
 * becomes the event's PDU id. An unknown or missing description gives null, and so does a v2c trap
 * or inform, even when it carries a known description.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConstants.Name;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class TrapTest {
    /**
     * The enterprise OID set on every v1 trap that v1Trap builds.
     */
    private static final OID HP = new OID("1.3.6.1.4.1.232.165");
    /**
     * OID of the varbind whose text each test varies to choose or miss an event.
     */
    private static final OID DESCRIPTION = new OID("1.3.6.1.4.1.232.165.1.1.2");

    private final Trap trap = new Trap();
    /**
     * Id 7 differs from the proxy index 1, so the PDU id assertion shows the id comes from the
     * identity's first argument.
     */
    private final Identity identity = new Identity(7, "127.0.0.1", 1);

    @Test
    public void turnsATrapIntoAnEvent() throws Exception {
        PDUv1 pdu = v1Trap(1, "Voltage High Critical");
        pdu.add(new VariableBinding(new OID("1.3.6.1.4.1.232.165.1.1.4"), new OctetString("AF520A")));
        pdu.add(new VariableBinding(new OID("1.3.6.1.4.1.232.165.1.1.5"), new OctetString("Rack7-PDU-A")));

        Event event = trap.trapToEvent(identity, pdu);

        assertEquals(Name.inletOverVoltageCritical.getConfigId(), event.getEventConfigId());
        // For specific trap 1 the expected trap OID is the enterprise OID with .1 added.
        assertEquals("1.3.6.1.4.1.232.165.1", event.getTrapOid());
        assertEquals(7, event.getPduId());
        // The trap carries three varbinds but only two params are expected, so the description
        // varbind must not become a param.
        assertEquals(2, event.getEventParams().size());
        // The params are matched by key rather than by position, because their order is not
        // asserted; any key other than pduModel must carry the PDU name.
        for (int i = 0; i < 2; i++) {
            String key = event.getEventParams().get(i).getParamKey();
            assertEquals(key.equals("pduModel") ? "AF520A" : "Rack7-PDU-A", event.getEventParams().get(i).getParamValue());
        }
    }

    @Test
    public void aClearedTrapClearsTheRaisedOne() throws Exception {
        Event raised = trap.trapToEvent(identity, v1Trap(2, "Current Warning"));
        Event cleared = trap.trapToEvent(identity, v1Trap(3, "Current Warning Cleared"));

        assertEquals(Name.inletOverCurrentWarning.getConfigId(), raised.getEventConfigId());
        assertEquals(Name.inletOverCurrentWarningClear.getConfigId(), cleared.getEventConfigId());
        // The raised and the cleared trap share the base description, so this fails if the Cleared
        // suffix were ignored.
        assertNotEquals(raised.getEventConfigId(), cleared.getEventConfigId());
    }

    @Test
    public void discardsUnknownOrMissingDescriptions() throws Exception {
        // A description with no matching event gives null, and its Cleared form does too.
        assertNull(trap.trapToEvent(identity, v1Trap(4, "Fan Failure")));
        assertNull(trap.trapToEvent(identity, v1Trap(5, "Fan Failure Cleared")));
        PDUv1 withoutDescription = v1Trap(6, "");
        // v1Trap always adds the description binding, so clearing every binding is how a trap
        // without a description is made.
        withoutDescription.clear();
        assertNull(trap.trapToEvent(identity, withoutDescription));
    }

    @Test
    public void discardsV2cTrapsAndInforms() throws Exception {
        // Both v2c PDU types are built with a known description, so the null result shows that the
        // description alone does not produce an event without a v1 trap.
        for (int type : new int[] {PDU.TRAP, PDU.INFORM}) {
            PDU pdu = new PDU();
            pdu.setType(type);
            pdu.add(new VariableBinding(DESCRIPTION, new OctetString("Voltage High Critical")));
            assertNull(trap.trapToEvent(identity, pdu));
        }
    }

    /**
     * Builds an enterprise-specific v1 trap with the given specific number, whose first binding is
     * always the description.
     */
    private static PDUv1 v1Trap(int specificTrap, String description) {
        PDUv1 pdu = new PDUv1();
        pdu.setEnterprise(HP);
        pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
        pdu.setSpecificTrap(specificTrap);
        pdu.add(new VariableBinding(DESCRIPTION, new OctetString(description)));
        return pdu;
    }
}
