package com.zalrobex.sdk.core.repository.kpi.web

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.WaitTimeSettings
import com.zalrobex.weplansdk.WebAnalysisListener

/**
 * Runs one web analysis as a job (needing a network) and broadcasts its result to the
 * WebAnalysisListener that asked for it. start schedules it for a URL and wait settings.
 */
class WebAnalysisJobService : JobService() {

    private var dataSource: WebViewWebAnalysisDataSource? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val extras = params.extras
        val url = extras.getString(EXTRA_URL) ?: return false
        val settings = WaitTimeSettings.fromJson(extras.getString(EXTRA_SETTINGS))
            ?: WaitTimeSettings.DefaultWaitTimeSettings
        dataSource = WebViewWebAnalysisDataSource(this).also { source ->
            source.doAnalysis(url, settings) { result ->
                result?.let { WebAnalysisListener.send(this, it) }
                jobFinished(params, false)
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        private const val JOB_ID = 0x5EB
        private const val EXTRA_URL = "url"
        private const val EXTRA_SETTINGS = "settings"

        fun start(context: Context, url: String, settings: WaitTimeSettings) {
            val extras = PersistableBundle().apply {
                putString(EXTRA_URL, url)
                putString(EXTRA_SETTINGS, settings.toJsonString())
            }
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, WebAnalysisJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0)
                .setExtras(extras)
                .build()
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            if (scheduler.schedule(job) != JobScheduler.RESULT_SUCCESS) {
                Logger.info("Web analysis job not scheduled")
            }
        }
    }
}
