package com.zalrobex.sdk.stats.domain.converter;

/**
 * Turns an SDK model of class FROM into the stat TO kept for the stats screens.
 */
public interface ModelStatConverter<FROM, TO> {
    Class<FROM> getFromClazz();

    TO parse(FROM from);
}
