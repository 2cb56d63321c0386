/*
 * Owns the SDK's status-bar notification: on construction it reads the saved default type, custom
 * id and info from preferences, reuses an active notification with the matching id or builds a
 * background one, and wraps it in a controller from NotificationFactory. setNotificationKind and
 * updateNotification swap that controller through applyNotificationKind. attachToService promotes
 * the service to foreground and stores it so later kind changes can re-attach it. Channel upkeep
 * is shared: the "coverage_analytics" channel is created whenever it is missing or its name
 * differs from the string resource, except for CustomForeground kinds. patchApplied, set after a
 * SecurityException, changes both channel recreation and the visibility check.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.NotificationType
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.extension.isPermissionAvailable
import com.zalrobex.sdk.core.service.BaseSdkService
import com.zalrobex.utils.logger.Logger

internal class NotificationController2(
    private val context: Context
) : NotificationControllerContract {

    /**
     * Set to true only when deleting the channel throws SecurityException. After that,
     * recreateChannel skips the delete attempt and isNotificationVisible returns true without
     * checking permission or channel state.
     */
    private var patchApplied = false

    companion object {
        private const val SdkNotificationManagerTag = "Noti"
        private const val DEFAULT_NOTIFICATION_TYPE_KEY = "defaultNotificationType"

        private const val CUSTOM_NOTIFICATION_ID_KEY = "customNotificationId"
        private const val NOTIFICATION_COMMUNITY_INFO_KEY = "customNotificationInfo"
        /**
         * Fixed id for non-custom types, and the fallback for getCustomNotificationId when no
         * custom id has been saved.
         */
        private const val NOTIFICATION_ID = 27071987
    }

    private var sdkService: BaseSdkService? = null
    /**
     * Converts SdkNotificationInfo to and from the JSON kept under
     * NOTIFICATION_COMMUNITY_INFO_KEY.
     */
    private val infoRepository: Serializer<SdkNotificationInfo> by lazy {
        SerializerFactory.createAdapter(SdkNotificationInfo::class.java)
    }

    private val preferences by lazy {
        context.getSdkRepository().getPreferenceStore()
    }

    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Because this is a single lazy instance, the object that applyNotificationKind passes to
     * removeListener is the same one that addListener registered.
     */
    private val actionListener by lazy {
        // Listener for all notification kinds, shows the current notification again when triggered
        object: NotificationController.NotificationListener {
            override fun onAction() {
                showNotification()
            }
        }
    }

    /**
     * Delegates to currentNotification, which init always assigns before any call can arrive.
     */
    override fun getNotificationKind() = currentNotification.getNotificationKind()

    private var currentNotification: NotificationController<Notification>

    init {
        val defaultType = getDefaultNotificationType()
        Logger.info("DefaultNotification Type: $defaultType")
        // Custom-id types use the saved id, and the other types use NOTIFICATION_ID. When nothing
        // is saved, both paths give 27071987.
        val notificationId = if (defaultType.usesCustomId()) getCustomNotificationId() else NOTIFICATION_ID
        // Reusing a still-posted notification with this id lets the new controller wrap what is
        // already on screen. Only when no such notification exists is a background notification
        // built on the SDK channel.
        val notification = notificationManager.activeNotifications
            .find { statusBarNotification -> statusBarNotification.id == notificationId }
            ?.notification
            ?.also {
                Logger.tag(SdkNotificationManagerTag)
                    .info("Notification recovered from activeNotifications using id $notificationId")
            }
            ?: BackgroundNotificationBuilder(context).build(getChannelId()).also {
                Logger.tag(SdkNotificationManagerTag).info("Using Background notification")
            }
        // notificationInfo is null when no info JSON has been saved.
        currentNotification = NotificationFactory.create(
            context = context,
            sdkNotificationKind = SdkNotificationKind.get(
                context = context,
                type = defaultType.code,
                notification = notification,
                notificationId = notificationId,
                notificationInfo = getCustomNotificationInfo()
            )
        )
        Logger.info("Init with Default Notification: ${currentNotification.getNotificationKind().type.label}")
        // Any action from the controller re-posts the current notification through
        // showNotification.
        currentNotification.addListener(actionListener)
    }



    @Synchronized
    override fun getChannelId() = "coverage_analytics"

    /**
     * The controller is stopped before its id is cancelled. Only the current controller's id is
     * cancelled, so a notification posted under an earlier id stays.
     */
    override fun cancelNotification() {
        currentNotification.stop()
        notificationManager.cancel(currentNotification.notificationId)
    }

    /**
     * Returns true when any active status-bar notification has the current controller's id.
     */
    override fun isNotificationActive(): Boolean {
        return notificationManager
            .activeNotifications
            .find { it.id == currentNotification.notificationId }.let { it != null }
    }


    /**
     * The channel delete is attempted only while patchApplied is false and the controller may
     * post. A successful delete leaves no channel, so the outdated check below then recreates it
     * at IMPORTANCE_MIN.
     */
    override fun recreateChannel() {
        if(!patchApplied) {
            if(currentNotification.canPostNotification()) {
                try {
                    Thread.sleep(25)
                    notificationManager.deleteNotificationChannel(getChannelId())
                } catch (e: SecurityException) {
                    // A SecurityException sets patchApplied so the delete is not attempted on
                    // later calls. Any other exception is only logged, and the next call tries
                    // again.
                    Logger.tag("Notification").error(e, "Patch working")
                    patchApplied = true
                } catch (e: Exception) {
                    Logger.tag("Notification").error(e, "Error recreating notification Channel")
                }
            }
        }

        if (currentNotification.isChannelOutdated()) {
            createChannel(NotificationManager.IMPORTANCE_MIN)
        }
    }

    /**
     * && binds tighter than ||, so the result is patchApplied || (permission granted && channel
     * enabled). apply logs the value and returns it unchanged.
     */
    override fun isNotificationVisible() =
        (patchApplied || context.isPermissionAvailable().ofPostingShowNotifications() &&
                isChannelEnabled())
            .apply {
                Logger.info("Is Notification visible? $this")
            }

    /**
     * CustomForeground kinds never count as outdated, so no channel is created on their behalf.
     * For other kinds the channel is outdated when it is missing or its name differs from the
     * current notification_channel_name string.
     */
    private fun NotificationController<Notification>.isChannelOutdated(): Boolean {
        if (getNotificationKind() is SdkNotificationKind.CustomForeground) {
            return false
        }

        val notificationChannel = notificationManager.getNotificationChannel(getChannelId())
        return if (notificationChannel == null) true else notificationChannel.name != getChannelName()
    }

    /**
     * Only kinds that are neither None nor CustomForeground promote the service. Below Oreo there
     * is no startForeground call, but start() still runs. The service is stored in every case so
     * cancelPreviousNotification can re-attach it.
     */
    override fun attachToService(sdkService: BaseSdkService) {
        val notificationType = currentNotification.getNotificationKind().type

        if (notificationType != NotificationType.None && currentNotification.getNotificationKind() !is SdkNotificationKind.CustomForeground) {
            Logger.info("Attaching SdkService to notification")

            // On Q and above the location foreground-service type is passed. The foreground
            // notification uses the controller's id, so later notify calls for that id replace it.
            if (AndroidVersion.isAndroidQOrAbove()) {
                sdkService.startForeground(currentNotification.notificationId, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
            } else if (AndroidVersion.isOreoOrAbove()) {
                sdkService.startForeground(currentNotification.notificationId, createNotification())
            }

            currentNotification.start()
        }

        this.sdkService = sdkService
    }
    
    private fun saveCustomNotificationId(notificationId: Int) {
        preferences.saveIntPreference(CUSTOM_NOTIFICATION_ID_KEY, notificationId)
    }

    private fun saveDefaultNotificationType(type: NotificationType) {
        preferences.saveIntPreference(DEFAULT_NOTIFICATION_TYPE_KEY, type.code)
    }
    
    private fun saveNotificationInfo(info: SdkNotificationInfo) {
        preferences.saveStringPreference(NOTIFICATION_COMMUNITY_INFO_KEY, infoRepository.toJson(info))
    }

    /**
     * The kind is applied and saved only when the type changes, or on every call for custom-id
     * types, whose id or content can change while the type stays the same. The id and info are
     * saved only when the kind implements the matching interface; earlier saved values are
     * otherwise left unchanged.
     */
    override fun setNotificationKind(sdkNotificationKind: SdkNotificationKind) {
        if (sdkNotificationKind.type != currentNotification.getNotificationKind().type || sdkNotificationKind.type.usesCustomId()) {
            applyNotificationKind(sdkNotificationKind)
            saveDefaultNotificationType(sdkNotificationKind.type)

            if (sdkNotificationKind is NotificationIdKind) {
                saveCustomNotificationId(sdkNotificationKind.notificationId)
            }

            if (sdkNotificationKind is NotificationInfoKind) {
                saveNotificationInfo(sdkNotificationKind.sdkNotificationInfo)
            }
        }
    }

    /**
     * Replaces the current notification kind with one built from the given notification,
     * only when the current notification type uses a custom ID.
     */
    override fun updateNotification(notification: Notification) {
        // Does nothing for types without a custom id. The rebuilt kind keeps the current type code
        // and notification id, and no notificationInfo is passed.
        if(currentNotification.getNotificationKind().type.usesCustomId()){
            applyNotificationKind(
                SdkNotificationKind.get(
                    context = context,
                    type = currentNotification.getNotificationKind().type.code,
                    notification = notification,
                    notificationId = currentNotification.notificationId
                )
            )
            Logger.info("Order to update notification applied")
        }
    }

    /**
     * Reads the saved type code, and falls back to NotificationType.None's code when nothing has
     * been saved.
     */
    override fun getDefaultNotificationType(): NotificationType {
        return NotificationType.fromCode(
            preferences.getIntPreference(
                DEFAULT_NOTIFICATION_TYPE_KEY,
                NotificationType.None.code
            )
        )
    }

    /**
     * The stored service is re-attached first, so it is promoted with the new controller's
     * notification before the old id is cancelled. When no service has been attached, only the
     * cancel runs.
     */
    private fun cancelPreviousNotification(notificationController: NotificationController<Notification>) {
        sdkService?.let {
            attachToService(it)
            it.handleServiceMode()
        }

        notificationManager.cancel(notificationController.notificationId)
    }

    /**
     * Defaults to IMPORTANCE_LOW, while recreateChannel asks for IMPORTANCE_MIN. The badge is
     * turned off for the channel.
     */
    private fun createChannel(importance: Int = NotificationManager.IMPORTANCE_LOW) {
        val channelName = getChannelName()
        Logger.info("Creating channel $channelName")

        val sdkNotificationChannel = NotificationChannel(
            getChannelId(),
            channelName,
            importance
        ).apply {
            setShowBadge(false)
        }
        notificationManager.createNotificationChannel(sdkNotificationChannel)
    }

    /**
     * Returns false for CustomForeground kinds. On Tiramisu and later it returns the permission
     * check result, and on earlier versions it returns true.
     */
    private fun <T> NotificationController<T>.canPostNotification(): Boolean {
        return if (getNotificationKind() is SdkNotificationKind.CustomForeground) {
            false
        } else {
            if (AndroidVersion.isAtLeastTiramisu()) {
                context.isPermissionAvailable().ofPostingShowNotifications().apply {
                    Logger.info("Notification Permission granted: $this")
                }
            } else {
                true
            }
        }
    }

    private fun getCustomNotificationId(): Int {
        return preferences.getIntPreference(CUSTOM_NOTIFICATION_ID_KEY, NOTIFICATION_ID)
    }

    /**
     * An empty stored string means nothing was saved and gives null. Otherwise the JSON is parsed
     * by infoRepository.
     */
    private fun getCustomNotificationInfo(): SdkNotificationInfo? {
        val infoString = preferences.getStringPreference(NOTIFICATION_COMMUNITY_INFO_KEY, "")
        return if (infoString.isNotEmpty()) {
            infoRepository.fromJson(infoString)
        } else {
            null
        }
    }

    /**
     * The channel is checked and created first, so the built notification refers to a channel that
     * exists with the current name.
     */
    private fun createNotification(): Notification {
        Logger.info("Creating Sdk notification: ${currentNotification.getNotificationKind().type}")
        if (currentNotification.isChannelOutdated()) {
            createChannel()
        }

        return currentNotification.createNotification(getChannelId())
    }

    /**
     * The old controller has its listener removed and is stopped before being replaced, so it can
     * no longer re-post. Every step after the new controller is created runs only when
     * PowerSaveChecker.hasPowerSaveMode returns true.
     */
    private fun applyNotificationKind(sdkNotificationKind: SdkNotificationKind) {
        val oldController = currentNotification
        currentNotification.removeListener(actionListener)
        currentNotification.stop()
        currentNotification = NotificationFactory.create(
            context = context,
            sdkNotificationKind = sdkNotificationKind
        )

        if (PowerSaveChecker.hasPowerSaveMode(context)) {
            currentNotification.addListener(actionListener)
            currentNotification.start()
            showNotification()

            // The new notification is shown first. Then the service is re-attached and the old id
            // is cancelled, and finally the channel is checked again.
            cancelPreviousNotification(oldController)
            recreateChannel()
        }
    }

    private fun getChannelName() = context.getString(R.string.notification_channel_name)

    /**
     * Returns false when the channel does not exist. A channel counts as enabled unless its
     * importance is IMPORTANCE_NONE.
     */
    private fun isChannelEnabled() = notificationManager.getNotificationChannel(getChannelId())
        ?.let { channel -> channel.importance != NotificationManager.IMPORTANCE_NONE } ?: false

    /**
     * The None type posts nothing. Otherwise the channel is checked first, and then notify
     * replaces whatever is posted under the current id.
     */
    private fun showNotification() {
        if (currentNotification.getNotificationKind().type != NotificationType.None) {
            if (currentNotification.isChannelOutdated()) {
                createChannel()
            }
            notificationManager.notify(
                currentNotification.notificationId,
                currentNotification.createNotification(getChannelId())
            )
        }
    }
}
