/*
 * Packs a Throwable and optional account fields into an Android Bundle under fixed keys and reads
 * both back. The key strings written by toBundle must match the ones read by toAccountExtraData
 * and toThrowable.
 */
package com.zalrobex.weplansdk

import android.os.Bundle
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate

/** Transform Throwable as bundle */
fun Throwable.toBundle(extraData: AccountExtraDataReadable?): Bundle {
    return Bundle()
        .apply {
            putSerializable("exception", this@toBundle)

            // Without extra data only the exception is stored, so toAccountExtraData on the result
            // returns null.
            if (extraData != null) {
                putBoolean("optIn", extraData.isOptIn())
                putInt("wa", extraData.getWeplanAccountId())
                putInt("rwd", extraData.getRelationWeplanDeviceId())
                putInt("rlp", extraData.getRelationLinePlanId())
                putLong("creation_timestamp", extraData.getCreationDate().millis)
            }
        }
}

/** Get AccountExtraDataReadable from Bundle */
fun Bundle.toAccountExtraData(): AccountExtraDataReadable? {
    // A missing or zero "wa" key means no account data, so an account id of 0 also reads back as
    // null.
    return if (getInt("wa", 0) != 0) {
        // Each getter reads the bundle on every call instead of copying values, so later changes
        // to the bundle show through.
        object : AccountExtraDataReadable {
            override fun getRelationLinePlanId(): Int = getInt("rlp")
            override fun getRelationWeplanDeviceId(): Int = getInt("rwd")
            override fun getWeplanAccountId(): Int = getInt("wa")
            override fun getCreationDate(): WeplanDate = WeplanDate(getLong("creation_timestamp"))
            override fun isOptIn(): Boolean = getBoolean("optIn")
        }
    } else {
        null
    }
}

/** Get exception from bundle */
fun Bundle.toThrowable(): Throwable {
    return getSerializable("exception") as Throwable
}
