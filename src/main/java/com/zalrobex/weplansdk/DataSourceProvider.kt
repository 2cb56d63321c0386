/*
 * Supplies the alarm sources and detectors required by SdkClientContract, all built from one
 * context. Four are created lazily on their first request and then reused. The hourly one is
 * chosen and built when the provider itself is constructed.
 */
package com.zalrobex.weplansdk

import android.content.Context

class DataSourceProvider(private val context: Context): SdkClientContract {

    /**
     * Each lazy holds a single instance, so repeated calls to a getter return the same object.
     * Note that getIntervalAlarm is backed by connectionRepository and getAlarmSource by
     * networkRepository.
     */
    private val connectionRepositoryLazy = lazy { AlarmScheduler.Interval(context) }
    private val sensorRepositoryLazy = lazy { DailyAlarmTrigger(context) }
    private val dataRepositoryLazy = lazy { PreDayAlarm(context) }
    private val networkRepositoryLazy = lazy { AlarmScheduler.Minutely(context) }

    override fun getPreDayAlarm(): AlarmDetector = dataRepository
    override fun getAlarmSource(): AlarmSource = networkRepository
    override fun getDailyAlarm(): AlarmDetector = sensorRepository
    override fun getIntervalAlarm(): AlarmSource = connectionRepository
    override fun getHourlyAlarm(): AlarmSource = hourlyAlarm

    /**
     * This one is created eagerly and chosen once: Marshmallow and later get AlarmScheduler.Sync,
     * older versions get SyncAlarmScheduler.
     */
    private val hourlyAlarm: AlarmSource =
        if (AndroidVersion.isAtLeastM()) {
            AlarmScheduler.Sync(context)
        } else {
            SyncAlarmScheduler(context)
        }

    /**
     * Reading one of these delegated properties for the first time triggers creation through the
     * lazy above it.
     */
    private val sensorRepository: DailyAlarmTrigger by sensorRepositoryLazy
    private val connectionRepository: AlarmScheduler.Interval by connectionRepositoryLazy
    private val networkRepository: AlarmScheduler.Minutely by networkRepositoryLazy
    private val dataRepository: PreDayAlarm by dataRepositoryLazy
}
