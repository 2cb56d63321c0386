/*
 * Holder whose setter accepts any ApiCredential, while its getter returns the generic subtype.
 */
package com.zalrobex.weplansdk;

public interface ApiCredentialHolder<API_CREDENTIAL extends ApiCredential> {
    void set(ApiCredential apiCredential);
    API_CREDENTIAL get();
}
