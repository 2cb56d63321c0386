/*
 * Supplies the stats module with its service-state event detector. A ServiceStateEventMapper is
 * created on first access, and that same instance is returned on every later call.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.resources.event.EventDetectorStat
import com.zalrobex.sdk.stats.resources.event.MultiSimEventStat
import com.zalrobex.sdk.stats.resources.event.SdkEventDetectorProvider

class ServiceStateDetectorProvider(context: Context) : SdkEventDetectorProvider {

    /**
     * Lazy, so the context is not used until the detector is first requested.
     */
    private val detector: EventDetectorStat<MultiSimEventStat<ServiceStateStat>> by lazy { ServiceStateEventMapper(context) }

    override val serviceStateEventDetector: EventDetectorStat<MultiSimEventStat<ServiceStateStat>> get() {
        return detector
    }
}
