/*
 * Returns an OkHttp interceptor provider for one of four log token types.
 */
package com.zalrobex.weplansdk;

public interface LogSource {

    InstanceProvider<okhttp3.Interceptor> getLog(LogTokenType type);

    public enum LogTokenType {
        Token,
        Logger,
        UserAgent,
        Chucker;
    }

}
