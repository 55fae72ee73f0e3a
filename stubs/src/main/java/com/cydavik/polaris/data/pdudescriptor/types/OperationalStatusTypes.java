package com.cydavik.polaris.data.pdudescriptor.types;

/**
 * Stand-in for the Polaris server's data model: a unit's operational status.
 */
public enum OperationalStatusTypes { OK, NOAUTH, NOCONTACT, UNKNOWN, LOSTCOMM }
