package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableUtils;

/**
 * Stand-in for the Polaris server's SnmpUtils: SNMP requests through SNMP4J, their answers
 * mapped to names.
 */
public class SnmpUtils {
    private final Snmp snmp;

    public SnmpUtils(Snmp snmp) {
        this.snmp = snmp;
    }

    /**
     * Sends one request of the given PDU type with the given bindings; each answered value goes
     * under the name that names gives its request binding. No answer, or an error status, throws.
     */
    public Map<String, String> collectScalarData(String ipAddress, Credentials credentials,
            VariableBinding[] varbinds, Map<VariableBinding, String> names, int pduType)
            throws SnmpProtocolException {
        PDU pdu = new PDU();
        pdu.setType(pduType);
        pdu.addAll(varbinds);
        Target target = credentialsToTarget(snmp, credentials, ipAddress);
        setTargetTimeoutAndRetries(target, SnmpApiConstants.RequestType.SNMP_READ);
        PDU response = send(pdu, target);
        if (response == null) {
            throw new SnmpProtocolException("No answer from " + ipAddress);
        }
        if (response.getErrorStatus() != PDU.noError) {
            throw new SnmpProtocolException(ipAddress + " answered " + response.getErrorStatusText());
        }
        Map<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < varbinds.length && i < response.size(); i++) {
            VariableBinding answer = response.get(i);
            String name = names.get(varbinds[i]);
            if (name != null && !answer.isException()) {
                values.put(name, answer.getVariable().toString());
            }
        }
        return values;
    }

    /**
     * GETs column.row for each column and puts each answered value into values under the
     * column's name; no answer leaves values as it is.
     */
    public void collectTabularDataSpecificRow(String ipAddress, Credentials credentials, OID[] columns,
            int row, Map<VariableBinding, String> names, Map<String, String> values) {
        VariableBinding[] varbinds = new VariableBinding[columns.length];
        Map<VariableBinding, String> rowNames = new HashMap<VariableBinding, String>();
        for (int i = 0; i < columns.length; i++) {
            varbinds[i] = new VariableBinding(new OID(columns[i]).append(row));
            rowNames.put(varbinds[i], names.get(new VariableBinding(columns[i])));
        }
        try {
            values.putAll(collectScalarData(ipAddress, credentials, varbinds, rowNames, PDU.GET));
        } catch (SnmpProtocolException e) {
            // no answer: the values stay as they are
        }
    }

    private PDU send(PDU pdu, Target target) throws SnmpProtocolException {
        try {
            ResponseEvent event = snmp.send(pdu, target);
            return event == null ? null : event.getResponse();
        } catch (IOException e) {
            throw new SnmpProtocolException(e.getMessage());
        }
    }

    public static Target credentialsToTarget(Snmp snmp, Credentials credentials, String ipAddress) {
        CommunityTarget target = new CommunityTarget(
                new UdpAddress(ipAddress + "/" + credentials.getPort()),
                new OctetString(credentials.getCommunity()));
        target.setVersion(credentials.getVersion());
        return target;
    }

    public static void setTargetTimeoutAndRetries(Target target, SnmpApiConstants.RequestType requestType) {
        target.setTimeout(1000);
        target.setRetries(1);
    }

    public static TableUtils getTableWalker(Snmp snmp) {
        return new TableUtils(snmp, new DefaultPDUFactory(PDU.GETNEXT));
    }

    /** True when vb holds a value and answers columns[n - 1], the column it was asked for. */
    public static boolean checkVarbindValidity(VariableBinding vb, OID[] columns, int n) {
        return vb != null && !vb.isException() && vb.getOid().startsWith(columns[n - 1]);
    }

    /** The value of the first binding whose OID starts with oid, else null. */
    public static Variable getVariableFromArray(VariableBinding[] varbinds, OID oid) {
        for (VariableBinding vb : varbinds) {
            if (vb.getOid().startsWith(oid)) {
                return vb.getVariable();
            }
        }
        return null;
    }
}
