package com.cydavik.polaris.data.pdudescriptor;

import java.util.Date;

/**
 * Stand-in for the Polaris server's data model: a PDU's descriptor (its unit, poll time, inlets and circuit breakers).
 */
public class PduDescriptor {
    private Unit unit;
    private Date pollTime;
    private Inlets inlets;
    private CircuitBreakers circuitBreakers;

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setPollTime(Date pollTime) {
        this.pollTime = pollTime;
    }

    public Inlets getInlets() {
        return inlets;
    }

    public void setInlets(Inlets inlets) {
        this.inlets = inlets;
    }

    public CircuitBreakers getCircuitBreakers() {
        return circuitBreakers;
    }

    public void setCircuitBreakers(CircuitBreakers circuitBreakers) {
        this.circuitBreakers = circuitBreakers;
    }
}
