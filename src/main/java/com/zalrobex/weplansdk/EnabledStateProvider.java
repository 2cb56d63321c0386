/*
 * Reports the current EnabledState to callers through a single getter.
 */
package com.zalrobex.weplansdk;

public interface EnabledStateProvider {
    EnabledState getEnabledState();
}
