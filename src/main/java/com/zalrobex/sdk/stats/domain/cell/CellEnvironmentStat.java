/*
 * Describes the cells seen at one time as one primary cell plus a list of secondary cells, all of
 * the same generic cell type.
 */
package com.zalrobex.sdk.stats.domain.cell;

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat;
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat;

import java.util.List;

public interface CellEnvironmentStat {

    CellStat<CellIdentityStat, CellSignalStat> getPrimaryCell();
    List<CellStat<CellIdentityStat, CellSignalStat>> getSecondaryCellList();
}
