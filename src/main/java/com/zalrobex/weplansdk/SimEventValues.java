package com.zalrobex.weplansdk;

import com.zalrobex.sdk.stats.domain.sim.SimStat;
import com.zalrobex.utils.date.WeplanDate;

/**
 * An event seen on one SIM, in getter form (MultiSimServiceStateStat's service state events keep
 * it so). SimEventValuesAdapter shows it as the stats' SimEventStat.
 */
public interface SimEventValues<T> {

    WeplanDate getDate();

    T getEvent();

    SimStat getSimInfo();
}
