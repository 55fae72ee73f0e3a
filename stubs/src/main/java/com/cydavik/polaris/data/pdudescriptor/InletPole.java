package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

/**
 * Stand-in for the Polaris server's data model: one pole of an inlet.
 */
public class InletPole {
    private int ordinal;
    private PoleLabel label;
    private LineIdentifiers line;

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setLabel(PoleLabel label) {
        this.label = label;
    }

    public void setLine(LineIdentifiers line) {
        this.line = line;
    }
}
