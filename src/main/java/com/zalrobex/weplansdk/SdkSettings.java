/*
 * Full SDK settings bundle: credentials, account, config, custom KPI settings and global KPI
 * settings.
 */
package com.zalrobex.weplansdk;

public interface SdkSettings {
    CredentialProvider getAuth();

    SdkAccount getSdkAccount();

    SdkConfig getSdkConfig();

    CustomKpiSettings getSdkCustomKpiSettings();

    KpiSettingsProvider getSdkGlobalKpiSettings();
}
