package com.zalrobex.sdk.stats.domain;

import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Stores stats of type BASE and gives back the stored DATA whose date lies in [dateStart, dateEnd].
 */
public interface StatRepository<BASE, DATA extends BASE> {
    void add(BASE data);

    List<DATA> getData(WeplanDate dateStart, WeplanDate dateEnd);
}
