package com.zalrobex.weplansdk;

/**
 * Reports error text together with the SDK account it happened under.
 */
public interface ErrorReporter {
    SdkAccount getAccount();

    void logError(String message, Throwable throwable, SdkAccount sdkAccount);

    /**
     * Reports under the current account; a failing account lookup reports under none.
     */
    default void logError(String message, Throwable throwable) {
        SdkAccount account;
        try {
            account = getAccount();
        } catch (Exception e) {
            account = null;
        }
        logError(message, throwable, account);
    }
}
