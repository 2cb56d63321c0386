/*
 * Holds a client id and secret fixed at construction and exposes them through ClientCredentials2.
 * The getters substitute an empty string for null, so callers never receive null. Validity
 * checking is delegated to ClientCredentials2.DefaultImpls.
 */
package com.zalrobex.weplansdk;

final class ClientCredentials implements ClientCredentials2 {

    private final String clientId;
    private final String clientSecret;

    public ClientCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public String getClientId() {
        // A null id reads back as "", so isValid() and every other caller see an empty string
        // rather than null.
        return clientId == null ? "" : clientId;
    }

    @Override
    public String getClientSecret() {
        return clientSecret == null ? "" : clientSecret;
    }

    @Override
    public boolean isValid() {
        return ClientCredentials2.DefaultImpls.isValid(this);
    }
}
