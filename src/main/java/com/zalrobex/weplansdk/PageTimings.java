/*
 * Ten long-valued phases of a page load, from DNS and TCP through load, app cache and unload.
 */
package com.zalrobex.weplansdk;

public interface PageTimings {

    long getDns();

    long getTcp();

    long getRedirect();

    long getRequest();

    long getResponse();

    long getProcessing();

    long getDomContentLoaded();

    long getLoad();

    long getAppCache();

    long getUnload();

}
