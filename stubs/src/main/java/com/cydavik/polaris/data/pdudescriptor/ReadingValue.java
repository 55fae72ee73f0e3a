package com.cydavik.polaris.data.pdudescriptor;

/**
 * Stand-in for the Polaris server's data model: one reading of a meter.
 */
public class ReadingValue {
    private Integer value;

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
