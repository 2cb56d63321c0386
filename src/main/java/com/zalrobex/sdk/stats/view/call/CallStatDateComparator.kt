package com.zalrobex.sdk.stats.view.call

import com.zalrobex.sdk.stats.domain.call.CallStat

// Orders calls from the most recent to the oldest
internal class CallStatDateComparator : Comparator<CallStat> {

    override fun compare(o1: CallStat, o2: CallStat): Int {
        // The arguments are swapped, so larger millis sort first. Equal dates compare as 0.
        return compareValues(o2.date.millis, o1.date.millis)
    }
}
