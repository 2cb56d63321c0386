/*
 * Gathers SDK collaborators from Context extension functions into one provider object. Every
 * member except statsSource is resolved when this object is constructed, while statsSource is
 * built on first access.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class SdkDependencies(context: Context): SdkDependenciesProvider {

    override val sdkRepository: SdkRepository = context.getDetectorProvider()
    override val settingsProvider: TriggerProvider = context.getSdkInstance()

    override val cellStatProvider: KpiRepositoryProvider = context.getRepository()

    override val telephonyRepository: NetworkInfoProvider = context.getSdkManager()

    override val networkStatProvider: SdkClientContract = context.toSdkManager()
    /**
     * Both this and sdkSessionRepository call getSdkRepository separately.
     */
    override val sdkSettings: TriggerSettingsRepository =
        context.getSdkRepository().getTriggerSettingsRepository()

    /**
     * Each SdkDependencies instance creates its own PendingSyncProcessor.
     */
    override val sdkEventManager: PendingSyncProcessor =
        PendingSyncProcessor(context)

    override val sdkSessionRepository: RepositoryProvider =
        context.getSdkRepository()

    /**
     * Lazy, so SdkLoginService is only built when statsSource is first read.
     */
    override val statsSource: SdkLoginRepository by lazy {
        SdkLoginService(context)
    }

}
