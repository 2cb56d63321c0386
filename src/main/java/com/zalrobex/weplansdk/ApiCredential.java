/*
 * Credential type that exposes a single JWT token string.
 */
package com.zalrobex.weplansdk;

public interface ApiCredential {
    String getJwtToken();
}
