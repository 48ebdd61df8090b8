package com.mivetix.android.framework.trendRadar

import com.mivetix.android.framework.trading.awaitSuccess
import com.mivetix.android.framework.trendRadar.presentation.TrendRadarViewModel
import com.mivetix.android.framework.trendRadar.presentation.model.TrendRadarTrendItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Trend radar signals in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class TrendRadarJobsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theTrendRadarListsItsSignals() {
        val signals = GlobalContext.get().get<TrendRadarViewModel>().uiState.awaitSuccess()
        assertEquals(listOf("CH0038863350_4_CHF" to 4.5f, "CH0012005267_4_CHF" to 4.0f, "CH0012032048_4_CHF" to 3.5f,
            "CH0244767585_4_CHF" to 3.0f, "CH0011075394_4_CHF" to 2.0f, "CH0012221716_4_CHF" to 1.0f),
            signals.map { it.quote.key to it.overallRating })
        assertEquals(TrendRadarTrendItem.POSITIVE, signals.first().technicalTrend)
    }
}
