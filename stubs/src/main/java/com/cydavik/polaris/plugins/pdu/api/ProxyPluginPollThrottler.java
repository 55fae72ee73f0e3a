package com.cydavik.polaris.plugins.pdu.api;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Polaris server's ProxyPluginPollThrottler: one poll at a time per proxy address.
 */
public class ProxyPluginPollThrottler {
    private final Set<String> polling = new HashSet<String>();

    public synchronized void startPoll(String ipAddress) {
        while (polling.contains(ipAddress)) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        polling.add(ipAddress);
    }

    public synchronized void endPoll(String ipAddress) {
        if (ipAddress != null && polling.remove(ipAddress)) {
            notifyAll();
        }
    }
}
