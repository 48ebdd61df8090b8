/*
 * Checks the trend radar in two ways. First, the view model from Koin's graph must list the fake
 * environment's signals in a fixed order with their ratings. Second, a RecyclerView with
 * TrendRadarAdapter, fed from a Realm query, must mark only the tapped row as selected. The second
 * test writes its own entries to the default Realm and deletes them before closing it.
 */
package com.mivetix.android.framework.trendRadar

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.quotes.adapter.TrendRadarAdapter
import com.mivetix.android.framework.quotes.model.TrendRadarEntry
import com.mivetix.android.framework.trading.awaitSuccess
import io.realm.Realm
import com.mivetix.android.framework.trendRadar.presentation.TrendRadarViewModel
import com.mivetix.android.framework.trendRadar.presentation.model.TrendRadarTrendItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Trend radar signals in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class TrendRadarJobsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theTrendRadarListsItsSignals() {
        // Pairs of quote key and overallRating in the order the view model gives them, falling
        // from 4.5 to 1.0.
        val signals = GlobalContext.get().get<TrendRadarViewModel>().uiState.awaitSuccess()
        assertEquals(listOf("CH0038863350_4_CHF" to 4.5f, "CH0012005267_4_CHF" to 4.0f, "CH0012032048_4_CHF" to 3.5f,
            "CH0244767585_4_CHF" to 3.0f, "CH0011075394_4_CHF" to 2.0f, "CH0012221716_4_CHF" to 1.0f),
            signals.map { it.quote.key to it.overallRating })
        // Only the first signal's technical trend is checked.
        assertEquals(TrendRadarTrendItem.POSITIVE, signals.first().technicalTrend)
    }

    @Test
    fun theTappedRowOfTheTrendRadarListIsTheHighlightedOne() {
        val realm = Realm.getDefaultInstance()
        // Each entry's key and its quote's key, name and symbol are the same string.
        realm.executeTransaction { r ->
            listOf("Nestlé N", "Novartis N", "Roche GS").forEach { name ->
                r.copyToRealmOrUpdate(TrendRadarEntry().apply {
                    key = name
                    quote = Quote().apply { this.key = name; this.name = name; symbol = name }
                })
            }
        }
        // setup() takes the activity through create, start and resume, so a view set on it gets
        // laid out.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = TrendRadarAdapter(realm.where(TrendRadarEntry::class.java).findAll())
        }
        activity.setContentView(list)
        // Idling the main looper runs the layout pass; before it, findViewHolderForAdapterPosition
        // has no bound holders to return.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Idles again so that whatever the click posted reaches the views before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Row 1 was tapped, so the expected selection of rows 0 and 1 is [false, true].
        assertEquals(listOf(false, true), (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.isSelected })
        // Deletes every TrendRadarEntry in the default Realm, not only the three added, before the
        // instance is closed.
        realm.executeTransaction { it.delete(TrendRadarEntry::class.java) }
        realm.close()
    }
}
