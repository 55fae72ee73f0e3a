/*
 * Keeps readings for numbered circuit breakers in a map from breaker number to a private holder of
 * voltage, current, percent load and status. A number must first be registered with one of the
 * addCircuitBreaker overloads. Setters for an unregistered number do nothing, and getters return
 * null both for an unregistered number and for a field never set, so callers cannot tell the two
 * apart.
 */
package com.cydavik.polaris.plugins.pdu.hp.utils;

import java.util.HashMap;

public class HPCircuitBreakerInfo {
	/**
	 * Non-static inner holder; every field starts null and stays null until set.
	 */
	private class HPCircuitBreaker {
		private Integer voltage = null;
		private Integer current = null;
		private Integer percentLoad = null;
		private Integer status = null;
		
		public HPCircuitBreaker() {
			
		}
		
		public HPCircuitBreaker(Integer voltage, Integer current,
				Integer percentLoad, Integer status) {
			super();
			this.voltage = voltage;
			this.current = current;
			this.percentLoad = percentLoad;
			this.status = status;
		}
		
		public Integer getVoltage() {
			return voltage;
		}
		public void setVoltage(Integer voltage) {
			this.voltage = voltage;
		}
		public Integer getCurrent() {
			return current;
		}
		public void setCurrent(Integer current) {
			this.current = current;
		}
		public Integer getPercentLoad() {
			return percentLoad;
		}
		public void setPercentLoad(Integer percentLoad) {
			this.percentLoad = percentLoad;
		}
		public Integer getStatus() {
			return status;
		}
		public void setStatus(Integer status) {
			this.status = status;
		}
		
		
	}
	/**
	 * Keyed by breaker number. HashMap accepts a null key, so addCircuitBreaker(null) stores an
	 * entry that the setters below will never update.
	 */
	private HashMap<Integer, HPCircuitBreaker> circuitBreakers = new HashMap<Integer, HPCircuitBreaker>();
	
	/**
	 * put replaces any existing entry, so re-adding a number discards its earlier readings and
	 * leaves all fields null.
	 */
	public void addCircuitBreaker(Integer circuitBreakerNumber) {
		HPCircuitBreaker cb = new HPCircuitBreaker();
		circuitBreakers.put(circuitBreakerNumber, cb);
	}
	
	/**
	 * Also replaces any existing entry for the same number. Example: adding breaker 2 with (230,
	 * 16, 40, 1) and then calling addCircuitBreaker(2) leaves every reading of breaker 2 null.
	 */
	public void addCircuitBreaker(Integer circuitBreakerNumber, Integer voltage, Integer current,
			Integer percentLoad, Integer status) {
		HPCircuitBreaker cb = new HPCircuitBreaker(voltage, current, percentLoad, status);
		circuitBreakers.put(circuitBreakerNumber, cb);
	}
	
	/**
	 * The null check on cb only matters if a null value were stored; both add methods always store
	 * a new holder.
	 */
	public Integer getCircuitBreakerCurrent (Integer circuitBreakerNumber) {
		Integer current = null;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			if (cb != null)
				current = cb.getCurrent();
		}
		
		return current;
	}
	
	public Integer getCircuitBreakerVoltage (Integer circuitBreakerNumber) {
		Integer voltage = null;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			if (cb != null)
				voltage = cb.getVoltage();
		}
		
		return voltage;
	}
	
	public Integer getCircuitBreakerPercentLoad (Integer circuitBreakerNumber) {
		Integer percentLoad = null;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			if (cb != null)
				percentLoad = cb.getPercentLoad();
		}
		
		return percentLoad;
	}
	
	public Integer getCircuitBreakerStatus (Integer circuitBreakerNumber) {
		Integer status = null;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			if (cb != null)
				status = cb.getStatus();
		}
		
		return status;
	}
	
	/**
	 * Returns early on a null number and silently ignores an unregistered number instead of
	 * creating an entry. The other three setters follow the same rules.
	 */
	public void setCircuitBreakerCurrent(Integer circuitBreakerNumber, Integer current) {
		
		if (circuitBreakerNumber == null)
			return;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			cb.setCurrent(current);
		}
	}
	
	public void setCircuitBreakerVoltage(Integer circuitBreakerNumber, Integer voltage) {
		
		if (circuitBreakerNumber == null)
			return;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			cb.setVoltage(voltage);
		}
	}
	
	public void setCircuitBreakerPercentLoad(Integer circuitBreakerNumber, Integer percentLoad) {
		
		if (circuitBreakerNumber == null)
			return;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			cb.setPercentLoad(percentLoad); 
		}
	}
	
	public void setCircuitBreakerStatus(Integer circuitBreakerNumber, Integer status) {
		
		if (circuitBreakerNumber == null)
			return;
		
		if (circuitBreakers.containsKey(circuitBreakerNumber)) {
			HPCircuitBreaker cb = circuitBreakers.get(circuitBreakerNumber);
			cb.setStatus(status); 
		}
	}
	
	/**
	 * Counts distinct registered numbers; re-adding a number does not raise the count.
	 */
	public Integer getNumberOfCircuitBreakers() {
		return circuitBreakers.size();
	}
}
