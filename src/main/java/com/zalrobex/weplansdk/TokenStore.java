package com.zalrobex.weplansdk;

/**
 * Declares reading the current token and removing a given one.
 */
public interface TokenStore<TOKEN extends AccessTokenInfo> {

    TOKEN get();

    void remove(TOKEN token);
}
