/*
 * A span between a start and an end WeplanDate, tagged with an activity type.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

public interface ActivityPeriod {
    WeplanDate getDateStart();

    WeplanDate getDateEnd();

    ActivityType2 getActivity();

}
