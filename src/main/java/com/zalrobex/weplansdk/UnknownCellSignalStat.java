/*
 * Package-private singleton CellSignalStat whose dBm, level and ASU level all return
 * Integer.MAX_VALUE. Because the value is far outside any real signal range, callers can test for
 * it.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.sdk.stats.domain.cell.CellTypeStat;
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat;

final class UnknownCellSignalStat implements CellSignalStat {

    public static final UnknownCellSignalStat Instance = new UnknownCellSignalStat();

    private UnknownCellSignalStat() {
    }

    @Override
    public int getDbm() {
        return Integer.MAX_VALUE;
    }

    @Override
    public CellTypeStat getType() {
        // The type is not fixed here; it falls back to the interface's DefaultImpls, passing this
        // object.
        return CellSignalStat.DefaultImpls.getType(this);
    }

    @Override
    public int getLevel() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getAsuLevel() {
        return Integer.MAX_VALUE;
    }
}
