/*
 * Exposes data and usage limits counted in days, weeks and months, plus a fine-grain data flag.
 * The nested singleton supplies fixed default values.
 */
package com.zalrobex.weplansdk;

public interface DataRetentionSettings {
    int getDataMaxDays();
    int getUsageMaxDays();
    int getUsageMaxWeeks();
    int getUsageMaxMonths();
    boolean shouldGetFineGrainData();
    /**
     * Defaults are 90 data days, 14 usage days, 4 usage weeks and 6 usage months, with fine-grain
     * data on. The private constructor keeps Instance as the only object.
     */
    final class DefaultDataRetentionSettings implements DataRetentionSettings {

        public static final DefaultDataRetentionSettings Instance = new DefaultDataRetentionSettings();

        private DefaultDataRetentionSettings() {}

        @Override
        public int getDataMaxDays() {
            return 90;
        }

        @Override
        public int getUsageMaxDays() {
            return 14;
        }

        @Override
        public int getUsageMaxWeeks() {
            return 4;
        }

        @Override
        public int getUsageMaxMonths() {
            return 6;
        }

        @Override
        public boolean shouldGetFineGrainData() {
            return true;
        }
    }
}
