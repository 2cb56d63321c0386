/*
 * Extends UserInfo with an update of gender, age range and a minutes-difference value, and with a
 * setter for the synced flag.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.user.domain.user.info.UserAgeRange;
import com.zalrobex.user.domain.user.info.UserGender;
import com.zalrobex.user.domain.user.info.UserInfo;

public interface UserProfile extends UserInfo {
    void update(UserGender userGender, UserAgeRange userAgeRange, int minutesDiffWithWeplanTime);

    void updateSyncStatus(boolean isSynced);
}
