/*
 * Read-only view of one recorded phone call: its date, connection, call type, durations, phone
 * number, cell and network at start and end, mobility and a hasCsfb flag. It declares getters
 * only.
 */
package com.zalrobex.sdk.stats.domain.call;

import com.zalrobex.sdk.stats.domain.cell.CellStat;
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat;
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.MobilityStat;
import com.zalrobex.sdk.stats.domain.model.NetworkStat;
import com.zalrobex.sdk.stats.domain.model.TimeDuration;
import com.zalrobex.utils.date.WeplanDate;

public interface CallStat {

    WeplanDate getDate();
    ConnectionStat getConnection();

    CallStatType getCallType(); // Type of call

    TimeDuration getTotalDuration();

    TimeDuration getOffhookTime();
    PhoneCallStatType getType();
    String getPhoneNumber();
    /**
     * Start and end cells are given separately, so a call's two endpoints can be compared.
     */
    CellStat<CellIdentityStat, CellSignalStat> getCellStart();
    CellStat<CellIdentityStat, CellSignalStat> getCellEnd();
    MobilityStat getMobility();
    /**
     * Network is also captured at start and end, pairing with the two cell getters.
     */
    NetworkStat getNetworkStart();
    NetworkStat getNetworkEnd();
    boolean hasCsfb();

}
