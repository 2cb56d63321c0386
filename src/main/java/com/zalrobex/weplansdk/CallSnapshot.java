/*
 * Call snapshot contract with cell data, call state and date, plus a singleton empty version whose
 * getters return unknown values.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

public interface CallSnapshot {
    NeighbourCell<CellIdentity2, CellSignal> getCellData();

    CallState2 getCallStatus();

    WeplanDate getDate();

    public static final class EmptyCallSnapshot implements CallSnapshot {
        public static final EmptyCallSnapshot INSTANCE = new EmptyCallSnapshot();

        private EmptyCallSnapshot() {
        }

        @Override
        public NeighbourCell<CellIdentity2, CellSignal> getCellData() {
            return NeighbourCell.UnknownCellData.INSTANCE;
        }

        @Override
        public CallState2 getCallStatus() {
            return CallState2.Unknown;
        }

        @Override
        public WeplanDate getDate() {
            // Unlike the other getters, this builds a new WeplanDate on each call rather than
            // returning a shared value.
            return new WeplanDate();
        }
    }
}
