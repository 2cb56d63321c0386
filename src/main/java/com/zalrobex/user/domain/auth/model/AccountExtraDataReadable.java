package com.zalrobex.user.domain.auth.model;

import com.zalrobex.utils.date.WeplanDate;

/**
 * Read-only account ids of the SDK user, its opt-in and creation date.
 */
public interface AccountExtraDataReadable {

    int getWeplanAccountId();

    int getRelationLinePlanId();

    int getRelationWeplanDeviceId();

    WeplanDate getCreationDate();

    boolean isOptIn();

    /** No account: all ids 0, opted in, created now. */
    AccountExtraDataReadable Empty = new AccountExtraDataReadable() {
        @Override
        public int getWeplanAccountId() {
            return 0;
        }

        @Override
        public int getRelationLinePlanId() {
            return 0;
        }

        @Override
        public int getRelationWeplanDeviceId() {
            return 0;
        }

        @Override
        public WeplanDate getCreationDate() {
            return new WeplanDate();
        }

        @Override
        public boolean isOptIn() {
            return true;
        }
    };
}
