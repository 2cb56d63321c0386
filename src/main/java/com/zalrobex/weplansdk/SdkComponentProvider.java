/*
 * Single access point to the SDK's main parts: the client, SDK and service repositories, the
 * repository and synchronizer providers, the enablers, the client contract, storage and trigger
 * settings.
 */
package com.zalrobex.weplansdk;

public interface SdkComponentProvider {
    ClientRepository getClientRepository();

    EnablerProvider getEnablerProvider();

    RepositoryProvider getRepositoryProvider();

    SdkClientContract getSdkClientContract();

    SdkRepository getSdkRepository();

    SdkStorage getSdkStorage();

    ServiceRepository getServiceRepository();

    SynchronizerProvider getSynchronizerProvider();

    TriggerSettingsRepository getTriggerSettingsRepository();
}
