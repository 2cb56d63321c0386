/*
 * Event detector that can be switched on and off through enable and disable.
 */
package com.zalrobex.weplansdk;

public interface ToggleableEventDetector<T> extends SdkEventDetector<T> {

    void enable();

    void disable();
}
