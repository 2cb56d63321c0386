/*
 * Read-only view of service state: voice and data radio technology and coverage, a channel number
 * and a cell identity. The nested Unknown singleton supplies fixed placeholder values when no
 * state is known.
 */
package com.zalrobex.sdk.stats.domain.model;

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat;

public interface ServiceStateStat {

    RadioStat getVoiceRadioTechnology();

    RadioStat getDataRadioTechnology();

    CoverageStat getVoiceCoverage();

    CoverageStat getDataCoverage();

    int getChannel();

    CellIdentityStat getCellIdentity();

    final class Unknown implements ServiceStateStat {

        public static final Unknown INSTANCE = new Unknown();
        /**
         * The private constructor means INSTANCE is the only Unknown object.
         */
        private Unknown() {
            // Empty, use INSTANCE
        }

        @Override
        public RadioStat getVoiceRadioTechnology() {
            return RadioStat.RADIO_UNKNOWN;
        }

        @Override
        public RadioStat getDataRadioTechnology() {
            return RadioStat.RADIO_UNKNOWN;
        }

        @Override
        public CoverageStat getVoiceCoverage() {
            return CoverageStat.COVERAGE_UNKNOWN;
        }

        @Override
        public CoverageStat getDataCoverage() {
            return CoverageStat.COVERAGE_UNKNOWN;
        }

        @Override
        public int getChannel() {
            // -1 marks an unknown channel.
            return -1;
        }

        @Override
        public CellIdentityStat getCellIdentity() {
            // No identity is known here, so callers of Unknown must handle null.
            return null;
        }
    }
}
