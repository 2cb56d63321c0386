/*
 * Schedules and runs a persisted JobScheduler job that starts SDK sampling. scheduleJob replaces
 * any job with the fixed id. When that job starts, the service sets the service mode and, on
 * Android N or above, starts the SDK with no end timer. Older versions run a limited job that a
 * main-thread timer ends later. The end and stop paths each publish a SamplingEvent and call
 * scheduleJob again, so a new job is registered after each run.
 */
package com.zalrobex.sdk.core.domain.controller.sampling

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalrobex.sdk.core.service.ServiceMode
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ActionEventSource
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.CrashReporter
import com.zalrobex.weplansdk.StatusProvider
import com.zalrobex.weplansdk.getProvider

object SdkSamplingController {

    /**
     * One id is shared by hasPendingJob, cancel and schedule, so at most one such job is
     * registered.
     */
    private const val SDK_UNLIMITED_JOB_ID = 27071987

    fun hasPendingJob(context: Context): Boolean {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        return jobScheduler.allPendingJobs.any { it.id == SDK_UNLIMITED_JOB_ID }
    }

    fun scheduleJob(context: Context) {
        Logger.info("Start Scheduler")
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // Cancelling first also stops a running job with this id; endLimitedJob and onStopJob call
        // this from inside the job itself.
        jobScheduler.cancel(SDK_UNLIMITED_JOB_ID)
        // Needs any network, survives reboots through setPersisted, and retries with linear
        // backoff starting at 10 s.
        jobScheduler.schedule(JobInfo.Builder(SDK_UNLIMITED_JOB_ID,
                ComponentName(context, SdkSampleJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setRequiresCharging(false)
                .setBackoffCriteria(10000L, JobInfo.BACKOFF_POLICY_LINEAR)
                .build())
    }

    class SdkSampleJobService : JobService() {

        private val sdkRepository: StatusProvider by lazy { baseContext.getProvider() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * Set only on the limited path; on the unlimited path it stays null and jobFinished is
         * skipped.
         */
        private var jobParameters: JobParameters? = null

        override fun onStartJob(params: JobParameters?): Boolean {
            Logger.info("Job Started")
            CrashReporter.init(this)

            ServiceMode.current = ServiceMode.JobScheduler

            if (AndroidVersion.isAndroidNOrAbove()) {
                startUnlimitedSdk()
            } else {
                startLimitedJob(params)
            }
            // Returning true keeps the job active after onStartJob returns, until jobFinished is
            // called or the system stops it.
            return true
        }

        private fun startUnlimitedSdk() {
            sdkRepository.start(StartUnlimitedJobCallback::startSdkFromUnlimitedJob)
        }

        private fun startLimitedJob(params: JobParameters?) {
            Logger.info("Start Limited Job")
            this.jobParameters = params

            // Ends the limited job shortly before the system time limit
            mainHandler.postDelayed(limitedJobEndTask, 585_000)

            sdkRepository.start(StartLimitedJobCallback::startSdkFromLimitedJob)
        }

        /**
         * Lazy, so the same Runnable instance is both posted here and removed in onStopJob.
         */
        private val limitedJobEndTask: Runnable by lazy {
            Runnable {
                endLimitedJob()
            }
        }

        /**
         * Publishes End, then stops the SDK 5 s later without blocking the main thread.
         */
        private fun endLimitedJob() {
            Logger.info("End Limited Job")
            ActionEventSource.SdkSamplingEvent.publish(SamplingEvent.End)
            mainHandler.postDelayed({
                sdkRepository.stop()

                try {
                    jobParameters?.apply {
                        // Passing false means no retry is requested; the next run comes from the
                        // scheduleJob call below instead.
                        jobFinished(this, false)
                    }
                } catch (e: Exception) {
                    Logger.error(e,"Error finishing job")
                }
                scheduleJob(baseContext)
            }, 5_000)
        }

        override fun onStopJob(params: JobParameters?): Boolean {
            try {
                // Only the pending end task is removed; a stop already posted by endLimitedJob is
                // separate.
                mainHandler.removeCallbacks(limitedJobEndTask)
            } catch (ex: Exception) {
                Logger.error(ex, "Error trying to remove future job end")
            }

            ActionEventSource.SdkSamplingEvent.publish(SamplingEvent.Stop)
            scheduleJob(baseContext)
            // Returning true asks the system to reschedule using the backoff criteria, in addition
            // to the explicit scheduleJob.
            return true
        }

        private object StartLimitedJobCallback {
            /**
             * Publishes Start whatever the value of success.
             */
            fun startSdkFromLimitedJob(success: Boolean) {
                Logger.info("SdkController started from limited job")
                ActionEventSource.SdkSamplingEvent.publish(SamplingEvent.Start)
            }
        }

        private object StartUnlimitedJobCallback {
            fun startSdkFromUnlimitedJob(success: Boolean) {
                Logger.info("SdkController started from unlimited job")
                ActionEventSource.SdkSamplingEvent.publish(SamplingEvent.Start)
            }
        }
    }

}
