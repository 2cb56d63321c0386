package com.zalrobex.sdk.stats.domain.data;

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.DataConsumption;
import com.zalrobex.sdk.stats.domain.model.NetworkStat;
import com.zalrobex.sdk.stats.domain.model.TimeDuration;
import com.zalrobex.utils.date.WeplanDate;

public interface GlobalDataUsageStat {
    WeplanDate getDate();

    TimeDuration getDuration();

    ConnectionStat getConnection();

    NetworkStat getNetwork();

    CellIdentityStat getCellIdentity();

    DataConsumption getDownloadConsumption();

    DataConsumption getUploadConsumption();

    /**
     * Adds the raw bytes and picks the unit again, e.g. 800 B + 300 B = 1100 bytes, returned as
     * Kb.
     */
    default DataConsumption getDataConsumption() {
        return DataConsumption.Companion.get(getUploadConsumption().getBytes() + getDownloadConsumption().getBytes());
    }
}
