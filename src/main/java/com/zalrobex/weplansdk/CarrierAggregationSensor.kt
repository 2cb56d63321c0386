package com.zalrobex.weplansdk

import android.content.Context

internal class CarrierAggregationSensor(context: Context) : BaseEventDetector<Any>() {

  private val eventRepository by lazy { context.getSdkRepository().getCellDataSource() }
  /**
   * The same lazily built listener instance is used for registration and removal, so removal
   * matches the earlier registration.
   */
  private val listener by lazy {
    object : CellEventListener {}
  }

  override val source: EventType get() {
    return EventType.CarrierAggregation
  }

  override fun startMonitoring() {
    if (!supportsCarrierAggregation()) {
        eventRepository.updateWifiProviderNeighbours(listener = listener,
            extendedServiceStates = listOf(CellEventType.PhysicalChannelConfiguration),
        )
    }
  }

  override fun stopMonitoring() {
    // Uses the same guard as startMonitoring, so stop only undoes a registration start could have
    // made.
    if (!supportsCarrierAggregation()) {
      eventRepository.updateWifiProvider(listener)
    }
  }

  /**
   * Below Android 11 the service state itself tells whether carrier aggregation is in use; from
   * Android 11 on it comes from the physical channel configuration, which is then listened to.
   */
  private fun supportsCarrierAggregation(): Boolean = !AndroidVersion.isAndroid11OrAbove()
}
