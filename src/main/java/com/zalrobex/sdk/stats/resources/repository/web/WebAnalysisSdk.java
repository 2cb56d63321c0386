/*
 * Result of a web page analysis: its URL plus one long value for each page loading phase.
 */
package com.zalrobex.sdk.stats.resources.repository.web;

public interface WebAnalysisSdk {

    String getUrl();

    long getAppCache();

    long getDns();

    long getDomContentLoaded();

    long getLoad();

    long getProcessing();

    long getRedirect();

    long getRequest();

    long getResponse();

    long getTcp();

    long getUnload();

}
