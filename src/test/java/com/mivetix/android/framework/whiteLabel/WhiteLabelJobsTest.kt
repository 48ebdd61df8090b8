/*
 * Checks that the app resolves to the MIVETIX white label through both the use cases and the
 * realEnv data source. It then checks that this label hides the powered-by line, lists EDUCATION
 * among the profile items and offers sharing from quote details. Each check reads the first value
 * of the flow it asks for.
 */
package com.mivetix.android.framework.whiteLabel

import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.profile.domain.model.ProfileItemEntity
import com.mivetix.android.framework.sharing.domain.SharingUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The app runs as the Mivetix white label, which offers education in the profile and sharing. */
@RunWith(RobolectricTestRunner::class)
class WhiteLabelJobsTest {

    /**
     * A getter, so the global Koin context is looked up at each use.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mivetixLabelOffersEducationAndSharingButNoPoweredBy() = runBlocking {
        val whiteLabel = koin.get<WhiteLabelUseCases>()
        assertEquals(WhiteLabelEntity.MIVETIX, whiteLabel.getWhiteLabel().first())
        // The realEnv source's own answer, mapped with toEntity, has to match what the use cases
        // give.
        assertEquals(WhiteLabelEntity.MIVETIX, koin.get<com.mivetix.android.framework.whiteLabel.data.dataSource.WhiteLabelDataSource>(named("realEnv")).getWhiteLabel().first().toEntity())
        assertFalse(whiteLabel.showPoweredBy().first())
        // Sections are flattened into one list, so EDUCATION is found whichever section holds it.
        val items = koin.get<ProfileUseCases>().getSections().first().flatMap { it.items }
        assertTrue(items.toString(), ProfileItemEntity.EDUCATION in items)
        assertTrue(koin.get<SharingUseCases>().hasQuoteDetailShare().first())
    }
}
