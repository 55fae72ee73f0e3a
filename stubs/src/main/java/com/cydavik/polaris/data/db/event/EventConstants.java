package com.cydavik.polaris.data.db.event;

/**
 * Stand-in for the Polaris server's event constants: the parameter keys, and the event names
 * with the id of each one's event configuration.
 */
public class EventConstants {
    public enum ParamKey { pduModel, pduName }

    public enum Name {
        inletOverVoltageCritical(101),
        inletOverVoltageCriticalClear(102),
        inletOverVoltageWarning(103),
        inletOverVoltageWarningClear(104),
        inletUnderVoltageCritical(105),
        inletUnderVoltageCriticalClear(106),
        inletUnderVoltageWarning(107),
        inletUnderVoltageWarningClear(108),
        inletOverCurrentCritical(109),
        inletOverCurrentCriticalClear(110),
        inletOverCurrentWarning(111),
        inletOverCurrentWarningClear(112);

        private final int configId;

        Name(int configId) {
            this.configId = configId;
        }

        public int getConfigId() {
            return configId;
        }
    }
}
