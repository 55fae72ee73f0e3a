package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.InletType;

/**
 * Stand-in for the Polaris server's data model: one inlet of a PDU.
 */
public class Inlet {
    private int ordinal;
    private String label;
    private InletType type;
    private InletMeters meters;
    private InletPoles poles;

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(InletType type) {
        this.type = type;
    }

    public InletMeters getMeters() {
        return meters;
    }

    public void setMeters(InletMeters meters) {
        this.meters = meters;
    }

    public void setPoles(InletPoles poles) {
        this.poles = poles;
    }
}
