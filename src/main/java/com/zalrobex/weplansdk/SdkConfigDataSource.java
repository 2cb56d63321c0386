/*
 * Generic config source that can get, create from client credentials, save and clear a config.
 */
package com.zalrobex.weplansdk;

public interface SdkConfigDataSource<CONFIG> {

    CONFIG get();

    CONFIG create(ClientCredentials2 clientCredentials);

    void save(ClientCredentials2 clientCredentials);

    void clear();
}
