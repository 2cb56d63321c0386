/*
 * Turns the three account ids into a colon-separated string of hex numbers and back. Each id gets
 * a random two-digit decimal prefix before hex conversion, and decoding strips those two digits
 * again. Opt-in state and creation date are not carried; they come from a default and the current
 * time.
 */
package com.zalrobex.weplansdk

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import java.util.Random
import kotlin.math.abs

class AccountExtraDataCodec: Codec<AccountExtraDataReadable, String> {

    override fun serialize(original: AccountExtraDataReadable): String {
        val weplanAccountId = encodeId(original.weplanAccountId)
        val relationWeplanDeviceId = encodeId(original.relationWeplanDeviceId)
        val relationLinePlanId = encodeId(original.relationLinePlanId)
        return "$weplanAccountId:$relationWeplanDeviceId:$relationLinePlanId"
    }

    private fun encodeId(id: Int): String {
        val randInt = randomPrefix()
        // Example: prefix 10 and id 12345 give 1012345, written as f7259. The sign of the id is
        // dropped by abs.
        return java.lang.Long.toHexString(java.lang.Long.parseLong("$randInt${abs(id)}"))
    }

    /**
     * Parts are decoded on every getter call, so a string with fewer than three parts fails only
     * when the missing part is read.
     */
    override fun deserialize(encrypted: String): AccountExtraDataReadable {
        val splitData = encrypted.split(":")
        return object: AccountExtraDataReadable {
            override fun getWeplanAccountId(): Int =
                decodeId(splitData[0])
            override fun getRelationWeplanDeviceId(): Int =
                decodeId(splitData[1])
            override fun getRelationLinePlanId(): Int =
                decodeId(splitData[2])
            override fun isOptIn(): Boolean =
                SimConnectionInfo.UnknownSimConnectionInfo.isOptIn()
            override fun getCreationDate(): WeplanDate =
                WeplanDateUtils.now()
        }
    }

    private fun decodeId(id: String): Int {
        // Drops the two-digit random prefix added when encoding
        val hashedId = id.toInt(16).toString().substring(2)
        return Integer.parseInt(hashedId)
    }

    private fun randomPrefix(): Int {
        // nextInt(81) yields 0..80, so the prefix is 10..90 and always two digits, which
        // decodeId's substring(2) depends on.
        return Random().nextInt(81) + 10
    }

}
