/*
 * Declares a source of app state events that reports its latest event and whether it is enabled;
 * each event carries a timestamp, a package name and a typed state.
 */
package com.zalrobex.weplansdk

interface AppStateObserver {
    fun getLastEvent(): AppStateEvent
    fun isEnabled(): Boolean

    interface AppStateEvent {
        val timestamp: Long
        val packageName: String
        val type: AppStateType

        @Suppress("unused")
        enum class AppStateType(val code: Int) {
            NONE(0),
            MOVE_TO_FOREGROUND(1),
            MOVE_TO_BACKGROUND(2),
            CONFIGURATION_CHANGE(3),
            USER_INTERACTION(4);

            companion object AppStateTypeFactory {
                /**
                 * Any unmatched code, such as 7 or -1, falls back to NONE instead of throwing.
                 */
                fun fromCode(code: Int): AppStateType {
                    return AppStateType.values().find { it.code == code } ?: NONE
                }
            }
        }

    }
}
