package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;

import java.util.List;

/**
 * Stand-in for the Polaris server's data model: a PDU unit's facts.
 */
public class Unit {
    private String ipAddress;
    private Integer proxyIndex;
    private OperationalStatusTypes operationalStatus;
    private String manufacturer;
    private String model;
    private String firmwareRevision;
    private String name;
    private String serialNumber;
    private String contact;
    private String location;
    private List<Property> property;
    private boolean isDefaultModel;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Integer getProxyIndex() {
        return proxyIndex;
    }

    public void setProxyIndex(Integer proxyIndex) {
        this.proxyIndex = proxyIndex;
    }

    public OperationalStatusTypes getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(OperationalStatusTypes operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<Property> getProperty() {
        return property;
    }

    public void setProperty(List<Property> property) {
        this.property = property;
    }

    public boolean isIsDefaultModel() {
        return isDefaultModel;
    }

    public void setIsDefaultModel(boolean isDefaultModel) {
        this.isDefaultModel = isDefaultModel;
    }
}
