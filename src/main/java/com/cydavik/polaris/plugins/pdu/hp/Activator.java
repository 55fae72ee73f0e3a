/*
 * Starts and stops the bundle's SNMP support inherited from AbstractSnmpActivator. Each transition
 * is logged under the plug-in's Log4j category, which is pushed as the thread's prefix before
 * logging and popped afterwards.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.core.AbstractSnmpActivator;

import org.osgi.framework.BundleContext;

/**
 * Run-time register for the HP PDU plug-in's OSGi services.
 */
public class Activator extends AbstractSnmpActivator {
    /** A Log4j category to help separate out the Polaris logs */
    protected static final String LOG4J_CATEGORY = "Polaris.HP.Plugin";

    @Override
    public void start(BundleContext context) throws Exception {
        // Pushed first so both log lines below carry the plug-in category. The pop at the end
        // keeps the thread's prefix stack balanced.
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        ThreadLogger.getLogger(this.getClass()).info(
                "HP Plugin Activating");

        activateSnmp();
        
        ThreadLogger.getLogger(this.getClass()).info(
                "HP Plugin Activated");
        ThreadLogger.popPrefix();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Mirrors start, so shutdown messages share the same category.
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        ThreadLogger.getLogger(this.getClass()).info(
                "HP Plugin Deactivating");

        deactivateSnmp();

        ThreadLogger.getLogger(this.getClass()).info(
                "HP Plugin Deactivated");
        ThreadLogger.popPrefix();
    }
}
