package com.mivetix.android.framework.charts.model.time

/**
 * Trading sessions laid end to end on a "flattened" x axis: the gaps between sessions (nights,
 * weekends) are left out, so x runs from 0 to [length] seconds of trading time.
 */
class TimeRanges(val ranges: List<TimeRange>) {

    /** Total trading time in seconds. */
    val length: Float = ranges.sumOf { it.length }.toFloat()

    /** The flattened x of the end of the last session. */
    val maxFlattened: Float
        get() = length

    /** The flattened x at which each session starts, e.g. [0, 30600, 61200] for three sessions of 8.5 hours. */
    val startValuesFlattened: List<Float> = ranges.runningFold(0L) { start, range -> start + range.length }
        .dropLast(1)
        .map { it.toFloat() }

    /**
     * Flattened x of a time in seconds. A time between two sessions is placed at the end of the
     * earlier one, a time before the first at 0 and one after the last at [length]. Without any
     * session the time is returned unchanged.
     */
    fun getFlattenedValue(time: Long): Float {
        if (ranges.isEmpty()) return time.toFloat()
        var start = 0L
        ranges.forEach { range ->
            when {
                time < range.from -> return start.toFloat()
                time <= range.to -> return (start + time - range.from).toFloat()
            }
            start += range.length
        }
        return start.toFloat()
    }

    /**
     * The time in seconds of a flattened x, the inverse of [getFlattenedValue] inside the sessions.
     * Values past the end give the end of the last session.
     */
    fun getValueInTimeRange(value: Float): Long {
        if (ranges.isEmpty()) return value.toLong()
        var start = 0f
        ranges.forEach { range ->
            if (value <= start + range.length) return range.from + (value - start).coerceAtLeast(0f).toLong()
            start += range.length
        }
        return ranges.last().to
    }
}
