package com.zalrobex.user.domain.user.info;

/**
 * The stored user info (gender, age range, birth age) and whether it has been sent.
 */
public interface UserInfoRepository {

    /** Null when nothing has been stored. */
    UserInfo getUserInfo();

    void setInfo(UserGender userGender, UserAgeRange ageRange, int birthAge);

    void markAsSent();
}
