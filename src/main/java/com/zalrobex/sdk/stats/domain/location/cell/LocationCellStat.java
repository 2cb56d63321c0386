package com.zalrobex.sdk.stats.domain.location.cell;

import com.zalrobex.sdk.stats.domain.cell.CellStat;
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat;
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat;
import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.LocationStat;
import com.zalrobex.sdk.stats.domain.model.MobilityStat;
import com.zalrobex.sdk.stats.domain.model.ScreenStat;
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat;
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat;
import com.zalrobex.utils.date.WeplanDate;

/**
 * One snapshot of the cell, call, location, mobility, screen, service and SIM state at one date.
 */
public interface LocationCellStat {
    WeplanDate getDate();

    CellStat<CellIdentityStat, CellSignalStat> getCellDataStat();

    CallStatusStat getCallStat();

    LocationStat getLocationStat();

    MobilityStat getMobility();

    ScreenStat getScreenStat();

    ServiceStateStat getServiceState();

    SimConnectionStat getSimConnectionStat();

    /**
     * Null by default, so implementations override it only when a snapshot is tied to an event.
     */
    default Integer getEventId() {
        return null;
    }
}
