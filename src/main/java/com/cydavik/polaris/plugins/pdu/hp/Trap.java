/*
 * Turns SNMP traps received from a PDU into Event records, or into null when a trap cannot be
 * mapped. trapToEvent pushes a logging prefix, dispatches on the PDU type and pops the prefix in a
 * finally block. Only SNMPv1 traps reach convertV1Trap; v2c/v3 traps, informs and any other type
 * are logged and dropped. convertV1Trap stamps the event with the trap OID, the PDU handle and the
 * current time, and picks an event config id from the text of the description varbind. It then
 * copies selected varbinds into event params through varBindsToEventParams and the static
 * OID-to-key map.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConfig;
import com.cydavik.polaris.data.db.event.EventConstants.Name;
import com.cydavik.polaris.data.db.event.EventConstants.ParamKey;
import com.cydavik.polaris.data.db.event.EventParam;
import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.pdu.core.IPduTrap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class Trap implements IPduTrap {
    private static final String LOG4J_CATEGORY       = "Polaris.HP.Plugin";
    
    /**
     * Prefixes that convertV1Trap tests with startsWith against the trap description text. None of
     * the six is a prefix of another, so the order of the tests does not change which one matches.
     */
    private static final String TRAP_VOLTAGE_HIGH_CRITICAL = "Voltage High Critical";
    private static final String TRAP_VOLTAGE_HIGH_WARNING = "Voltage High Warning";
    
    private static final String TRAP_VOLTAGE_LOW_CRITICAL = "Voltage Low Critical";
    private static final String TRAP_VOLTAGE_LOW_WARNING = "Voltage Low Warning";
    
    private static final String TRAP_CURRENT_CRITICAL = "Current Critical";
    private static final String TRAP_CURRENT_WARNING = "Current Warning";
    
    /**
     * Tested with contains, so this word may appear anywhere in the description, and the match is
     * case-sensitive. When present, the clear variant of the matched event config is chosen.
     */
    private static final String TRAP_CLEAR = "Cleared";
    
    /**
     * Varbinds are tested with startsWith against this OID, so an instance suffix such as .0 still
     * matches. The two OIDs below are looked up through SnmpUtils.getVariableFromArray instead.
     */
    private static final OID    OID_TRAP_DESCRIPTION =           new OID(new int[]{1,3,6,1,4,1,232,165,1,1,2});
    private static final OID    OID_TRAP_DEVICE_DETAILS =        new OID(new int[]{1,3,6,1,4,1,232,165,1,1,4});
    private static final OID    OID_TRAP_DEVICE_NAME =           new OID(new int[]{1,3,6,1,4,1,232,165,1,1,5});
    
    /**
     * Filled once in the static block and only read afterwards. HashMap iteration order is
     * unspecified, so the order in which params are added to an event is not fixed.
     */
    private static final Map<OID, ParamKey> s_oidToParamMapV1 = new HashMap<OID, ParamKey>();
    static {
        s_oidToParamMapV1.put(OID_TRAP_DEVICE_DETAILS, ParamKey.pduModel);
        s_oidToParamMapV1.put(OID_TRAP_DEVICE_NAME, ParamKey.pduName);
    }
    
    
    /**
     * Returns null for every PDU type except V1TRAP. The finally block keeps the ThreadLogger
     * prefix stack balanced even when convertV1Trap throws, for example IllegalArgumentException
     * for a non-PDUv1 object.
     */
    public Event trapToEvent(Identity identity, PDU snmpPdu)
            throws PluginApiPersistenceException, PluginApiActionException {
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);
        ThreadLogger log = ThreadLogger.getLogger(this.getClass());
        try {
            if (log.isDebugEnabled()) {
                log.debug("trapToEvent: converting trap from  pdu id " + identity.getPduHandle()
                );
            }
            switch(snmpPdu.getType()) {
            case PDU.V1TRAP:
                /* As we got a "TRAP" we will not send any response*/
                log.info("Received Trap and invoking convertV1Trap");
                return convertV1Trap(identity, snmpPdu );
            case PDU.TRAP:
                // TODO:  need to implement handling of SNMPv2c/v3.
                log.info("trapToEvent: SNMPv2c/v3 traps not currently supported, discarding...");
                return null;
            case PDU.INFORM:
                // TODO:  need to implement handling of SNMPv2c/v3.
                log.info("trapToEvent: SNMPv2c/v3 informs not currently supported, discarding...");
                return null;
            default:
                log.info("trapToEvent: Invalid PDU type received (type=" + snmpPdu.getType() +
                        "), discarding.");
                return null;
            }
        }
        finally {
            ThreadLogger.popPrefix();
        }
    }
    
    /**
     * Reports false for any config, without reading the argument.
     */
    public boolean clearActiveEventsRegardlessOfThresholdTypeAndSeverity(EventConfig eventConfig) {
        return false;
    }
    
    /**
     * Precondition: snmpPdu must be a PDUv1 instance. Returns null when no usable description
     * varbind is present or when the description matches none of the known prefixes.
     */
    private Event convertV1Trap(Identity identity, PDU snmpPdu) {
        ThreadLogger log = ThreadLogger.getLogger(this.getClass());
        // Fixed at 1, so the version check further down always selects the v1 OID map and params
        // is never null when it is iterated.
        int snmpVersion = 1;
        if (log.isDebugEnabled()) {
            log.debug("convertV1Trap: entering...");
        }
        
        // The PDU type tag alone does not guarantee the PDUv1 class, whose enterprise and
        // specific-trap fields are needed below.
        if( !(snmpPdu instanceof PDUv1)) {
            throw new IllegalArgumentException("Only PDUv1 SNMP PDU's supported.");
        }
        PDUv1 snmpV1Pdu = (PDUv1) snmpPdu;
        OID enterpriseOID = snmpV1Pdu.getEnterprise();
        int genericTrap = snmpV1Pdu.getGenericTrap();
        int specificTrap = snmpV1Pdu.getSpecificTrap();
        if (log.isDebugEnabled()) {
            log.debug("convertV1Trap: enterprise=" + enterpriseOID + ", generic=" + genericTrap +
                ", specifc=" + specificTrap);
        }
        
        // Example: enterprise 1.3.6.1.4.1.99 with specific trap 5 gives "1.3.6.1.4.1.99.5". The
        // generic trap number is only logged and is not part of this string.
        String trapOidString = enterpriseOID.toString() + "." + specificTrap;
        log.info("TrapOIDString: "+trapOidString);
        
        Event event = new Event();
        event.setCreatedAt((new Date()));
        event.setTrapOid(trapOidString);
        event.setPduId(identity.getPduHandle());
        event.setSource(1);
        String trapDescription = null;
        //Converting Trap Description info to an event config id
        for(VariableBinding vb : snmpPdu.toArray()) {
            if (log.isDebugEnabled()) {
                log.debug("convertV1Trap: processing vb: " + vb.getOid());
            }
            if(vb.getOid().startsWith(OID_TRAP_DESCRIPTION)) {
                if(vb.getVariable() != null && vb.getVariable().toString().length() > 0) {
                    trapDescription = vb.getVariable().toString();
                }
            }
        }
        
        if (log.isDebugEnabled()) {
            log.debug("convertV1Trap: trapDescription= " + trapDescription);
        }
        
        // Reached when no varbind matched the description OID or every matching value was empty;
        // nothing is emitted for such traps.
        if (trapDescription == null) {
            log.info("convertV1Trap:  unknown trap description " + trapDescription);
            return null;
        }
                
        // Example: "Voltage High Critical Cleared" contains the clear word and starts with the
        // high-critical prefix, so inletOverVoltageCriticalClear is used. "Cleared Voltage High
        // Critical" contains the word but matches no prefix, so it returns null.
        if( trapDescription.contains( TRAP_CLEAR ) ) {
            if(trapDescription.startsWith(TRAP_VOLTAGE_HIGH_CRITICAL)) {
                event.setEventConfigId(Name.inletOverVoltageCriticalClear.getConfigId());
            } else if(trapDescription.startsWith(TRAP_VOLTAGE_HIGH_WARNING)) {
                event.setEventConfigId(Name.inletOverVoltageWarningClear.getConfigId());
            } else if(trapDescription.startsWith(TRAP_VOLTAGE_LOW_CRITICAL)) {
                event.setEventConfigId(Name.inletUnderVoltageCriticalClear.getConfigId());
            } else if(trapDescription.startsWith(TRAP_VOLTAGE_LOW_WARNING)) {
                event.setEventConfigId(Name.inletUnderVoltageWarningClear.getConfigId());
            } else if(trapDescription.startsWith(TRAP_CURRENT_CRITICAL)) {
                event.setEventConfigId(Name.inletOverCurrentCriticalClear.getConfigId());
            } else if(trapDescription.startsWith(TRAP_CURRENT_WARNING)) {
                event.setEventConfigId(Name.inletOverCurrentWarningClear.getConfigId());
            } 
            else {
                log.info("convertV1Trap:  unknown trap description " + trapDescription);
                return null;
            }
        } else {
        
            // Same prefix tests as the clear branch, mapped to the raising event configs. Text
            // such as "Voltage high critical" fails here because startsWith is case-sensitive.
            if(trapDescription.startsWith(TRAP_VOLTAGE_HIGH_CRITICAL)) {
                event.setEventConfigId(Name.inletOverVoltageCritical.getConfigId());
            } else if(trapDescription.startsWith(TRAP_VOLTAGE_HIGH_WARNING)) {
                event.setEventConfigId(Name.inletOverVoltageWarning.getConfigId());
            } else if(trapDescription.startsWith(TRAP_VOLTAGE_LOW_CRITICAL)) {
                event.setEventConfigId(Name.inletUnderVoltageCritical.getConfigId());
            } else if(trapDescription.startsWith(TRAP_VOLTAGE_LOW_WARNING)) {
                event.setEventConfigId(Name.inletUnderVoltageWarning.getConfigId());
            } else if(trapDescription.startsWith(TRAP_CURRENT_CRITICAL)) {
                event.setEventConfigId(Name.inletOverCurrentCritical.getConfigId());
            } else if(trapDescription.startsWith(TRAP_CURRENT_WARNING)) {
                    event.setEventConfigId(Name.inletOverCurrentWarning.getConfigId());
            } else {
                log.info("convertV1Trap:  unknown trap description " + trapDescription);
                return null;
            } 
        }  
  
        
        List<EventParam> params = null;
        if(snmpVersion == 1) {
            params = varBindsToEventParams(snmpPdu.toArray(), s_oidToParamMapV1);
        } 
        for(EventParam eventParam : params) {
            event.addEventParam(eventParam);
        }
        return event;
    }
    
    /**
     * Builds one param per map entry whose OID is found among the varbinds with non-empty text.
     * The key is the toString of the mapped ParamKey and the value is the variable's text. Entries
     * that are absent or empty are skipped, so the list can be empty but is never null.
     */
    private static List<EventParam> varBindsToEventParams(VariableBinding[] varbinds, 
            Map<OID, ParamKey> oidToParamMap) {
        List<EventParam> params   = new ArrayList<EventParam>();
        
        for(OID oid : oidToParamMap.keySet()) {
            Variable variable = SnmpUtils.getVariableFromArray(varbinds, oid);
            if(variable != null && variable.toString().length() > 0) {
                EventParam param = new EventParam();
                param.setParamKey(oidToParamMap.get(oid).toString());
                param.setParamValue(variable.toString());
                params.add(param);
            }
        }
        return params;
    }
}
