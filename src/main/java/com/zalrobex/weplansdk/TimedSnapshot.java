package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

/**
 * Declares a date plus the SimConnectionInfo it was taken under.
 */
public interface TimedSnapshot {
    WeplanDate getDate();
    SimConnectionInfo getSnapshot();
}
