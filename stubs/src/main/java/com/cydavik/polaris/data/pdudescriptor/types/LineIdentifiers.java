package com.cydavik.polaris.data.pdudescriptor.types;

/**
 * Stand-in for the Polaris server's data model: the line a pole carries.
 */
public enum LineIdentifiers { GND }
