package com.cydavik.polaris.data.pdudescriptor;

/**
 * Stand-in for the Polaris server's data model: a circuit breaker's meters.
 */
public class CircuitBreakerMeters {
    private CurrentMeter currentMeter;

    public CurrentMeter getCurrentMeter() {
        return currentMeter;
    }

    public void setCurrentMeter(CurrentMeter currentMeter) {
        this.currentMeter = currentMeter;
    }
}
