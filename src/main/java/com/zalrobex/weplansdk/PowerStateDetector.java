package com.zalrobex.weplansdk;

/**
 * Monitoring hooks do nothing; this class emits PowerOn only from notifyPowerOn, and getSource
 * always reports PowerOn.
 */
public final class PowerStateDetector extends BaseEventDetector<PowerState2> {
    public static final PowerStateDetector INSTANCE = new PowerStateDetector();

    private PowerStateDetector() {
        super(SettingsHolder.INSTANCE);
    }

    @Override
    public EventType getSource() {
        return EventType.PowerOn;
    }

    @Override
    public void startMonitoring() {
    }

    @Override
    public void stopMonitoring() {
    }

    public final void notifyPowerOn() {
        notifyEvent(PowerState2.PowerOn);
    }
}
