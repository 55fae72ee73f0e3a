/*
 * A colon-separated hex string must decode to the model name, and text that is not hex must give
 * null.
 */
package com.cydavik.polaris.plugins.pdu.hp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilitiesTest {
    @Test
    public void decodesHexSkippingNulsAndRefusesTextThatIsNotHex() {
        assertEquals("AF520A", Utilities.decodeHexString("41:46:35:32:30:41:00:00"));
        assertNull(Utilities.decodeHexString("HP PDU"));
    }
}
