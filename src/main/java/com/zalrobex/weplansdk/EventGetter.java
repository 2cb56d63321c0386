/*
 * Status holder that returns a timed event for a given SIM subscription.
 */
package com.zalrobex.weplansdk;

public interface EventGetter<T extends TimedSnapshot> extends StatusHolder<EventSource3<T>> {
    T getEvent(SimConnectionInfo sdkSubscription);
}
