/*
 * Collects inventory, power and circuit breaker readings from an HP PDU over SNMP and turns them
 * into a string map or the HPSystemInfo, HPPowerInfo and HPCircuitBreakerInfo value objects. Most
 * methods name the OIDs they want, let SnmpUtils fetch scalars by GET or a single table row chosen
 * by proxyIndex, and read the answers back from a map keyed by the mnemonic names in
 * s_varbindToNameMapping. Circuit breaker data takes a different path: its row count comes from
 * that row lookup, then a TableUtils walk fetches one row per breaker. The SNMP session comes from
 * the Activator singleton at construction and serves every call of the instance. Methods that push
 * the log prefix pop it in a finally block, so it is removed on every return.
 */
package com.cydavik.polaris.plugins.pdu.hp;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpApiConstants;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpProtocolException;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.pdu.hp.utils.HPCircuitBreakerInfo;
import com.cydavik.polaris.plugins.pdu.hp.utils.HPPowerInfo;
import com.cydavik.polaris.plugins.pdu.hp.utils.HPSystemInfo;
import com.cydavik.polaris.plugins.pdu.hp.utils.Utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

class HpDataCollector {
	
	/**
	 * Prefix pushed onto ThreadLogger for the length of each collecting method, so their log lines
	 * carry the plugin category.
	 */
	private final static String LOG4J_CATEGORY = "Polaris.HP.Plugin";

	// Default miscellaneous MIB II values.
	
	static final String keyMibIISystemObjectID				= "sysobjectID";
	/**
	 * The MIB II keys and the PDU keys below are the names that the collecting calls write into
	 * the result maps; the parsing code reads the values back under the same names.
	 */
	static final String keyMibIISystemContact				= "sysContact";
	static final String keyMibIISystemLocation				= "sysLocation";

	// PDU Model specific values. These are the keys in the key-value map
	// which contains all the data collected from the lower layer.
	
	static final String keyPduModel							= "productModel";
	static final String keyPduFirmwareVersion				= "firmwareVersion";
	static final String keyPduSerialNumber					= "serialNumber";
	/**
	 * Holds the name read from the PDU table column VBpduName, not a MIB II scalar, even though
	 * the key reads "sysName".
	 */
	static final String keyPduName							= "sysName";
	static final String keyNumPdus							= "numOfPdus";
	static final String keyPduCurrent 						= "inputCurrent";
	static final String keyPduVoltage 						= "inputVoltage";
	static final String keyPduActivePower 					= "ActivePowerWatts";
	static final String keyPduNumBreakers 					= "numBreakers";
	static final String keyPduManufacturer  				= "Manufacturer";

	/**
	 * Registered in the mapping like the other keys, but getCircuitBreakerData matches breaker
	 * values by OID prefix and never reads these keys.
	 */
	static final String keyPduCircuitBreakerCurrent 			= "breakerCurrent";
	static final String keyPduCircuitBreakerVoltage 			= "breakerVoltage";
	static final String keyPduCircuitBreakerPercentLoad 		= "breakerPercentLoad";
	static final String keyPduCircuitBreakerStatus  			= "breakerStatus";
	
	// All Varbinds.
	
	private static final VariableBinding VBsysId          = 
			new VariableBinding(new OID(new int[] {1,3,6,1,2,1,1,2,0}));
	
	// System	
	
	static final VariableBinding VBpduName = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,1,2,1,2}));

	/**
	 * Ends in instance 0, so it is a scalar fetched by GET, like the MIB II sysContact and
	 * sysLocation bindings; the PDU bindings that lack a trailing 0 are table columns that need a
	 * row index.
	 */
	private static final VariableBinding VBnumPdus = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,1,1,0}));

	private static final VariableBinding VBsysContact = 
			new VariableBinding(new OID(new int[] {1,3,6,1,2,1,1,4,0}));

	private static final VariableBinding VBsysLocation = 
			new VariableBinding(new OID(new int[] {1,3,6,1,2,1,1,6,0}));

	 /**
	  * Column OID with no row index; collectTabularDataSpecificRow picks the row with proxyIndex.
	  */
	 private static final VariableBinding VBpduModel = 
			 new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,1,2,1,3}));

	private static final VariableBinding VBpduFirmwareVersion = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,1,2,1,5}));

	private static final VariableBinding VBpduSerialNumber = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,1,2,1,7}));
	
	// Power
	
	 private static final VariableBinding VBpduActivePower = 
			 new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,3,1,1,4}));

	/**
	 * Another column of the same table as active power, so the breaker count is read from the row
	 * that belongs to the selected PDU.
	 */
	private static final VariableBinding VBpduNumBreakers = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,3,1,1,5}));

	private static final VariableBinding VBpduManufacturer = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,1,2,1,4}));

	private static final VariableBinding VBpduCurrent = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,2,1,1,3}));

	private static final VariableBinding VBpduVoltage = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,2,1,1,2}));

	/**
	 * Breaker columns are not read by row lookup: getCircuitBreakerData appends proxyIndex to each
	 * and walks the breaker rows below that prefix.
	 */
	private static final VariableBinding VBcircuitBreakerCurrent = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,3,2,1,3}));
	
	private static final VariableBinding VBcircuitBreakerPercentLoad = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,3,2,1,4}));

	private static final VariableBinding VBcircuitBreakerVoltage = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,3,2,1,2}));
	
	private static final VariableBinding VBcircuitBreakerStatus = 
			new VariableBinding(new OID(new int[] {1,3,6,1,4,1,232,165,2,3,2,1,5}));
	
	// Data access utilities. These fellows do the actual heavy lifting of
	// making SNMP  calls, interpreting PDU responses, collating data into a key--value
	// map and so forth. They require supporting structures like the Snmp session object
	// and the names mapping.
	
	private Snmp m_snmpSession = null;
	/**
	 * Wraps the same session that the table walker in getCircuitBreakerData uses, so both kinds of
	 * request share one transport.
	 */
	private SnmpUtils m_snmpUtils = null;

	// This is used to map VariableBindings to mnemonic names.
	// This simplifies the code which is used to map PDU data to mnemonic names.

	private static Map<VariableBinding, String> s_varbindToNameMapping = 
			new HashMap<VariableBinding, String>();

	static {
		// Fills the shared static map once, when the class loads, before any instance can run a
		// query.
		loadOidToNameMapping();
	}
	
	/**
	 * Every OID queried in this class has an entry here. The name stored for it is the key that
	 * the parsing code looks up in the returned map, so a new OID needs an entry here, and a
	 * matching key constant, before its value can be read.
	 */
	private static void loadOidToNameMapping() {

		// Misc

		s_varbindToNameMapping.put(VBsysId, keyMibIISystemObjectID);
		
		// System

		s_varbindToNameMapping.put(VBpduName, keyPduName);
		s_varbindToNameMapping.put(VBnumPdus, keyNumPdus);
		s_varbindToNameMapping.put(VBsysContact, keyMibIISystemContact);
		s_varbindToNameMapping.put(VBsysLocation, keyMibIISystemLocation);
		s_varbindToNameMapping.put(VBpduModel, keyPduModel);
		s_varbindToNameMapping.put(VBpduFirmwareVersion, keyPduFirmwareVersion);
		s_varbindToNameMapping.put(VBpduSerialNumber, keyPduSerialNumber);

		// Power
		
		s_varbindToNameMapping.put(VBpduCurrent, keyPduCurrent);
		s_varbindToNameMapping.put(VBpduVoltage, keyPduVoltage);
		s_varbindToNameMapping.put(VBpduActivePower, keyPduActivePower);
		s_varbindToNameMapping.put(VBpduNumBreakers, keyPduNumBreakers);
		s_varbindToNameMapping.put(VBpduManufacturer, keyPduManufacturer);
		
		s_varbindToNameMapping.put(VBcircuitBreakerCurrent, keyPduCircuitBreakerCurrent);
		s_varbindToNameMapping.put(VBcircuitBreakerVoltage, keyPduCircuitBreakerVoltage);
		s_varbindToNameMapping.put(VBcircuitBreakerPercentLoad, keyPduCircuitBreakerPercentLoad);
		s_varbindToNameMapping.put(VBcircuitBreakerStatus, keyPduCircuitBreakerStatus);

	}
	
	/**
	 * Takes the plugin-wide SNMP session from the Activator, so the plugin must be activated
	 * before a collector is built.
	 */
	public HpDataCollector() {
		this.m_snmpSession = Activator.getInstance()
				.getSnmpSessionManager().getSnmpSession();
		this.m_snmpUtils = new SnmpUtils(m_snmpSession);
	}

	/**
	 * This method collects only the data required for discovery of
	 * the PDU.
	 */
	Map<String, String> getDiscoveryInfo(String ipAddress, Credentials credentials, int proxyIndex) {
				
		// Discovery needs only the MIB II system object id as a scalar, plus the model column read
		// separately below.
		VariableBinding[] varbinds = new VariableBinding[] {
				VBsysId,
		};

		Map<String, String> values = new HashMap<String, String>();
		
		// A protocol failure is only logged. values then stays the empty map, and the model lookup
		// below still runs and may fill it.
		try {
			values = m_snmpUtils.collectScalarData(ipAddress, credentials,
					varbinds, s_varbindToNameMapping, PDU.GET);
		} catch (SnmpProtocolException e) {
			ThreadLogger.getLogger(this.getClass()).warn("getDiscoveryInfo: SnmpProtocolException getting system object id from " + ipAddress + ". " + e.getMessage());
		}
		
		// Reads the model for the row at proxyIndex into the same map, so the result holds the
		// object id, the model, both, or neither.
		OID pduModelOID = new OID(VBpduModel.getOid());

		OID[] columnOids = new OID[] {
				pduModelOID,
		};

		m_snmpUtils.collectTabularDataSpecificRow(ipAddress, credentials, columnOids,
				proxyIndex, s_varbindToNameMapping, values);

		return values;
	}
	
	/**
	 * Returns null only when neither the scalar GET nor the row lookup produced any value.
	 * Otherwise it returns an HPSystemInfo in which just the fields that were found are set.
	 */
	protected HPSystemInfo getSystemData(String ipAddress, Credentials credentials, int proxyIndex) {
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);

		try {
			ThreadLogger log = ThreadLogger.getLogger(this.getClass());
			log.info("getSystemData: Collecting system data");
			
			HPSystemInfo systemInfo = new HPSystemInfo();

			VariableBinding[] varbinds = new VariableBinding[] {
					VBnumPdus, VBsysContact, VBsysLocation
			};

			Map<String, String> values = new HashMap<String, String>();
			
			// A failed scalar GET is logged at debug level only; the row lookup below still adds
			// name, model, manufacturer and firmware to the same map.
			try {
				values = m_snmpUtils.collectScalarData(ipAddress, credentials,
						varbinds, s_varbindToNameMapping, PDU.GET);
			} catch (SnmpProtocolException e) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: SnmpProtocolException getting system data from " + ipAddress + " proxy index " + proxyIndex + ". " + e.getMessage());
				}
			}

			OID pduNameOID = new OID(VBpduName.getOid());
			OID pduModelOID = new OID(VBpduModel.getOid());
			OID pduManufacturerOID = new OID(VBpduManufacturer.getOid());
			OID pduFirmwareVersionOID = new OID(VBpduFirmwareVersion.getOid());

			// Four columns read in one row lookup; their values land under the keys from
			// s_varbindToNameMapping.
			OID[] columnOids = new OID[] {
					pduNameOID, pduModelOID, pduManufacturerOID, pduFirmwareVersionOID,
			};

			m_snmpUtils.collectTabularDataSpecificRow(ipAddress, credentials, columnOids,
					proxyIndex, s_varbindToNameMapping, values);

			// Process the collected data
			if (values == null || values.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: No system data could be collected. Returning null");
				}
				return null;
			}

			// A count that is not a valid integer, for example "n/a", is logged and leaves numPDUs
			// unset rather than failing the whole call.
			if (values.containsKey(keyNumPdus)) {
				Integer numPdusIntValue = null;
				try {
					numPdusIntValue = Integer.parseInt(values.get(keyNumPdus));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug("getSystemData: NumberFormatException while getting number of pdus" + nfe.getMessage());
					}
				}

				if (numPdusIntValue != null) {
					systemInfo.setNumPDUs(numPdusIntValue);
				}
			}

			if (values.containsKey(keyMibIISystemContact)) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: Found system contact: " + values.get(keyMibIISystemContact));
				}

				systemInfo.setSysContact(values.get(keyMibIISystemContact));
			}

			if (values.containsKey(keyMibIISystemLocation)) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: Found system location: " + values.get(keyMibIISystemLocation));
				}

				systemInfo.setSysLocation(values.get(keyMibIISystemLocation));
			}

			if (values.containsKey(keyPduName)) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: Found pdu name: " + values.get(keyPduName));
				}

				systemInfo.setPduName(values.get(keyPduName));
			}

			if (values.containsKey(keyPduModel)) {
				// The model arrives as a hex string and is decoded by Utilities before it is
				// stored; the other text fields are stored exactly as returned.
				String hexString = values.get(keyPduModel);
				String decodedHexString = Utilities.decodeHexString(hexString);
				
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: Found pdu model: " + decodedHexString);
				}
				
				systemInfo.setPduModel(decodedHexString);
			}

			if (values.containsKey(keyPduManufacturer)) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: Found pdu manufacturer: " + values.get(keyPduManufacturer));
				}

				systemInfo.setPduManufacturer(values.get(keyPduManufacturer));
			}

			if (values.containsKey(keyPduFirmwareVersion)) {
				if (log.isDebugEnabled()) {
					log.debug("getSystemData: Found pdu firmware version: " + values.get(keyPduFirmwareVersion));
				}

				systemInfo.setPduFirmwareVersion(values.get(keyPduFirmwareVersion));
			}

			return systemInfo;
		} finally {
			ThreadLogger.popPrefix();
		}
	}
	
	
	/**
	 * Unlike getSystemData, this never returns null: with no data it hands back an empty
	 * HPPowerInfo.
	 */
	protected HPPowerInfo getPowerInfo(String ipAddress, Credentials credentials, int proxyIndex) {
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		
		try {
			ThreadLogger log = ThreadLogger.getLogger(this.getClass());
			
			log.info("getPowerInfo: collecting power info");

			OID pduActivePower = new OID(VBpduActivePower.getOid());
			OID pduCurrent = new OID(VBpduCurrent.getOid());
			OID pduVoltage = new OID(VBpduVoltage.getOid());

			HPPowerInfo powerInfo = new HPPowerInfo();

			OID[] columnOids = new OID[] {
					pduActivePower, pduCurrent, pduVoltage,
			};

			Map<String, String> values = new HashMap<String, String>();
			
			// Power, current and voltage are all columns, so no scalar GET is needed; the three
			// values come from the single row at proxyIndex.
			m_snmpUtils.collectTabularDataSpecificRow(ipAddress, credentials, columnOids, 
					proxyIndex, s_varbindToNameMapping, values);
			
			// Process the collected data
			if (values == null || values.isEmpty()) {
				return powerInfo;
			}
			
			// Active power is stored whenever it parses as an integer, with no lower bound, while
			// current and voltage below must be greater than -1.
			if (values.containsKey(keyPduActivePower)) {
				Integer activePowerIntValue = null;
				try {
					activePowerIntValue = Integer.parseInt(values.get(keyPduActivePower));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug("getPowerInfo: NumberFormatException getting active power value. " + nfe.getMessage());						
					}
				}

				if (activePowerIntValue != null) {
					if (log.isDebugEnabled()) {
						log.debug("getSystemData: Found Active Power: " + activePowerIntValue );
					}

					powerInfo.setActivePower(activePowerIntValue);
				}
			}
			
			if (values.containsKey(keyPduCurrent)) {
				Integer pduCurrentIntValue = null;
				try {
					pduCurrentIntValue = Integer.parseInt(values.get(keyPduCurrent));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug("getPowerInfo: NumberFormatException getting pdu current. " + nfe.getMessage());
					}
				}

				if (pduCurrentIntValue != null) {
					// A value of -1 or below is taken as not measured and left unset; for example
					// "-1" is skipped, while "0" is kept and stored.
					if (pduCurrentIntValue > -1) {
						if (log.isDebugEnabled()) {
							log.debug("getPowerInfo: Found current: " + pduCurrentIntValue);
						}
						
						powerInfo.setCurrent(pduCurrentIntValue);
					} else {
						if (log.isDebugEnabled()) {
							log.debug("getPowerInfo: pdu current is less than or equal to -1. " + 
									"Probably it could not be measured. Skipping current");
						}						
					}
				}

			}
			
			if (values.containsKey(keyPduVoltage)) {
				Integer pduVoltageIntValue = null;
				try {
					pduVoltageIntValue = Integer.parseInt(values.get(keyPduVoltage));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug("getPowerInfo: NumberFormatException getting pdu voltage. " + nfe.getMessage());
					}
				}

				if (pduVoltageIntValue != null) {
					// Same rule as for current: for example a reading of 230 is stored, and -1
					// leaves voltage unset.
					if (pduVoltageIntValue > -1) {
						if (log.isDebugEnabled()) {
							log.debug("getPowerInfo: Found voltage: " + pduVoltageIntValue);
						}
						
						powerInfo.setVoltage(pduVoltageIntValue);
					} else {
						if (log.isDebugEnabled()) {
							log.debug("getPowerInfo: pdu voltage is less than or equal to -1. " + 
									"Probably it could not be measured. Skipping voltage");
						}						
					}
				}

			}
			
			return powerInfo;
		} finally {
			ThreadLogger.popPrefix();
		}
	}
	
	/**
	 * Works in two steps: it reads the breaker count from the row at proxyIndex, then walks that
	 * many breaker rows. Every early exit returns an HPCircuitBreakerInfo with no breakers rather
	 * than null.
	 */
	HPCircuitBreakerInfo getCircuitBreakerData(String ipAddress, Credentials credentials,
			int proxyIndex) {

		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		
		try {
			ThreadLogger log = ThreadLogger.getLogger(this.getClass());
			log.info("getCircuitBreakerData: collecting circuit breaker data.");
			
			HPCircuitBreakerInfo cbInfo = new HPCircuitBreakerInfo();

			// First get the number of Circuit Breakers on the PDU
			Map<String, String> numCircuitBreakerValues = 
					new HashMap<String, String>();

			OID numCircuitBreakersOID = new OID(VBpduNumBreakers.getOid());

			OID[] columnOids = new OID[] {
					numCircuitBreakersOID,
			};
			
			// The count is read into its own map, separate from the breaker readings, under
			// keyPduNumBreakers.
			m_snmpUtils.collectTabularDataSpecificRow(ipAddress, credentials, columnOids, 
					proxyIndex, s_varbindToNameMapping, numCircuitBreakerValues);
			
			if (numCircuitBreakerValues == null || numCircuitBreakerValues.size() == 0) {
				if (log.isDebugEnabled()) {
					log.debug("getCircuitBreakerData: Could not get the number of Circuit Breakers on PDU at IP " + ipAddress + " proxy index " + proxyIndex);
				}
				return cbInfo;
			}
			
			Integer numCircuitBreakers = null;
			try {
				// If the key is absent, get returns null and Integer.parseInt(null) throws
				// NumberFormatException, which takes this return path as well.
				numCircuitBreakers = Integer.parseInt(numCircuitBreakerValues.get(keyPduNumBreakers));
			} catch (NumberFormatException nfe) {
				if (log.isDebugEnabled()) {
					log.debug("getCircuitBreakerData: NumberFormatException getting number of circuit breakers. " + nfe.getMessage());
				}
				return cbInfo;
			}
			
			if (numCircuitBreakers == null) {
				if (log.isDebugEnabled()) {
					log.debug("getCircuitBreakerData: number of circuit breakers is null. Returning.. ");
				}
				return cbInfo;
			}
			
			// Now get the circuit breaker data for the given PDU.
			
			OID circuitBreakerCurrentOID = new OID(VBcircuitBreakerCurrent.getOid());
			// Appending proxyIndex keeps the walk inside this PDU's part of each column, so the
			// remaining index of each row is the breaker index.
			circuitBreakerCurrentOID.append(proxyIndex);
			
			OID circuitBreakerVoltageOID = new OID(VBcircuitBreakerVoltage.getOid());
			circuitBreakerVoltageOID.append(proxyIndex);
			
			OID circuitBreakerPercentLoadOID = new OID(VBcircuitBreakerPercentLoad.getOid());
			circuitBreakerPercentLoadOID.append(proxyIndex);

			OID circuitBreakerStatusOID = new OID(VBcircuitBreakerStatus.getOid());
			circuitBreakerStatusOID.append(proxyIndex);
			
			OID[] circBrkColumnOids = new OID[] {
					circuitBreakerCurrentOID,
					circuitBreakerVoltageOID,
					circuitBreakerPercentLoadOID,
					circuitBreakerStatusOID,
			};
			
			// TableUtils returns rows whose index is above the lower bound and at most the upper
			// bound; with 3 breakers that is rows 1, 2 and 3.
			OID lower = new OID(new int[] {0});
			OID upper = new OID(new int[] {numCircuitBreakers});
			
			// Build a target
			Target target = SnmpUtils.credentialsToTarget(m_snmpSession, credentials, ipAddress);

			// set the timeout and retries of the target (Read version since we're only reading data).
			SnmpUtils.setTargetTimeoutAndRetries(target, SnmpApiConstants.RequestType.SNMP_READ);

			// The walker returns one TableEvent per row, with the four columns in the order of
			// circBrkColumnOids.
			TableUtils walker = SnmpUtils.getTableWalker(m_snmpSession);
			List<?> results = walker.getTable(target, circBrkColumnOids, lower, upper);
			
			if (results == null || results.size() <= 0) {
				return cbInfo;
			}
			
			// Process the data returned by the SNMP layer
			int tableEventCount = 0;
			// Breakers are numbered by their position in the result list, starting at 1, not by
			// the row index in the OID.
			int circuitBreakerNumber = 0;
			
			Iterator<?> iterator = results.iterator();
			while(iterator.hasNext()) {
				circuitBreakerNumber++;
				
				// The breaker is added before the event status is checked, so a failed row still
				// gets an entry and later rows keep their numbers; for example, if row 2 fails,
				// row 3 is still breaker 3.
				cbInfo.addCircuitBreaker(circuitBreakerNumber);
				
				// Each result row is taken as one circuit breaker.
				Object obj = iterator.next();
				
				if(obj instanceof TableEvent) {
					// This is most likely the case
					
					tableEventCount++;
					
					// The variable bindings for each circuit breaker are returned 
	                // within the TableEvent
					
					TableEvent event = (TableEvent)obj;
					// A row with a non-OK status is logged and skipped, leaving its breaker entry
					// with no readings.
					if(event.getStatus() != TableEvent.STATUS_OK) {
						log.info("getLineData: skipping TableEvent " + tableEventCount + 
								", status: " + event.getStatus() + ", errorMsg: " + event.getErrorMessage());
						continue;						
					}
					
					VariableBinding[] varBinds = event.getColumns();
					if(varBinds != null) {
						if(log.isDebugEnabled()) {
							log.debug("getLineData: TableEvent " + tableEventCount + " has " + varBinds.length + " variable bindings");
						}
						int varbindNum = 0;

						for(VariableBinding vb : varBinds) {
							varbindNum++;

							// varbindNum is the 1-based position of the column, so each binding is
							// checked against the column OID it is expected to match; bindings
							// that fail the check are skipped.
							if (!SnmpUtils.checkVarbindValidity(vb, circBrkColumnOids, varbindNum)) {
								continue;
							}

							// Returned OIDs carry proxyIndex and the row index after the column,
							// so a prefix test finds the column; each value is stored as an int
							// via toInt.
							if (vb.getOid().startsWith(
									VBcircuitBreakerCurrent.getOid())) {
								Variable variable = vb.getVariable();
								if (variable != null) {
									if (log.isDebugEnabled()) {
										log.debug("getCircuitBreakerData: found current " + 
												variable.toInt() + " on circuit breaker " + circuitBreakerNumber);
									}
									cbInfo.setCircuitBreakerCurrent(circuitBreakerNumber,
											variable.toInt());
								}
							} else if (vb.getOid().startsWith(
									VBcircuitBreakerVoltage.getOid())) {
								Variable variable = vb.getVariable();
								if (variable != null) {
									if (log.isDebugEnabled()) {
										log.debug("getCircuitBreakerData: found voltage " + 
												variable.toInt() + " on circuit breaker " + circuitBreakerNumber);
									}
									cbInfo.setCircuitBreakerVoltage(
											circuitBreakerNumber,
											variable.toInt());
								}
							} else if (vb.getOid().startsWith(
									VBcircuitBreakerPercentLoad.getOid())) {
								Variable variable = vb.getVariable();
								if (variable != null) {
									if (log.isDebugEnabled()) {
										log.debug("getCircuitBreakerData: found percent load " + 
												variable.toInt() + " on circuit breaker " + circuitBreakerNumber);
									}
									cbInfo.setCircuitBreakerPercentLoad(
											circuitBreakerNumber,
											variable.toInt());
								}
							} else if (vb.getOid().startsWith(
									VBcircuitBreakerStatus.getOid())) {
								Variable variable = vb.getVariable();
								if (variable != null) {
									if (log.isDebugEnabled()) {
										log.debug("getCircuitBreakerData: found status " + 
												variable.toInt() + " on circuit breaker " + circuitBreakerNumber);
									}
									cbInfo.setCircuitBreakerStatus(
											circuitBreakerNumber,
											variable.toInt());
								}
							}
						}
					}
				}
			}
			
			return cbInfo;
		} finally {
			ThreadLogger.popPrefix();
		}
	}

}
