/*
 * Interface with a single getter that supplies an ActivityType2 value.
 */
package com.zalrobex.weplansdk;

public interface ActivityProvider {
    ActivityType2 getActivity();
}
