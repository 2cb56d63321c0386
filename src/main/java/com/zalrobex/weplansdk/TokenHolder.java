package com.zalrobex.weplansdk;

/**
 * Declares a get and set pair for a string token.
 */
public interface TokenHolder {
    String getToken();
    void setToken(String token);
}
