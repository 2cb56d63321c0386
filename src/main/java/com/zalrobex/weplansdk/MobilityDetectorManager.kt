/*
 * Chooses and swaps the source of ActivityType2 mobility events. getCurrentDetector picks
 * MobilityTrigger, built on MobilityIntervalSensor, when activity recognition is needed but not
 * granted, and MobilityCollector otherwise. The first read of recognizer adds a listener to the
 * Wi-Fi status source, and its isEnabled changes drive applyDetectorChange. That method moves the
 * listeners to the newly chosen detector. Detectors are lazy and cached, so switching back reuses
 * the same instance.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.logger.Logger

internal class MobilityDetectorManager(
    private val context: Context,
    private val eventDetectorProvider: SdkRepository,
) {

    /**
     * Needs both an Android Q or newer device and an app targeting Q. When false,
     * applyDetectorChange does nothing and needsActivityPermission is false, so MobilityCollector
     * is always chosen.
     */
    private val isAvailable: Boolean = AndroidVersion.isAndroidQOrAbove()
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q

    private var currentDetector: EventSource<ActivityType2>? = null

    private val recognizer by lazy {
        val mobilitySourceInfo = context.getSdkRepository()
            .getWifiStatusSource()

        mobilitySourceInfo.addListener {
            applyDetectorChange(it.isEnabled)
        }

        mobilitySourceInfo
    }

    /**
     * Built on the first getSensorWindowDetector call; separate from the current activity detector
     * choice.
     */
    private val sensorDetectorLazy = lazy {
        val detector = SensorListWindowEventDetector(context)
        Logger.tag("Mobility").info("Selected SensorListWindowEventDetector")
        detector
    }

    private val mobilityDetectorLazy by lazy {
        MobilityIntervalSensor(eventDetectorProvider, context.getSdkRepository(), recognizer)
    }

    private val statusDetectorLazy = lazy {
        val detector = MobilityCollector(context)
        Logger.tag("Mobility").info("Selected MobilityStatusEventDetector")
        detector
    }

    private val mobilityStatusDetectorLazy by lazy {
        // Wraps the same cached MobilityIntervalSensor that getMobilityDetector returns.
        MobilityTrigger(getMobilityDetector())
    }

    private fun selectEventDetector(): EventSource<ActivityType2> {
        return if (needsActivityPermission()) {
            mobilityStatusDetectorLazy
        } else {
            statusDetectorLazy.value
        }
    }

    fun getMobilityDetector() = mobilityDetectorLazy

    private fun getSensorDetector(): ToggleableEventDetector<MotionSnapshot> {
        return sensorDetectorLazy.value
    }

    fun getSensorWindowDetector(): ToggleableEventDetector<MotionSnapshot> {
        return getSensorDetector()
    }

    private fun isStatusDetectorActive(): Boolean {
        return currentDetector is MobilityTrigger
    }

    private fun isSettingsEnabled(): Boolean {
        return recognizer.settings.isEnabled
    }

    private fun applyDetectorChange(isEnabled: Boolean) {
        // Acts only when isEnabled disagrees with whether MobilityTrigger is current. The new
        // choice is still remade by selectEventDetector, which also weighs settings and
        // permission.
        if (this.isAvailable && isEnabled != isStatusDetectorActive()) {

            val previousDetector = currentDetector

            Logger.info("Previous mobility event detector: ${previousDetector?.let { it::class.java.simpleName }}")

            val newDetector = selectEventDetector()

            // Listeners move before the field changes. On the first change, with nothing chosen
            // yet, there is nothing to move.
            previousDetector?.moveListenersTo(newDetector)

            currentDetector = newDetector

            Logger.info("Current mobility event detector: ${ this.currentDetector?.let { it::class.java.simpleName } }")
        }
    }

    // True only when available, enabled in settings and the activity recognition check is negative
    private fun needsActivityPermission(): Boolean {
        Logger.tag("Mobility").info("available: $isAvailable")

        // The call to not() applies to the let result, so, for example, settings disabled gives
        // true then false. The permission is checked only when available and enabled.
        val needsPermission = isAvailable && isSettingsEnabled().also {
            Logger.tag("Mobility").info("enabled: $it")
        }.let {
            if (it) {
                PermissionChecker.isGranted2(context, SdkPermission.ACTIVITY_RECOGNITION).also {
                    Logger.tag("Mobility").info("permission: $it")
                }
            } else true
        }.not()

        return needsPermission
    }

    /**
     * Synchronized so that concurrent first calls choose once; the !! holds because a null field
     * was just set.
     */
    @Synchronized
    fun getCurrentDetector(): SdkEventDetector<ActivityType2> {
        if (this.currentDetector == null) {
            currentDetector = selectEventDetector()
            Logger.info("Init mobility event detector: ${ this.currentDetector?.let { it::class.java.simpleName } }")
        }
        return currentDetector!!
    }

}
