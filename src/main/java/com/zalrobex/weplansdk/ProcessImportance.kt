package com.zalrobex.weplansdk

import android.app.ActivityManager.RunningAppProcessInfo

/**
 * A process's importance as ActivityManager reports it. Visible means the user sees the process.
 */
enum class ProcessImportance(val importance: Int, val isVisible: Boolean = false) {
    FOREGROUND(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, true),
    FOREGROUND_SERVICE(RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE),
    VISIBLE(RunningAppProcessInfo.IMPORTANCE_VISIBLE, true),
    PERCEPTIBLE(RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE),
    TOP_SLEEPING(RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING),
    CANT_SAVE_STATE(RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE),
    SERVICE(RunningAppProcessInfo.IMPORTANCE_SERVICE),
    CACHED(RunningAppProcessInfo.IMPORTANCE_CACHED),
    GONE(RunningAppProcessInfo.IMPORTANCE_GONE),
    UNKNOWN(-1);

    companion object {
        fun from(importance: Int): ProcessImportance = values().firstOrNull { it.importance == importance } ?: UNKNOWN
    }
}
