/*
 * Mutable holder for descriptive PDU system data, with names, model, manufacturer, firmware, part
 * and serial numbers, status flags, a PDU count and contact and location strings. There is no
 * validation and no derived state; each field is set and read independently.
 */
package com.cydavik.polaris.plugins.pdu.hp.utils;

public class HPSystemInfo {
	private String pduName;
	private String pduModel;
	private String pduManufacturer;
	private String pduFirmwareVersion;
	private String pduPartNumber;
	private String pduSerialNumber;
	/**
	 * The three Integer fields are boxed and start null, so callers must check for null before
	 * unboxing them to int.
	 */
	private Integer pduStatus;
	private Integer pduControllable;
	private Integer numPDUs;
	private String sysContact;
	private String sysLocation;
	
	public String getPduName() {
		return pduName;
	}
	public void setPduName(String pduName) {
		this.pduName = pduName;
	}
	public String getPduModel() {
		return pduModel;
	}
	public void setPduModel(String pduModel) {
		this.pduModel = pduModel;
	}
	public String getPduManufacturer() {
		return pduManufacturer;
	}
	public void setPduManufacturer(String pduManufacturer) {
		this.pduManufacturer = pduManufacturer;
	}
	public String getPduFirmwareVersion() {
		return pduFirmwareVersion;
	}
	public void setPduFirmwareVersion(String pduFirmwareVersion) {
		this.pduFirmwareVersion = pduFirmwareVersion;
	}
	public String getPduPartNumber() {
		return pduPartNumber;
	}
	public void setPduPartNumber(String pduPartNumber) {
		this.pduPartNumber = pduPartNumber;
	}
	public String getPduSerialNumber() {
		return pduSerialNumber;
	}
	public void setPduSerialNumber(String pduSerialNumber) {
		this.pduSerialNumber = pduSerialNumber;
	}
	public Integer getPduStatus() {
		return pduStatus;
	}
	public void setPduStatus(Integer pduStatus) {
		this.pduStatus = pduStatus;
	}
	public Integer getPduControllable() {
		return pduControllable;
	}
	public void setPduControllable(Integer pduControllable) {
		this.pduControllable = pduControllable;
	}
	public Integer getNumPDUs() {
		return numPDUs;
	}
	public void setNumPDUs(Integer numPDUs) {
		this.numPDUs = numPDUs;
	}
	public String getSysContact() {
		return sysContact;
	}
	public void setSysContact(String sysContact) {
		this.sysContact = sysContact;
	}
	public String getSysLocation() {
		return sysLocation;
	}
	public void setSysLocation(String sysLocation) {
		this.sysLocation = sysLocation;
	}
		
}
