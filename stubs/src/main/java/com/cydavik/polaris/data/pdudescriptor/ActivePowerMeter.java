package com.cydavik.polaris.data.pdudescriptor;

/**
 * Stand-in for the Polaris server's data model: an inlet's active power meter.
 */
public class ActivePowerMeter extends Meter {
}
