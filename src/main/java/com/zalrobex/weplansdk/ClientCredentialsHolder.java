/*
 * Get and set access to a single ClientCredentials2 configuration object.
 */
package com.zalrobex.weplansdk;

public interface ClientCredentialsHolder {
    void setConfig(ClientCredentials2 config);
    ClientCredentials2 getConfig();
}
