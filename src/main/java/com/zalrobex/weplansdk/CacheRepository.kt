package com.zalrobex.weplansdk

import android.content.Context

private var notificationController: NotificationControllerContract? = null

/**
 * The process's one notification controller, built on first use from the application context.
 */
@Synchronized
fun Context.getCacheRepository(): NotificationControllerContract =
    notificationController ?: NotificationController2(applicationContext).also { notificationController = it }

@JvmName("getCacheRepositoryOf")
fun getCacheRepository(context: Context): NotificationControllerContract = context.getCacheRepository()
