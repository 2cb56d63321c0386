package com.zalrobex.weplansdk;

public interface LogSource {

    /**
     * Returns one interceptor provider for each token type.
     */
    ValueProvider<NetworkClient.RequestInterceptor> getLog(LogTokenType type);

    public enum LogTokenType {
        Token,
        Logger,
        UserAgent,
        Chucker;
    }

}
