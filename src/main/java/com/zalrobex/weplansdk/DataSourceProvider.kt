package com.zalrobex.weplansdk

import android.content.Context

class DataSourceProvider(private val context: Context): SdkClientContract {

    /**
     * Each scheduler is built on first read, so no Context-bound object exists until it is needed.
     */
    private val connectionRepositoryLazy = lazy { AlarmScheduler.IntervalAlarmScheduler(context) }
    private val sensorRepositoryLazy = lazy { DailyAlarmTrigger(context) }
    private val dataRepositoryLazy = lazy { PreDayAlarm(context) }
    private val networkRepositoryLazy = lazy { AlarmScheduler.ExactAlarmScheduler(context) }

    /**
     * These are getters, so they reach the delegates declared below only when read, never during
     * construction.
     */
    override val cellRepository: AlarmDetector get() = dataRepository
    override val wifiRepository: Scheduler get() = networkRepository
    override val sensorRepositoryProvider: AlarmDetector get() = sensorRepository
    override val connectionRepositoryProvider: Scheduler get() = connectionRepository

    /**
     * This one is created eagerly and chosen once: Marshmallow and later get NewApiAlarmScheduler,
     * older versions get SyncAlarmScheduler.
     */
    override val connectivityDetectorProvider: Scheduler =
        if (AndroidVersion.isAtLeastM()) {
            AlarmScheduler.NewApiAlarmScheduler(context)
        } else {
            SyncAlarmScheduler(context)
        }

    private val sensorRepository: DailyAlarmTrigger by sensorRepositoryLazy
    private val connectionRepository: AlarmScheduler.IntervalAlarmScheduler by connectionRepositoryLazy
    private val networkRepository: AlarmScheduler.ExactAlarmScheduler by networkRepositoryLazy
    private val dataRepository: PreDayAlarm by dataRepositoryLazy
}
