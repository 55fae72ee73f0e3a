package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;

/**
 * Stand-in for the Polaris server's DiscoverResults: what a discovery found.
 */
public class DiscoverResults {
    private final Constants.DiscoverStatusEnum status;
    private final boolean discovered;
    private final String modelName;
    private final OperationalStatusTypes operationalStatus;

    public DiscoverResults(Constants.DiscoverStatusEnum status, boolean discovered, String modelName,
            OperationalStatusTypes operationalStatus) {
        this.status = status;
        this.discovered = discovered;
        this.modelName = modelName;
        this.operationalStatus = operationalStatus;
    }

    public Constants.DiscoverStatusEnum getStatus() {
        return status;
    }

    public boolean isDiscovered() {
        return discovered;
    }

    public String getModelName() {
        return modelName;
    }

    public OperationalStatusTypes getOperationalStatus() {
        return operationalStatus;
    }
}
