package com.zalrobex.weplansdk;

import java.util.List;

/**
 * The selection result goes to the ApiCall callback, because select returns nothing.
 */
public interface ServerSelector {
    void select(List<? extends SpeedTestServer> list, Callbacks.ApiCall apiCall);
}
