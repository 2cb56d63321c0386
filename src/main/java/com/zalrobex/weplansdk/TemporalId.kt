/*
 * Defines an identifier tied to a creation date. Factory.create encodes the date's millis with 10
 * random bytes from SecureRandom into the id string, and isValid asks IdEncoder to accept that id.
 * startDate is the start of the creation day, and isValidAfter also needs that start plus the
 * given number of days to be in the past.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

import java.security.SecureRandom

interface TemporalId {
    val creationDate: WeplanDate
    val rlpId: Int
    val id: String
    val startDate: WeplanDate
        get() = creationDate.toLocalDate().withTimeAtStartOfDay()

    fun isValid(): Boolean {
        return (id.isNotEmpty() && IdEncoder.isValid(id))
    }

    fun isValidAfter(afterDays: Int): Boolean {
        // Example: for an id created at any time on day D, isValidAfter(7) becomes true once the
        // start of D plus 7 days is before now.
        return this.isValid() && startDate.plusDays(afterDays).isBeforeNow()
    }

    companion object Factory {
        fun create(receiverId: Int, date: WeplanDate): TemporalId {
            return TemporalIdImpl(receiverId, generateId(date), date)
        }

        fun generateId(date: WeplanDate): String {
            return IdEncoder.encode(date.millis, generateSeed())
        }

        private fun generateSeed(entropySize: Int = 10): ByteArray {
            // A new SecureRandom is made on each call, and entropySize sets the number of seed
            // bytes.
            return SecureRandom().generateSeed(entropySize)
        }
    }

    class TemporalIdImpl(override val rlpId: Int,
                         temporalId: String,
                         override val creationDate: WeplanDate): TemporalId {
        override val id: String = temporalId
    }

}
