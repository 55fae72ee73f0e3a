package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Polaris server's data model: a meter and its readings; the meters of the descriptor extend it.
 */
public abstract class Meter {
    private boolean available;
    private int decimalDigits;
    private final List<ReadingValue> readingValues = new ArrayList<ReadingValue>();

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public List<ReadingValue> getReadingValues() {
        return readingValues;
    }

    public void addReadingValues(ReadingValue value) {
        readingValues.add(value);
    }
}
