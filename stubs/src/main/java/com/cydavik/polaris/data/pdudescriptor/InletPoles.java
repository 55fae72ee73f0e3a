package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Polaris server's data model: an inlet's poles.
 */
public class InletPoles {
    private final List<InletPole> pole = new ArrayList<InletPole>();

    public void addPole(InletPole value) {
        pole.add(value);
    }
}
