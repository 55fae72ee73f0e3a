package com.cydavik.polaris.data.pdudescriptor.utils;

import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

/**
 * Stand-in for the Polaris server's data model: helpers that build parts of a descriptor.
 */
public class PduDescriptorHelper {
    public static InletPole createInletPole(int ordinal, PoleLabel label, LineIdentifiers line) {
        InletPole pole = new InletPole();
        pole.setOrdinal(ordinal);
        pole.setLabel(label);
        pole.setLine(line);
        return pole;
    }
}
