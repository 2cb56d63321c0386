package com.zalrobex.sdk.stats.domain.web;

import android.graphics.Bitmap;

import com.zalrobex.utils.date.WeplanDate;

/**
 * One web page load: the page, its size, an optional screenshot, the error if it failed, and the
 * time in milliseconds of each loading phase.
 */
public interface WebStat {
    WeplanDate getDate();

    String getUrl();

    int getWidth();

    int getHeight();

    Bitmap getSnapshot();

    /**
     * Null when the load did not fail.
     */
    Integer getErrorCode();

    String getErrorDescription();

    long getRedirect();

    long getAppCache();

    long getDns();

    long getTcp();

    long getRequest();

    long getResponse();

    long getUnload();

    long getProcessing();

    long getDomContentLoaded();

    long getLoad();

    /**
     * The phases added up.
     */
    default long getTotalTime() {
        return getRedirect() + getAppCache() + getDns() + getTcp() + getRequest() + getResponse()
                + getUnload() + getProcessing() + getDomContentLoaded() + getLoad();
    }
}
