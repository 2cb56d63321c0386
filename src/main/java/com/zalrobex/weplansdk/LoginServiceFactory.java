package com.zalrobex.weplansdk;

import android.content.Context;

/**
 * Singleton. Clients are built by ServerClientFactory's createClient from the context, the
 * credentials and the base URL.
 */
public final class LoginServiceFactory implements ServerClientFactory {

    public final static LoginServiceFactory INSTANCE = new LoginServiceFactory();

    private LoginServiceFactory() {
        super();
    }

    @Override
    public LoginRepository createClient(Context context, ClientCredentials2 clientCredentials, String baseUrl) {
        return ServerClientFactory.super.createClient(context, clientCredentials, baseUrl);
    }
}
