/*
 * Groups the string keys used for tracking into nested enums: sections and their screens, actions,
 * parameter keys, and labels for each screen. Every entry keeps its string in value, which can
 * differ from the constant's name, so the string rather than the name identifies it.
 */
package com.zalrobex.mythroughput.tracking

/**
 * Has no members of its own and serves only as a namespace for its nested types.
 */
class TrackerConstants {
    enum class Section(val value: String) {
        WELCOME("welcome"),
        THROUGHPUT("throughput"),
        SDK("sdk");

        /**
         * Screen values carry an s_ prefix, unlike the section values above them.
         */
        enum class Welcome(val value: String) {
            WELCOME("s_welcome")
        }

        enum class Throughput(val value: String) {
            MAIN("s_throughput_main")
        }
    }

    /**
     * CLICK is the default action of TrackerEvent.
     */
    enum class Action(val value: String) {
        CLICK("click"),
        SELECTOR("selector"),
        SDK("sdk"),
        ACCEPT("accept")
    }

    enum class Param(val value: String) {
        SCREEN("screen"),
        ACTION("action"),
        LABEL("label")
    }

    class Label(val value: String) {
        enum class ThroughputScreen(val value: String) {
            PERIOD_LAST_HOUR("period_last_hour"),
            PERIOD_DAILY("period_daily"),
            PERIOD_WEEKLY("period_weekly"),
            PERIOD_MONTHLY("period_monthly"),
            PREVIUS_DATE("previus_date"),
            NEXT_DATE("next_date"),
            MOBILE_AND_WIFI("mobile_and_wifi"),
            /**
             * Names and strings differ here: MOBILE, WIFI, UPLOAD and DOWNLOAD map to strings
             * ending in _only.
             */
            MOBILE("mobile_only"),
            WIFI("wifi_only"),
            UPLOAD_AND_DOWNLOAD("upload_and_download"),
            UPLOAD("upload_only"),
            DOWNLOAD("download_only"),
            START_WEEK_DAY("start_week_day"),
            START_MONTH_DAY("start_month_day");
        }

        enum class WelcomeScreen(val value: String) {
            READ_TERMS("read_terms"),
            GRANT("grant"),
            LOCATION_ENABLED("location_enabled"),
            LOCATION_DISABLED("location_disabled"),
            LOCATION_UNKNOWN("location_unknown")
        }

        enum class SdkStatus(val value: String) {
            FIRST_INIT("sdk_first_init"),
            INIT("sdk_init"),
            FIRST_DATA("sdk_first_data"),
            DATA("sdk_data"),
            ERROR("sdk_error")
        }
    }
}
