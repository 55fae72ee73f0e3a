package com.cydavik.polaris.data.db.event;

/**
 * Stand-in for the Polaris server's EventParam: one key and value carried by an event.
 */
public class EventParam {
    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
