package com.cydavik.polaris.data.pdudescriptor.types;

/**
 * Stand-in for the Polaris server's data model: an inlet's type.
 */
public enum InletType { UNKNOWN }
