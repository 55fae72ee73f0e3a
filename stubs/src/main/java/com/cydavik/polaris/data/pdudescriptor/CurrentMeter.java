package com.cydavik.polaris.data.pdudescriptor;

/**
 * Stand-in for the Polaris server's data model: a circuit breaker's current meter.
 */
public class CurrentMeter extends Meter {
}
