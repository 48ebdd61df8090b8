/*
 * Defines a closed set of chart time ranges, each a count and a unit paired with a display string.
 * Each constant adds itself to a companion map as it is built, so getPeriodFromId can turn a
 * stored id back into the shared instance.
 */
package com.mivetix.android.framework.charts.model.time

import androidx.annotation.StringRes
import com.mivetix.android.framework.charts.R
import java.util.LinkedHashMap

class Period private constructor(val value: Int, val type: PeriodType, @StringRes val stringId: Int) {
    init {
        PERIODS.put(id, this)
    }

    /**
     * Computed on every read from count and unit name, e.g. 3 and MONTH give "3MONTH", and ALL
     * gives "-1ALL".
     */
    val id: String
        get() = value.toString() + type.name

    enum class PeriodType {
        DAY,
        MONTH,
        YEAR,
        ALL,
        YTD;

        /**
         * Takes the first letter of the name and lowercases it with a locale-independent mapping,
         * e.g. MONTH gives "m".
         */
        fun toParameter(): String {
            return toString().substring(0, 1).lowercase()
        }
    }

    companion object {

        /**
         * Must stay declared above the constants, because companion properties initialise in order
         * and each constructor's init block writes into this map.
         */
        private val PERIODS = LinkedHashMap<String, Period>()

        @JvmField
        val INTRADAY = Period(1, PeriodType.DAY, R.string.sq_period_intraday)
        @JvmField
        val FIVE_DAYS = Period(5, PeriodType.DAY, R.string.sq_period_week_1)
        @JvmField
        val ONE_MONTH = Period(1, PeriodType.MONTH, R.string.sq_period_months_1)
        @JvmField
        val THREE_MONTHS = Period(3, PeriodType.MONTH, R.string.sq_period_months_3)
        @JvmField
        val SIX_MONTHS = Period(6, PeriodType.MONTH, R.string.sq_period_months_6)
        @JvmField
        val ONE_YEAR = Period(1, PeriodType.YEAR, R.string.sq_period_year_1)
        @JvmField
        val FIVE_YEARS = Period(5, PeriodType.YEAR, R.string.sq_period_years_5)
        @JvmField
        val ALL = Period(-1, PeriodType.ALL, R.string.sq_period_all)
        @JvmField
        val YTD = Period(1, PeriodType.YTD, R.string.sq_period_year_to_date)

        @JvmStatic
        fun getPeriodFromId(id: String): Period? {
            // Exact, case-sensitive match against the registered ids; anything else returns null.
            return PERIODS[id]
        }
    }
}
