package com.cydavik.polaris.data.pdudescriptor.types;

/**
 * Stand-in for the Polaris server's data model: a circuit breaker's type.
 */
public enum CircuitBreakerType { UNKNOWN }
