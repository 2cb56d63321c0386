package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

/**
 * Pairs a primary and secondary RilRadioTechnology with a date.
 */
public interface RadioTechnologyEvent {

    RilRadioTechnology getPrimary();

    RilRadioTechnology getSecondary();

    WeplanDate getDate();

}
