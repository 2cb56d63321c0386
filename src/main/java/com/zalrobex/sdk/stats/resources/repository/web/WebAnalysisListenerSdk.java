/*
 * Callback that receives either a completed web analysis or an integer error code.
 */
package com.zalrobex.sdk.stats.resources.repository.web;

public interface WebAnalysisListenerSdk {

    void onWebAnalysisDone(WebAnalysisSdk webAnalysisSdk);

    void onError(int errorCode);

}
