/*
 * Maps a nullable int code to a singleton for 0, 2 or null, and to a new OtherResultCode for any
 * other value. toString prints the subclass name.
 */
package com.zalrobex.weplansdk

sealed class ResultCode(val code: Int?) {

    object ZeroResultCode : ResultCode(0)
    object TwoResultCode : ResultCode(2)

    object NullResultCode : ResultCode(null)

    class OtherResultCode(c: Int?) : ResultCode(c)

    override fun toString(): String {
        return javaClass.simpleName
    }

    companion object {

        fun fromCode(code: Int?): ResultCode {
            // For example, fromCode(5) gives OtherResultCode with code 5, printed as
            // "OtherResultCode", and fromCode(null) matches NullResultCode.
            return when(code) {
                ZeroResultCode.code -> ZeroResultCode
                TwoResultCode.code -> TwoResultCode
                NullResultCode.code -> NullResultCode
                else -> OtherResultCode(code)
            }
        }
    }
}
