/*
 * Combines event detection and per-subscription event lookup for one timed snapshot type.
 */
package com.zalrobex.weplansdk;

public interface EventSource2<T extends TimedSnapshot> extends SdkEventDetector<EventSource3<T>>, EventGetter<T> {
}
