/*
 * Picks one speed test server from a list and passes it to the callback.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface ServerSelector {
    void selectServer(List<SpeedTestServer> serverList, kotlin.jvm.functions.Function1<? super SpeedTestServer, kotlin.Unit> callback);
}
