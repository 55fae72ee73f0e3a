package com.cydavik.polaris.data.db.event;

/**
 * Stand-in for the Polaris server's EventConfig: the configuration of a kind of event.
 */
public class EventConfig {
}
