package com.zalrobex.sdk.stats.domain.cell;

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat;
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat;
import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.LocationStat;
import com.zalrobex.sdk.stats.domain.model.NetworkStat;
import com.zalrobex.sdk.stats.domain.model.TimeDuration;
import com.zalrobex.utils.date.WeplanDate;

/**
 * Time spent on one cell, with the network, connection and call status of that time.
 */
public interface NetworkCellStat {
    WeplanDate getDate();

    CellStat<CellIdentityStat, CellSignalStat> getCellStat();

    ConnectionStat getConnectionStat();

    NetworkStat getNetworkStat();

    /**
     * Null when no location was known.
     */
    LocationStat getLocationStat();

    TimeDuration getDuration();

    CallStatusStat getCallStatus();

    String getHint();
}
