package com.zalrobex.user.domain.user.info;

/**
 * Read-only view of a user's age, age range, gender and send status.
 */
public interface UserInfo {
    boolean hasBeenSent();

    int getAgeBirth();

    UserAgeRange getAgeRange();

    UserGender getGender();
}
