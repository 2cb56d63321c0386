package com.zalrobex.sdk.stats.resources.repository.telephony

import com.zalrobex.sdk.stats.domain.model.ServiceStateStat

interface SdkPhoneListenerStat {
    fun onServiceStateStat(serviceState: ServiceStateStat)
}
