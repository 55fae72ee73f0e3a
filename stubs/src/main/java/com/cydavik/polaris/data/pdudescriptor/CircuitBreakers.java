package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Polaris server's data model: a PDU's circuit breakers.
 */
public class CircuitBreakers {
    private final List<CircuitBreaker> circuitBreaker = new ArrayList<CircuitBreaker>();

    public List<CircuitBreaker> getCircuitBreaker() {
        return circuitBreaker;
    }

    public void addCircuitBreaker(CircuitBreaker value) {
        circuitBreaker.add(value);
    }
}
