/*
 * SyncPolicy2 implementation whose isEnabled always returns true.
 */
package com.zalrobex.weplansdk;

public final class EnabledFeatureFlag implements SyncPolicy2 {
    @Override
    public boolean isEnabled() {
        return true;
    }
}
