/*
 * SIM connection provider that also carries a date and a geo-referenced flag.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

public interface DatableInfo extends SimConnectionProvider {
    WeplanDate getDate();

    boolean isGeoReferenced();
}
