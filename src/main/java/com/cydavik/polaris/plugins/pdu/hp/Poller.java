/*
 * Polls an HP PDU over SNMP and turns the collected values into a PduDescriptor for the caller.
 * doPoll resolves the target's IP address, proxy index, model name and credentials, then uses
 * HpDataCollector to fetch system, line-power and circuit-breaker data. It builds a descriptor
 * from a cached static XML template, replaces its inlets and circuit breakers with ones shaped by
 * the data actually collected, and then fills in readings and unit details. A static throttler
 * brackets every poll by IP address. Each method pushes the same logging prefix on entry and pops
 * it in a finally block, so nested calls leave the prefix stack balanced.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakers;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Property;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.CircuitBreakerType;
import com.cydavik.polaris.data.pdudescriptor.types.InletType;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;
import com.cydavik.polaris.data.pdudescriptor.utils.PduDescriptorHelper;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractPduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.ProxyPluginPollThrottler;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;
import com.cydavik.polaris.plugins.pdu.core.AbstractPduPoller;
import com.cydavik.polaris.plugins.pdu.hp.utils.HPCircuitBreakerInfo;
import com.cydavik.polaris.plugins.pdu.hp.utils.HPPowerInfo;
import com.cydavik.polaris.plugins.pdu.hp.utils.HPSystemInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Supports full polls only; doReadingsOnlyPoll returns null, so callers must not rely on it for
 * this plugin.
 */
public class Poller extends AbstractPduPoller {
    /**
     * Prefix pushed onto ThreadLogger by every method here and popped in its finally block.
     */
    private static final String LOG4J_CATEGORY = "Polaris.HP.Plugin";

    /**
     * Fallback template name, used to load pduDescriptors/HP-Default.xml when no XML exists for
     * the reported model.
     */
    public static final String PDU_DEFAULT_MODEL_NAME = "HP-Default";

    /**
     * Static, so one throttler is shared by every Poller instance; doPoll calls startPoll and
     * endPoll on it with the target IP address.
     */
    private static final ProxyPluginPollThrottler s_throttler = new ProxyPluginPollThrottler();

    /**
     * Returns a PollResults whose status tells the outcome: Failed if there is no model name or no
     * dynamic descriptor, Failed_NoCredentials if no account is found, and Success otherwise.
     * Success includes the lost-communication case, where the static template is returned with
     * operational status LOSTCOMM. Exceptions are not caught here; they pass to the caller after
     * the finally block releases the throttler and the log prefix.
     */
    @Override
    public PollResults doPoll(Identity identity) {
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        PollResults pollResults = new PollResults();
        // Placeholder only; every return path below overwrites it before returning.
        pollResults.setPollStatus(Constants.PollStatusEnum.Unknown);

        // Set when the proxy index is defaulted below, so that the substituted 1 is used for SNMP
        // queries but never written into the descriptor's unit.
        boolean proxyIndexSetManually = false;

        // Declared outside the try so that the finally block can pass the same address to endPoll
        // on every exit, including the early returns.
        String ipAddress = null;
        try {
            ThreadLogger log = ThreadLogger.getLogger(getClass());

            IdentityFactory identityFactory = AbstractIdentityFactory.getInstance();

            ipAddress = identityFactory.getIpAddress(identity);

            // May be null or below 1; it is normalised after the credentials are checked.
            Integer proxyIndex = AbstractIdentityFactory.getInstance().getProxyIndex(identity);

            log.info("doPoll: " + Poller.class.getName() + ".doPoll() for target " + identity.toString() + " : " + ipAddress);

            // Registered before any SNMP traffic; the matching endPoll is in the finally block.
            s_throttler.startPoll(ipAddress);

            AccountFactory accountFactory = AbstractAccountFactory.getInstance();

            // The model name selects the static descriptor template, so without it nothing can be
            // built and the poll fails straight away.
            String modelName = identityFactory.getModelName(identity);
            if (modelName == null) {
                log.error("Failed to perform poll of system " + identity.toString() + " reason: Unable to retrieve model name");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                return pollResults;
            }

            // retrieve credentials
            Credentials credentials = null;
            // SNMPv3 credentials are preferred; the plain SNMP account is tried only when no
            // SNMPv3 account is returned.
            try {
               credentials = accountFactory.getCredentials(AccountFactory.AccountType.SNMPV3, identity);
               if(credentials == null){
                  credentials = accountFactory.getCredentials(AccountFactory.AccountType.SNMP, identity);
               }
            }
            catch (PluginApiPersistenceException e) {
                log.error("PluginApiPersistenceException while attempting to retreive PDU " + AccountFactory.AccountType.SNMP + " credentials", e);
            }

            // Credentials are null either because neither account exists or because the
            // persistence lookup threw and was logged above.
            if (credentials == null) {
                log.error("Failed to perform poll of system " + identity.toString() + " reason: Failed to retrieve credentials");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed_NoCredentials);
                return pollResults;
            }
            log.info("doPoll: " + "successfully retrieved credentials for system " + identity.toString());

            // Example: a stored proxy index of 0 or null becomes 1 for the collector calls, and
            // the unit's proxy index is left as the template set it.
            if (proxyIndex == null || proxyIndex < 1) {
                log.info("proxy identifier of " + ipAddress + " is null or less than 1, defualting to 1.");
                proxyIndex = 1;
                proxyIndexSetManually = true;
            }

            // get the system level info
            HpDataCollector hpDataCollector = new HpDataCollector();
            // System data acts as the reachability check; if it is missing, the power and breaker
            // queries are skipped entirely.
            HPSystemInfo systemData = hpDataCollector.getSystemData(ipAddress, credentials, proxyIndex);
            if (systemData == null) {
                log.error("doPoll: Failed to retrieve system level info from: " + ipAddress + " proxyIndex: " + proxyIndex);
                // The poll itself is reported as completed, and the failure is expressed through
                // the unit's LOSTCOMM operational status on a bare static template with no
                // readings.
                pollResults.setPollStatus(Constants.PollStatusEnum.Success);
                PduDescriptor pduDescriptor = getStaticPduDescriptor(modelName);

                pduDescriptor.getUnit().setIpAddress(ipAddress);
                if (!proxyIndexSetManually) {
                    pduDescriptor.getUnit().setProxyIndex(proxyIndex);
                }
                log.error("doPoll: Setting operational status to LOSTCOMM");
                pduDescriptor.getUnit().setOperationalStatus(OperationalStatusTypes.LOSTCOMM);
                pollResults.setPduDescriptor(pduDescriptor);
                return pollResults;
            }

            // get the line power data
            HPPowerInfo powerData = hpDataCollector.getPowerInfo(ipAddress, credentials, proxyIndex);
            if (powerData == null) {
                log.warn("doPoll: Failed to retrieve power data from: " + ipAddress + " proxy index: " + proxyIndex);
            }

            // get the circuit breaker info
            HPCircuitBreakerInfo circuitBreakerData = hpDataCollector.getCircuitBreakerData(ipAddress, credentials, proxyIndex);
            if (circuitBreakerData == null) {
                log.warn("doPoll: Failed to retrieve circuit breaker data from: " + ipAddress + " proxy index: " + proxyIndex);
            }

            // Repeats the credentials lookup internally and returns null if the template or the
            // credentials are missing, which is reported below as Failed.
            PduDescriptor pduDescriptor = getDynamicPduDescriptor(modelName, identity, systemData, powerData, circuitBreakerData, proxyIndex);

            if (pduDescriptor == null) {
                log.error("Failed to perform poll of system " + identity.toString() + " reason: Failed to retrieve system's PduDescriptor");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                return pollResults;
            }
            log.info("doPoll: " + "Have base PDU descriptor, manufacturer: " + pduDescriptor.getUnit().getManufacturer() + ", model: " + pduDescriptor.getUnit().getModel());

            // IP address and proxy index are set before population; none of the populate methods
            // touch these two fields.
            pduDescriptor.getUnit().setIpAddress(ipAddress);
            if (!proxyIndexSetManually) {
                pduDescriptor.getUnit().setProxyIndex(proxyIndex);
            }
            // Order matters for the inlets and breakers: populateLineData and
            // populateCircuitBreakerData fill meters that getDynamicPduDescriptor created only for
            // the values that were present.
            pduDescriptor = populatePduDescriptor(pduDescriptor, systemData, powerData, circuitBreakerData);
            pollResults.setPduDescriptor(pduDescriptor);
            pollResults.setPollStatus(Constants.PollStatusEnum.Success);

            log.info("doPoll: completed poll of " + pduDescriptor.getUnit().getIpAddress() + ", pdu status: " + pduDescriptor.getUnit().getOperationalStatus());

        } finally {
            // Runs on every return and on exceptions, so a poll that fails part-way still releases
            // its throttler slot for this address.
            s_throttler.endPoll(ipAddress);

            // Clear the Log4j Context
            ThreadLogger.popPrefix();
        }

        return pollResults;
    }

    /**
     * Each step mutates and returns the same descriptor: system info first (poll time, OK status,
     * unit fields), then inlet readings, then circuit-breaker readings.
     */
    private PduDescriptor populatePduDescriptor(PduDescriptor pduDescriptor, HPSystemInfo systemData, HPPowerInfo powerData, HPCircuitBreakerInfo circuitBreakerData) {
        // populate the system level stuff
        pduDescriptor = populateSystemInfo(pduDescriptor, systemData);

        // populate the line data
        pduDescriptor = populateLineData(pduDescriptor, powerData);

        // populate the circuit breaker data
        pduDescriptor = populateCircuitBreakerData(pduDescriptor, circuitBreakerData);

        return pduDescriptor;
    }

    /**
     * Matches each descriptor breaker to the collected data by its ordinal. Type and label are
     * reset for every breaker, and a current reading is added only where a current meter exists.
     * addCircuitBreakersToDynamicPduDescriptor creates those meters only for ordinals whose
     * current was non-null.
     */
    private PduDescriptor populateCircuitBreakerData(PduDescriptor pduDescriptor, HPCircuitBreakerInfo circuitBreakerData) {

        // Push the category to Log4j Context
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        try {

            ThreadLogger log = ThreadLogger.getLogger(getClass());

            CircuitBreakers definedCircuitBreakers = pduDescriptor.getCircuitBreakers();
            // Null when the template defines no breakers and
            // addCircuitBreakersToDynamicPduDescriptor left the descriptor unchanged because it
            // had no data or a zero count.
            if (definedCircuitBreakers == null) {
                if (log.isDebugEnabled()) {
                    log.debug("populateCircuitBreakerData: PDU descriptor does not contain any circuit breakers to be populated...");
                }
                return pduDescriptor;
            }

            if (circuitBreakerData == null) {
                if (log.isDebugEnabled()) {
                    log.debug("populateCircuitBreakerData: circuit breaker data is null. nothing to populate. returning..");
                }
                return pduDescriptor;
            }

            for (CircuitBreaker currentCircuitBreaker : definedCircuitBreakers.getCircuitBreaker()) {
                final int currentCircuitBreakerOrdinal = currentCircuitBreaker.getOrdinal();
                if (log.isDebugEnabled()) {
                    log.debug("populateCircuitBreakerData: processing descriptor circuit breaker " + currentCircuitBreakerOrdinal);
                }

                // Type and label are overwritten unconditionally, replacing whatever the template
                // held; for example ordinal 3 becomes "CircuitBreaker 3".
                currentCircuitBreaker.setType(CircuitBreakerType.UNKNOWN);

                currentCircuitBreaker.setLabel("CircuitBreaker " + currentCircuitBreakerOrdinal);

                // populate readings
                CircuitBreakerMeters cbMeters = currentCircuitBreaker.getMeters();
                if (cbMeters != null) {
                    CurrentMeter currentMeter = cbMeters.getCurrentMeter();
                    if (currentMeter != null) {

                        Integer cbCurrent = circuitBreakerData.getCircuitBreakerCurrent(currentCircuitBreakerOrdinal);
                        if (cbCurrent != null) {
                            ReadingValue rValue = new ReadingValue();
                            rValue.setValue(cbCurrent);
                            currentMeter.addReadingValues(rValue);
                        }

                        // derive the rated maximum from the current and its percentage of load
                        Integer cbPercentLoad = circuitBreakerData.getCircuitBreakerPercentLoad(currentCircuitBreakerOrdinal);
                        // Rated maximum equals current divided by the load fraction, in integer
                        // arithmetic. Example: 8 A at 40% gives 8 * 100 / 40 = 20 A; 7 A at 30%
                        // gives 700 / 30 = 23 after truncation. Both values must be positive,
                        // which rules out division by zero and zero ratings.
                        if ((cbCurrent != null) && (cbCurrent > 0) && (cbPercentLoad != null) && (cbPercentLoad > 0)) {
                            currentCircuitBreaker.setMaxAmps(cbCurrent * 100 / cbPercentLoad);
                        }

                    }
                }

            }

            return pduDescriptor;
        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /**
     * Adds active-power and apparent-power readings to each inlet that has the matching meter. On
     * the doPoll path, the inlets always come from addInletsToDynamicPduDescriptor, which creates
     * a single inlet whose meters were chosen from this same power data.
     */
    private PduDescriptor populateLineData(PduDescriptor pduDescriptor, HPPowerInfo powerData) {
        // Push the category to Log4j Context
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        try {

            ThreadLogger log = ThreadLogger.getLogger(getClass());

            if (powerData == null) {
                if (log.isDebugEnabled()) {
                    log.debug("populateLineData: line data is null. nothing to populate. returning..");
                }
                return pduDescriptor;
            }

            for (Inlet inlet : pduDescriptor.getInlets().getInlet()) {
                InletMeters meters = inlet.getMeters();
                // An inlet has no meters when power info was null at build time; such inlets get
                // no readings.
                if (meters == null) {
                    continue;
                }

                // active power
                Integer activePower = null;
                if (meters.getActivePowerMeter() != null) {
                    ActivePowerMeter actvPwrMeter = meters.getActivePowerMeter();
                    if (actvPwrMeter != null) {
                        activePower = powerData.getActivePower();
                        if (activePower == null) {
                            if (log.isDebugEnabled()) {
                                log.debug("populateLineData: active power is null");
                            }
                        } else {
                            if (log.isDebugEnabled()) {
                                log.debug("populateLineData: setting unit active power to " + activePower + " Watts");
                            }
                            ReadingValue rValue = new ReadingValue();
                            rValue.setValue(activePower);
                            actvPwrMeter.addReadingValues(rValue);
                        }
                    }
                }

                // apparent power
                Integer apparentPower = null;
                Integer current = null;
                Integer voltage = null;
                if (meters.getApparentPowerMeter() != null) {
                    ApparentPowerMeter appPwrMeter = meters.getApparentPowerMeter();
                    if (appPwrMeter != null) {
                        current = powerData.getCurrent();
                        voltage = powerData.getVoltage();

                        if ((current != null) && (voltage != null)) {
                            // Apparent power is the product of the collector's current and
                            // voltage; for example, 12 and 208 give 2496. On the doPoll path, this
                            // meter exists only when both values were non-null, so the product is
                            // computed before the reading is added.
                            apparentPower = current * voltage;
                        }
                        if (log.isDebugEnabled()) {
                            log.debug("populateLineData: setting unit apparent power to " + apparentPower + " Watts");
                        }
                        ReadingValue rValue = new ReadingValue();
                        rValue.setValue(apparentPower);
                        appPwrMeter.addReadingValues(rValue);
                    }
                }
            }
            return pduDescriptor;
        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /**
     * Copies identity and status fields from the collected system data into the unit. It also
     * stamps the poll time and marks the unit OK, but only when system data is present.
     */
    private PduDescriptor populateSystemInfo(PduDescriptor pduDescriptor, HPSystemInfo systemData) {
        // Push the category to Log4j Context
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        try {

            ThreadLogger log = ThreadLogger.getLogger(getClass());

            if (systemData == null) {
                if (log.isDebugEnabled()) {
                    log.debug("populateSystemInfo: system data is null. nothing to populate. returning..");
                }
                return pduDescriptor;
            }

            pduDescriptor.setPollTime(new Date());

            Unit unit = pduDescriptor.getUnit();

            unit.setOperationalStatus(OperationalStatusTypes.OK);

            // Replaces any property list on the unit with a single SNMP.ModelName entry; the entry
            // is added even when the model value is null.
            List<Property> properties = new ArrayList<>(1);
            Property model = new Property();
            model.setName("SNMP.ModelName");
            model.setValue(systemData.getPduModel());
            properties.add(model);
            pduDescriptor.getUnit().setProperty(properties);

            // Each field is overwritten only when the device reported a value, so template values
            // survive for anything the device left out.
            if (systemData.getPduManufacturer() != null) {
                unit.setManufacturer(systemData.getPduManufacturer());
            }

            if (systemData.getPduFirmwareVersion() != null) {
                unit.setFirmwareRevision(systemData.getPduFirmwareVersion());
            }

            if (systemData.getPduName() != null) {
                unit.setName(systemData.getPduName());
            }

            if (systemData.getPduModel() != null) {
                unit.setModel(systemData.getPduModel());
            }

            if (systemData.getPduSerialNumber() != null) {
                unit.setSerialNumber(systemData.getPduSerialNumber());
            }

            if (systemData.getSysContact() != null) {
                unit.setContact(systemData.getSysContact());
            }

            if (systemData.getSysLocation() != null) {
                unit.setLocation(systemData.getSysLocation());
            }

            return pduDescriptor;
        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /**
     * Readings-only polling is not implemented; the error is logged and null is returned instead
     * of a PollResults.
     */
    @Override
    public PollResults doReadingsOnlyPoll(Identity identity) {
        ThreadLogger.getLogger(Poller.class).error("Plugin does not support 'readings-only' polls");
        return null;
    }

    /**
     * Starts from the static template for the model, then replaces its inlets and, when breaker
     * data is available, its circuit breakers. Returns null if the template cannot be loaded or no
     * SNMPv3 or SNMP credentials are found.
     */
    public PduDescriptor getDynamicPduDescriptor(String modelName, Identity identity, HPSystemInfo systemData, HPPowerInfo powerData, HPCircuitBreakerInfo circuitBreakerData, int proxyIndex) {
        // Push the category to Log4j Context
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);

        try {

            ThreadLogger log = ThreadLogger.getLogger(getClass());

            // construct a cached version of the static PDU descriptor
            PduDescriptor descriptor = getStaticPduDescriptor(modelName);
            if (descriptor == null) {
                log.error("Failed to unmarshall static PDU descriptor XML file for model: " + modelName);
                return descriptor;
            }

            Credentials credentials = null;
            try {
                credentials = AbstractAccountFactory.getInstance().getCredentials(AccountFactory.AccountType.SNMPV3, identity);
                if (credentials == null) {
                    credentials = AbstractAccountFactory.getInstance().getCredentials(AccountFactory.AccountType.SNMP, identity);
                }
            }
            catch (PluginApiPersistenceException e) {
                log.error("PluginApiPersistenceException while attempting to retreive PDU " + AccountFactory.AccountType.SNMP + " credentials", e);
            }

            // Credentials are only checked for presence here; a null result stops the build, and
            // doPoll treats that as a failed poll.
            if (credentials == null) {
                log.error("Failed to retrieve credentials.");
                return null;
            }
            log.info("getDynamicPduDescriptor: " + "successfully retrieved credentials for system " + identity.toString());

            // construct the inlets
            descriptor = addInletsToDynamicPduDescriptor(descriptor, powerData);

            // construct the circuit breaker info
            descriptor = addCircuitBreakersToDynamicPduDescriptor(descriptor, circuitBreakerData);

            return descriptor;
        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /**
     * Builds a single inlet (ordinal 1, label I1, type UNKNOWN) with a meter only for each value
     * the device supplied. A ground pole is always added, and the result replaces the descriptor's
     * inlets.
     */
    private PduDescriptor addInletsToDynamicPduDescriptor(PduDescriptor descriptor, HPPowerInfo powerInfo) {
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);
        try {
            ThreadLogger log = ThreadLogger.getLogger(getClass());
            if (log.isDebugEnabled()) {
                log.debug("addInletsToDynamicPduDescriptor: Adding inlets to dynamic pdu descriptor");
            }

            Inlets inlets = new Inlets();
            Inlet inlet = new Inlet();
            inlet.setOrdinal(1);
            inlet.setLabel("I1");

            inlet.setType(InletType.UNKNOWN);

            // With no power info, the inlet has no meters object at all, and populateLineData
            // later skips it.
            if (powerInfo == null) {
                if (log.isDebugEnabled()) {
                    log.debug("addInletsToDynamicPduDescriptor: power info is null");
                }
            } else {
                InletMeters iMeters = new InletMeters();

                if (powerInfo.getActivePower() != null) {
                    if (log.isDebugEnabled()) {
                        log.debug("addInletsToDynamicPduDescriptor: Adding unit active power meter");
                    }

                    // Meters are created with two decimal digits; readings are added later by
                    // populateLineData.
                    ActivePowerMeter actvPwrMeter = createActivePowerMeter(2);
                    iMeters.setActivePowerMeter(actvPwrMeter);
                } else {
                    if (log.isDebugEnabled()) {
                        log.debug("addInletsToDynamicPduDescriptor: Active power is null. No unit active power meter to add.");
                    }
                }

                // Apparent power needs both current and voltage, so the meter is created only when
                // both are present; this keeps populateLineData from computing a product from a
                // null value.
                if ((powerInfo.getCurrent() != null) && (powerInfo.getVoltage() != null)) {

                    if (log.isDebugEnabled()) {
                        log.debug("addInletsToDynamicPduDescriptor: found pdu current and pdu voltage. Adding apparent power meter.");
                    }

                    ApparentPowerMeter appPwrMeter = createApparentPowerMeter(2);
                    iMeters.setApparentPowerMeter(appPwrMeter);
                } else {
                    if (log.isDebugEnabled()) {
                        log.debug("addInletsToDynamicPduDescriptor: pdu current and pdu voltage are null. No unit apparent power meter to add.");
                    }
                }

                inlet.setMeters(iMeters);
            }

            InletPoles inletPoles = new InletPoles();
            // The pole list always contains only this ground pole, whether or not power info was
            // available.
            InletPole groundPole = PduDescriptorHelper.createInletPole(4, PoleLabel.GND, LineIdentifiers.GND);
            inletPoles.addPole(groundPole);
            inlet.setPoles(inletPoles);

            inlets.addInlet(inlet);

            descriptor.setInlets(inlets);

            return descriptor;
        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /**
     * Creates breakers with ordinals 1 to the reported count and replaces the descriptor's
     * breakers with them; for example, a count of 3 yields ordinals 1, 2 and 3. A null info or a
     * count of zero or less leaves the descriptor unchanged.
     */
    private PduDescriptor addCircuitBreakersToDynamicPduDescriptor(PduDescriptor descriptor, HPCircuitBreakerInfo cbInfo) {
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);
        try {

            ThreadLogger log = ThreadLogger.getLogger(getClass());

            if (cbInfo == null) {
                if (log.isDebugEnabled()) {
                    log.debug("addCircuitBreakersToDynamicPduDescriptor: circuit breaker info is null. nothing to add. returning..");
                }
                return descriptor;
            }

            int numCircuitBreakers = cbInfo.getNumberOfCircuitBreakers();
            if (numCircuitBreakers <= 0) {
                if (log.isDebugEnabled()) {
                    log.debug("addCircuitBreakersToDynamicPduDescriptor: number of collected circuit breaker entries is 0. nothing to add. returning..");
                }
                return descriptor;
            }

            CircuitBreakers circuitBreakers = new CircuitBreakers();

            for (int cbNumber = 1; cbNumber <= numCircuitBreakers; cbNumber++) {
                CircuitBreaker circuitBreaker = new CircuitBreaker();
                circuitBreaker.setOrdinal(cbNumber);

                CircuitBreakerMeters circuitBreakerMeters = new CircuitBreakerMeters();

                Integer current = cbInfo.getCircuitBreakerCurrent(cbNumber);
                // A current meter is attached only for ordinals with a current value;
                // populateCircuitBreakerData adds readings and derives the rated maximum only
                // where this meter exists.
                if (current != null) {
                    CurrentMeter cMeter = createCurrentMeter(2);
                    circuitBreakerMeters.setCurrentMeter(cMeter);
                }

                // Every breaker gets a meters object, which may be empty when no current was
                // reported.
                circuitBreaker.setMeters(circuitBreakerMeters);

                circuitBreaker.setType(CircuitBreakerType.UNKNOWN);

                circuitBreakers.addCircuitBreaker(circuitBreaker);

            }

            descriptor.setCircuitBreakers(circuitBreakers);

            return descriptor;
        } finally {
            ThreadLogger.popPrefix();
        }

    }

    /**
     * Each meter factory marks the meter available and sets how many decimal digits its readings
     * carry.
     */
    private CurrentMeter createCurrentMeter(int decimalDigits) {
        CurrentMeter currentMeter = new CurrentMeter();
        currentMeter.setAvailable(true);
        currentMeter.setDecimalDigits(decimalDigits);
        return currentMeter;
    }

    private ActivePowerMeter createActivePowerMeter(int decimalDigits) {
        ActivePowerMeter actvPwrMeter = new ActivePowerMeter();
        actvPwrMeter.setAvailable(true);
        actvPwrMeter.setDecimalDigits(decimalDigits);
        return actvPwrMeter;
    }

    private ApparentPowerMeter createApparentPowerMeter(int decimalDigits) {
        ApparentPowerMeter appPwrMeter = new ApparentPowerMeter();
        appPwrMeter.setAvailable(true);
        appPwrMeter.setDecimalDigits(decimalDigits);
        return appPwrMeter;
    }

    /**
     * Looks up the template by model name in the factory's cache. On a miss, it loads
     * pduDescriptors/<model>.xml from the classpath, falling back to the HP-Default template.
     * Returns null when neither resource exists.
     */
    public PduDescriptor getStaticPduDescriptor(String modelName) {
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);
        try {

            ThreadLogger log = ThreadLogger.getLogger(getClass());

            PduDescriptorFactory descriptorFactory = AbstractPduDescriptorFactory.getInstance();

            // Check the cache for a cached representation of this static PDU descriptor.
            PduDescriptor descriptor = descriptorFactory.getCachedStaticPduDescriptor(modelName);

            if (descriptor == null) {
                InputStream inputStream = getClass().getClassLoader().getResourceAsStream("pduDescriptors/" + modelName + ".xml");
                if (inputStream == null) {
                    // If,the model could not be found check if a HP default descriptor is available.
                    log.info("Plugin does not contain a PDU descriptor XML document for model " + modelName + ", checking for default descriptor");

                    inputStream = getClass().getClassLoader().getResourceAsStream("pduDescriptors/" + PDU_DEFAULT_MODEL_NAME + ".xml");
                    if (inputStream == null) {
                        log.error("Plugin does not contain a PDU descriptor XML document for model " + PDU_DEFAULT_MODEL_NAME);
                    } else {
                        log.warn("Using default PDU descriptor for PDU model " + modelName);
                    }
                }

                // We have found a static PDU descriptor, either model specific or the default.
                if (inputStream != null) {
                    // Cached under the reported model name even when the default template was
                    // loaded, so later polls of that model hit the cache. When the template is
                    // flagged as a default model, the unit's model is set to the real model name.
                    descriptor = AbstractPduDescriptorFactory.getInstance().updateStaticPduDescriptorCacheFromStream(modelName, inputStream);

                    /*
                     * If this is a default PDU descriptor, replace the unit model with the actual
                     * model name.
                     */
                    if (descriptor.getUnit().isIsDefaultModel())
                        descriptor.getUnit().setModel(modelName);
                }
            }

            // Null only when the cache had no entry and neither resource was found; callers in
            // this class check for that before using it.
            return descriptor;
        } finally {
            ThreadLogger.popPrefix();
        }
    }
}
