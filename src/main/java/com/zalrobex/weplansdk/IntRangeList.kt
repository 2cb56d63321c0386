/*
 * Holds integer ranges built from sorted boundary points and exposes them as a read-only list that
 * spans every Int. A range below the lowest start and one above the highest end are added, or a
 * single default range when there are no ranges. The JSON form keeps only boundary points, the
 * starts plus the highest end, and fromJson rebuilds the ranges from them.
 */
package com.zalrobex.weplansdk

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Spliterator

class IntRangeList(private val originalRangeList: List<IntRange> = listOf()): List<IntRange> {

    companion object {

        private val gson = GsonBuilder().create()

        /**
         * One list type token serves both for parsing and for writing the boundary points.
         */
        private val type: Type = object : TypeToken<List<Int?>?>() {}.type

        fun fromJson(json: String): IntRangeList {
            return if (json.isEmpty()) IntRangeList() else {
                val intList = gson.fromJson<List<Int>>(json, type)
                // Duplicates are dropped and the points sorted because fromList expects strictly
                // ascending input.
                fromList(intList.distinct().sorted())
            }
        }

        fun fromList(rangeElements: List<Int>): IntRangeList {
            val result = ArrayList<IntRange>()
            // Each consecutive pair of points makes a range ending one before the next point,
            // except the last pair, whose range includes its end: [0, 10, 20] gives 0..9 and
            // 10..20.
            for (i in 0 until rangeElements.size - 1) {
                val end = if (i == rangeElements.size -2) rangeElements[i + 1] else rangeElements[i + 1] - 1
                result.add( IntRange(rangeElements[i], end) )
            }

            // A single point splits the whole Int span in two, e.g. 5 gives MIN_VALUE..4 and
            // 5..MAX_VALUE; an empty input leaves the list empty.
            if (result.isEmpty() && rangeElements.size == 1) {
                val single = rangeElements.firstOrNull()

                single?.let {
                    if (it > Int.MIN_VALUE) {
                        result.add(IntRange(Int.MIN_VALUE, it - 1))
                    }
                    if (it < Int.MAX_VALUE) {
                        result.add(IntRange(it, Int.MAX_VALUE))
                    }
                }
            }

            return IntRangeList(result)
        }

    }

    // Original ranges plus the ranges that cover everything below and above them
    private val extendedList: List<IntRange> = extend(originalRangeList)

    /**
     * All list members read extendedList, so sizes and indices count the added outer ranges too.
     */
    override val size: Int
        get() = extendedList.size

    override fun contains(element: IntRange): Boolean = extendedList.contains(element)

    override fun containsAll(elements: Collection<IntRange>): Boolean = extendedList.containsAll(elements)

    override fun get(index: Int): IntRange = extendedList[index]

    override fun indexOf(element: IntRange): Int = extendedList.indexOf(element)

    override fun isEmpty(): Boolean = extendedList.isEmpty()

    override fun iterator(): Iterator<IntRange> = extendedList.iterator()

    override fun lastIndexOf(element: IntRange): Int = extendedList.lastIndexOf(element)

    override fun listIterator(): ListIterator<IntRange> = extendedList.listIterator()

    override fun listIterator(index: Int): ListIterator<IntRange> = extendedList.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): List<IntRange> = extendedList.subList(fromIndex, toIndex)

    override fun spliterator(): Spliterator<IntRange> = extendedList.spliterator()

    override fun toString(): String = extendedList.toString()

    fun toJson(): String {
        // The starts plus the highest end rebuild the same ranges through fromList, e.g. 0..9 and
        // 10..20 write [0, 10, 20].
        val allNumbers = originalRangeList.map { it.start }.toMutableList()
        val lastEnd = originalRangeList.map { it.endInclusive }.maxOrNull()
        lastEnd?.let {
            allNumbers.add(it)
        }
        return gson.toJson(allNumbers.sorted(), type)
    }

    private fun extend(original: List<IntRange>): List<IntRange> {
        val resultExtended = ArrayList(original.distinct())

        // The bounds checks keep it - 1 and it + 1 from overflowing; for example 0..9 and 10..20
        // become MIN_VALUE..-1, 0..9, 10..20, 21..MAX_VALUE.
        if (original.isNotEmpty()) {
            val minStart = original.map { it.start }.minOrNull()

            minStart?.let {
                if (it > Int.MIN_VALUE) {
                    resultExtended.add(0, IntRange(Int.MIN_VALUE, it - 1))
                }
            }

            val maxEnd = original.map { it.endInclusive }.maxOrNull()

            maxEnd?.let {
                if (it < Int.MAX_VALUE) {
                    resultExtended.add(IntRange(it + 1, Int.MAX_VALUE))
                }
            }


        } else {
            resultExtended.add(RangeDefaults.fullRange)
        }

        return resultExtended
    }

}
