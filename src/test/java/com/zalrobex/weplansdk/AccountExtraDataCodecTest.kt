package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.database.sdk.changes.AccountExtraData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AccountExtraDataCodecTest {

    @Test
    fun userKeyIdsComeBackWithoutTheirRandomPrefix() {
        val codec = AccountExtraDataCodec()
        val key = codec.serialize(AccountExtraData(0L, 1234, 56, -7, false))
        assertNotEquals("1234:-7:56", key)
        val decoded = codec.deserialize(key)
        assertEquals(1234, decoded.weplanAccountId)
        assertEquals(56, decoded.relationLinePlanId)
        // the sign is not kept
        assertEquals(7, decoded.relationWeplanDeviceId)
    }
}
