package com.cydavik.polaris.data.pdudescriptor;

/**
 * Stand-in for the Polaris server's data model: an inlet's apparent power meter.
 */
public class ApparentPowerMeter extends Meter {
}
