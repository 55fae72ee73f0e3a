/*
 * Mutable holder for active power, current and voltage readings, each stored and returned as given
 * by its own setter and getter, without checks or conversion.
 */
package com.cydavik.polaris.plugins.pdu.hp.utils;

public class HPPowerInfo {
	/**
	 * Boxed Integers start as null, so an unset reading stays distinct from a measured zero.
	 */
	private Integer activePower;
	private Integer current;
	private Integer voltage;
	
	public Integer getActivePower() {
		return activePower;
	}
	public void setActivePower(Integer activePower) {
		this.activePower = activePower;
	}
	public Integer getCurrent() {
		return current;
	}
	public void setCurrent(Integer current) {
		this.current = current;
	}
	public Integer getVoltage() {
		return voltage;
	}
	public void setVoltage(Integer voltage) {
		this.voltage = voltage;
	}
		
}
