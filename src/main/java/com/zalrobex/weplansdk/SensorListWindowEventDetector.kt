package com.zalrobex.weplansdk

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

/**
 * Samples the motion sensors of the sensor-window settings (linear acceleration by default) and
 * emits one MotionSnapshot per window: every sample read since the window started, once the
 * window duration has passed. Sensors run only while the detector has listeners and is enabled;
 * disable() stops them until enable().
 */
class SensorListWindowEventDetector(
    private val context: Context
) : BaseEventDetector<MotionSnapshot>(), ToggleableEventDetector<MotionSnapshot> {

    override val source: EventType get() = EventType.SensorListWindow

    private val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val settingsRepository: SensorConfigRepository by lazy {
        context.getSdkRepository().getScanWifiRepository()
    }

    private var enabled = true
    private var monitoring = false
    private var window: Window? = null

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) = onSample(event)

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    private class Window(val settings: SensorConfig, val startDate: WeplanDate) {
        val events = HashMap<SensorType, MutableList<SensorSample>>()

        fun isOver(now: WeplanDate): Boolean =
            now.millis - startDate.millis >= settings.windowDurationInSeconds * 1000L
    }

    private class Sample(
        private val timestamp: Long,
        private val values: FloatArray,
        private val accuracy: Int
    ) : SensorSample {
        override fun getTimestamp(): Long = timestamp
        override fun getValues(): FloatArray = values
        override fun getAccuracy(): Int = accuracy
    }

    private class WindowSnapshot(
        override val events: Map<SensorType, List<SensorSample>>,
        override val sensorSettings: SensorConfig,
        override val startDate: WeplanDate
    ) : MotionSnapshot

    @Synchronized
    private fun onSample(event: SensorEvent) {
        val current = window ?: return
        val type = SensorType.fromCode(event.sensor.type)
        // The values array is reused by the framework, so each sample keeps its own copy.
        current.events.getOrPut(type) { mutableListOf() }
            .add(Sample(event.timestamp, event.values.copyOf(), event.accuracy))

        val now = WeplanDateUtils.now()
        if (current.isOver(now)) {
            window = Window(current.settings, now)
            notifyEvent(WindowSnapshot(current.events.mapValues { it.value.toList() }, current.settings, current.startDate))
        }
    }

    @Synchronized
    override fun startMonitoring() {
        monitoring = true
        if (enabled) startSensors()
    }

    @Synchronized
    override fun stopMonitoring() {
        monitoring = false
        stopSensors()
    }

    @Synchronized
    override fun enable() {
        enabled = true
        if (monitoring) startSensors()
    }

    @Synchronized
    override fun disable() {
        enabled = false
        stopSensors()
    }

    private fun startSensors() {
        if (window != null) return
        val settings = settingsRepository.getSettings() ?: SensorConfig.DefaultSensorConfig
        window = Window(settings, WeplanDateUtils.now())
        settings.sensorTypeList.forEach { type ->
            val sensor = sensorManager.getDefaultSensor(type.code)
            if (sensor == null) {
                Logger.tag("Mobility").info("Sensor ${type.typeName} not available")
            } else {
                sensorManager.registerListener(sensorListener, sensor, settings.sensorDelayInMicroSeconds)
            }
        }
    }

    private fun stopSensors() {
        if (window == null) return
        sensorManager.unregisterListener(sensorListener)
        // Samples of an unfinished window are dropped.
        window = null
    }
}
