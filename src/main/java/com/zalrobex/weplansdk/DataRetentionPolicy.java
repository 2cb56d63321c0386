package com.zalrobex.weplansdk;

public interface DataRetentionPolicy {

    /**
     * Default: data stays valid for 7 days, and older data may be deleted.
     */
    final class DefaultDataRetentionPolicy implements DataRetentionPolicy {

        public static final DataRetentionPolicy.DefaultDataRetentionPolicy DEFAULT = new DataRetentionPolicy.DefaultDataRetentionPolicy();

        private DefaultDataRetentionPolicy() {
            super();
        }

        @Override
        public boolean canDeleteOldData() {
            return true;
        }

        @Override
        public int getDaysToConsiderDataValid() {
            return 7;
        }
    }

    /**
     * Tells whether old data may be deleted.
     */
    boolean canDeleteOldData();

    /**
     * Number of days during which data is considered valid.
     */
    int getDaysToConsiderDataValid();
}
