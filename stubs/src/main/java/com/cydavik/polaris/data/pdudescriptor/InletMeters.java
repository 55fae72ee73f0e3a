package com.cydavik.polaris.data.pdudescriptor;

/**
 * Stand-in for the Polaris server's data model: an inlet's power meters.
 */
public class InletMeters {
    private ActivePowerMeter activePowerMeter;
    private ApparentPowerMeter apparentPowerMeter;

    public ActivePowerMeter getActivePowerMeter() {
        return activePowerMeter;
    }

    public void setActivePowerMeter(ActivePowerMeter activePowerMeter) {
        this.activePowerMeter = activePowerMeter;
    }

    public ApparentPowerMeter getApparentPowerMeter() {
        return apparentPowerMeter;
    }

    public void setApparentPowerMeter(ApparentPowerMeter apparentPowerMeter) {
        this.apparentPowerMeter = apparentPowerMeter;
    }
}
