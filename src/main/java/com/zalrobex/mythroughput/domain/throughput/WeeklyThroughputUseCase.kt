/*
 * Returns one week of throughput as LiveData: the selected date is moved forward by the days that
 * WeekDays.getDaysToEndWeek gives for its weekday and dayStartWeek, and that day ends the range.
 */
package com.zalrobex.mythroughput.domain.throughput

import androidx.lifecycle.LiveData
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.utils.date.WeplanDate

class WeeklyThroughputUseCase(private val repository: ThroughputRepository){
    operator fun invoke(dateSelected: WeplanDate, connections: List<Connection>, dayStartWeek: WeekDays) : LiveData<List<Throughput>> {
        val date = dateSelected.plusDays(WeekDays.getDaysToEndWeek(dateSelected.dayOfWeek(), dayStartWeek))
        // The range starts at 00:00 six days earlier and ends 1 ms before the next midnight, so
        // seven whole days, both ends inclusive.
        return repository.getThroughputBetween(
            date.toLocalDate().minusDays(6).withTimeAtStartOfDay().millis, date.toLocalDate().plusDays(1).withTimeAtStartOfDay().millis - 1, connections
        )
    }
}
