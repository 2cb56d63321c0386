package com.zalrobex.user.domain.user.info;

public enum UserAgeRange {
    Unknown
}
