package com.zalrobex.sdk.stats.domain.log;

import com.zalrobex.sdk.stats.domain.user.AccountData;

/**
 * A message the SDK logs, with the account and SDK version it happened under.
 */
public interface SdkLog {
    AccountData getAccountExtraData();

    Throwable getException();

    String getMessage();

    String getSdkVersionName();
}
