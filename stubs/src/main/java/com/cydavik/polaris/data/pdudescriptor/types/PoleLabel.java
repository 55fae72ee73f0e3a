package com.cydavik.polaris.data.pdudescriptor.types;

/**
 * Stand-in for the Polaris server's data model: a pole's label.
 */
public enum PoleLabel { GND }
