package com.zalrobex.weplansdk;

/**
 * Monitoring hooks do nothing; this class emits PowerOn only from notifyPowerOn, and getEventType
 * always reports PowerOn.
 */
public final class PowerStateDetector extends BaseEventDetector<PowerState2> {
    public static final PowerStateDetector INSTANCE = new PowerStateDetector();

    private PowerStateDetector() {
        super(null, 1, null);
    }

    @Override
    public EventType getEventType() {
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
