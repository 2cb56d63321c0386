package com.zalrobex.weplansdk

/**
 * The per-subscription network events, as the ping detector names them: it reads the network of
 * the subscription it pings on.
 */
typealias RepositoryEventSource<T> = EventSource2<T>

typealias NetworkStatus = NetworkEvent2

val SdkRepository.eventSource: EventSource2<NetworkEvent2> get() = getNetworkEvent()

/**
 * The latest event for the subscription, or null when there is none.
 */
fun <T : TimedSnapshot> EventGetter<T>.get(sdkSubscription: SimConnectionInfo): T? = getEvent(sdkSubscription)
