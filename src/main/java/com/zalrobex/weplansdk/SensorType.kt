/*
 * Maps Android sensor type codes and type-name strings to enum constants. Each constant carries a
 * display name derived from its type name. Both lookups scan every constant in declaration order
 * and fall back to UNKNOWN when nothing matches.
 */
package com.zalrobex.weplansdk

/**
 * displayName keeps the text after "android.sensor.", swaps underscores for spaces and capitalises
 * the first letter, so "android.sensor.step_counter" becomes "Step counter". Names without that
 * prefix are kept whole, so "private_base" becomes "Private base".
 */
enum class SensorType(
    val code: Int,
    val typeName: String,
    val displayName: String = typeName.substringAfter("android.sensor.")
        .replace("_", " ")
        .capitalize()
) {
    UNKNOWN(-1, "Unknown"),
    ACCELEROMETER(1, "android.sensor.accelerometer"),
    ACCELEROMETER_UNCALIBRATED(35, "android.sensor.accelerometer_uncalibrated"),
    AMBIENT_TEMPERATURE(13, "android.sensor.ambient_temperature"),
    GAME_ROTATION_VECTOR(15, "android.sensor.game_rotation_vector"),
    GEOMAGNETIC_ROTATION_VECTOR(20, "android.sensor.geomagnetic_rotation_vector"),
    GRAVITY(9, "android.sensor.gravity"),
    GYROSCOPE(4, "android.sensor.gyroscope"),
    GYROSCOPE_UNCALIBRATED(16, "android.sensor.gyroscope_uncalibrated"),
    HEART_BEAT(31, "android.sensor.heart_beat"),
    HEART_RATE(21, "android.sensor.heart_rate"),
    LIGHT(5, "android.sensor.light"),
    LINEAR_ACCELERATION(10, "android.sensor.linear_acceleration"),
    LOW_LATENCY_OFFBODY_DETECT(34, "android.sensor.low_latency_offbody_detect"),
    MAGNETIC_FIELD(2, "android.sensor.magnetic_field"),
    MAGNETIC_FIELD_UNCALIBRATED(14, "android.sensor.magnetic_field_uncalibrated"),
    MOTION_DETECT(30, "android.sensor.motion_detect"),
    POSE_6DOF(28, "android.sensor.pose_6dof"),
    PRESSURE(6, "android.sensor.pressure"),
    PROXIMITY(8, "android.sensor.proximity"),
    RELATIVE_HUMIDITY(12, "android.sensor.relative_humidity"),
    ROTATION_VECTOR(11, "android.sensor.rotation_vector"),
    SIGNIFICANT_MOTION(17, "android.sensor.significant_motion"),
    STATIONARY_DETECT(29, "android.sensor.stationary_detect"),
    STEP_COUNTER(19, "android.sensor.step_counter"),
    STEP_DETECTOR(18, "android.sensor.step_detector"),
    /**
     * Legacy temperature sensor, distinct from AMBIENT_TEMPERATURE, which is declared earlier.
     * fromCode(7) and the type-name lookup return TEMPERATURE.
     */
    TEMPERATURE(7, "android.sensor.temperature"),
    ORIENTATION(3, "android.sensor.orientation"),
    /**
     * fromCode matches only exactly 65536, so a larger code such as 65537 maps to UNKNOWN.
     */
    PRIVATE_BASE(65536, "private_base")
    ;

    companion object {
        fun fromCode(code: Int): SensorType {
            // Codes are distinct, so at most one constant matches. An unlisted code such as 999
            // returns UNKNOWN, and so does -1.
            return values().firstOrNull { it.code == code } ?: UNKNOWN
        }
        fun fromTypeName(typeName: String): SensorType {
            // The match is exact and case-sensitive, so "ANDROID.SENSOR.LIGHT" returns UNKNOWN
            // rather than LIGHT.
            return values().firstOrNull { it.typeName == typeName } ?: UNKNOWN
        }
    }
}
