/*
 * SyncPolicy2 implementation whose isEnabled always returns false.
 */
package com.zalrobex.weplansdk;

public final class DisabledFeatureFlag implements SyncPolicy2 {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
