package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Polaris server's data model: a PDU's inlets.
 */
public class Inlets {
    private final List<Inlet> inlet = new ArrayList<Inlet>();

    public List<Inlet> getInlet() {
        return inlet;
    }

    public void addInlet(Inlet value) {
        inlet.add(value);
    }
}
