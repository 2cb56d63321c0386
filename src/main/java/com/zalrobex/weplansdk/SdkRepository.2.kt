package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.domain.controller.sampling.SdkSamplingController

object SdkRepository {

    fun resolveMode(context: Context): SamplingMode {
        // The first matching branch wins: Job needs both JobScheduler availability and a pending
        // job; otherwise Service if power state allows it, else None. Unknown is never returned
        // here.
        return when {
            AndroidVersion.isJobSchedulerAvailable() &&
                    SdkSamplingController.hasPendingJob(context) -> SamplingMode.Job
            with(PowerState) { context.isServiceRunning() } -> SamplingMode.Service
            else -> SamplingMode.None
        }
    }

    /**
     * value has no val, so it is not readable after construction; only label is exposed.
     */
    enum class SamplingMode(value: Int, val label: String) {
        Unknown(-1, "Unknown"),
        None(0, "None"),
        Service(1, "Service"),
        Job(2, "JobScheduler");

        companion object
    }
}
