package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

/**
 * One cell reading: id, identity, type, primary and secondary signal, and date.
 */
public interface CellSnapshot {
    long getCellId();
    CellIdentity2 getIdentity();
    CellType getType();
    CellSignal getSignalStrength();
    CellSignal getSecondaryCellSignal();
    WeplanDate getDate();
}
