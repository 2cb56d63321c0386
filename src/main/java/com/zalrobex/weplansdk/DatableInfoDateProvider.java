/*
 * Derives a WeplanDate from a given DatableInfo item on each call.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

public interface DatableInfoDateProvider {
    WeplanDate getDate(DatableInfo datableInfo);
}
