package com.zalrobex.sdk.stats.domain.cell;

/**
 * Time spent on one cell while moving data.
 */
public interface CellDataStat extends NetworkCellStat {
}
