package com.zalrobex.weplansdk

/** The repository's primary, most recent, current and default subscriptions, read as properties. */
val SdkSubscriptionRepository.primarySubscription: SimConnectionInfo
    get() = getPrimarySubscription()

val SdkSubscriptionRepository.mostRecentSubscription: SimConnectionInfo
    get() = getMostRecentSubscription()

val SdkSubscriptionRepository.currentSubscription: SimConnectionInfo
    get() = getCurrentSubscription()

val SdkSubscriptionRepository.defaultSubscription: SimConnectionInfo
    get() = getDefaultSubscription()

/** The account the repository holds now, rebuilt from storage after clearCache. */
val SdkAccountRepository.sdkAccount: SdkSubscriptionRepository
    get() = getSdkAccount()

/** The SIM manager that tells whether the SIMs still wait for their synchronization. */
internal val RepositoryProvider.sdkStatusSource: SimManager
    get() = getSdkStatusRepository()

/** The phone's SIM subscriptions that are active now. */
val PhoneSimSubscriptionState.activeSubscriptions: List<SimInfo>
    get() = subscriptions

/** The SDK settings the config synchronizer fetches and reports. */
typealias SdkConfigurationEvent = SdkSettings

val SdkRepository.configEventDetector: SdkEventDetector<SdkConfigurationEvent>
    get() = getConfigSynchronizer()

/** The account's relation ids of a phone SIM; null when no account subscription matched it. */
val SimInfo.relationLinePlanId: Int?
    get() = (this as? SimManager.PhoneSimWithData)?.getRelationLinePlanId()

val SimInfo.relationWeplanDeviceId: Int?
    get() = (this as? SimManager.PhoneSimWithData)?.getRelationWeplanDeviceId()
