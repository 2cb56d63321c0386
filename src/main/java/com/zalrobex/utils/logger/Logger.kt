package com.zalrobex.utils.logger

import android.util.Log as AndroidLog

/**
 * Logs through android.util.Log. Messages take String.format arguments; errors carry the
 * throwable. tag(..) gives a logger writing under another tag; Logger.Log is the logger itself.
 */
object Logger {

    private const val DEFAULT_TAG = "Logger"

    val Log: Logger get() = this

    fun tag(tag: String): Tagged = Tagged(tag)

    fun info(message: String?, vararg args: Any?) = Tagged(DEFAULT_TAG).info(message, *args)

    /** The app's form: a tag and a plain message. */
    fun info(tag: String, message: String) = Tagged(tag).info(message)

    fun debug(message: String?, vararg args: Any?) = Tagged(DEFAULT_TAG).debug(message, *args)

    fun error(throwable: Throwable?, message: String?, vararg args: Any?) =
        Tagged(DEFAULT_TAG).error(throwable, message, *args)

    class Tagged internal constructor(private val tag: String) {

        fun info(message: String?, vararg args: Any?) {
            AndroidLog.i(tag, format(message, args))
        }

        fun debug(message: String?, vararg args: Any?) {
            AndroidLog.d(tag, format(message, args))
        }

        fun error(throwable: Throwable?, message: String?, vararg args: Any?) {
            AndroidLog.e(tag, format(message, args), throwable)
        }

        private fun format(message: String?, args: Array<out Any?>): String =
            if (args.isEmpty()) message.toString() else String.format(message.toString(), *args)
    }
}
