package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.CircuitBreakerType;

/**
 * Stand-in for the Polaris server's data model: one circuit breaker of a PDU.
 */
public class CircuitBreaker {
    private int ordinal;
    private CircuitBreakerType type;
    private String label;
    private CircuitBreakerMeters meters;
    private int maxAmps;

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setType(CircuitBreakerType type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public CircuitBreakerMeters getMeters() {
        return meters;
    }

    public void setMeters(CircuitBreakerMeters meters) {
        this.meters = meters;
    }

    public int getMaxAmps() {
        return maxAmps;
    }

    public void setMaxAmps(int maxAmps) {
        this.maxAmps = maxAmps;
    }
}
