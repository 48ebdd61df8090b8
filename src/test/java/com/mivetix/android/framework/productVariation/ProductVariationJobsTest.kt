/*
 * Checks the display mode of the price variation pill. One test goes through the view model: it
 * starts at PERCENT and reads ABSOLUTE after setDisplayMode. The other sets ABSOLUTE through the
 * realEnv data source and reads it back from a second lookup of that source. tearDown stops Koin
 * after each test.
 */
package com.mivetix.android.framework.productVariation

import com.mivetix.android.framework.productVariation.data.dataSource.ProductVariationDataSource
import com.mivetix.android.framework.productVariation.data.model.ProductVariationModeDto
import com.mivetix.android.framework.productVariation.ui.ProductVariationViewModel
import com.mivetix.android.framework.productVariation.ui.model.ProductVariationModeItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The price variation pill switches between percent and absolute values. */
@RunWith(RobolectricTestRunner::class)
class ProductVariationJobsTest {

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun variationSwitchesFromPercentToAbsolute() = runBlocking {
        val model = koin.get<ProductVariationViewModel>()
        // The default before any choice is made.
        assertEquals(ProductVariationModeItem.PERCENT, model.displayMode.first())
        model.setDisplayMode(ProductVariationModeItem.ABSOLUTE)
        assertEquals(ProductVariationModeItem.ABSOLUTE, model.displayMode.first())
    }

    @Test
    fun realEnvironmentKeepsTheChosenModeForLaterScreens() = runBlocking {
        koin.get<ProductVariationDataSource>(named("realEnv")).setDisplayMode(ProductVariationModeDto.ABSOLUTE)
        // The source is looked up again instead of reused, so the mode must be read back from
        // wherever the first lookup stored it.
        assertEquals(ProductVariationModeDto.ABSOLUTE, koin.get<ProductVariationDataSource>(named("realEnv")).getDisplayMode().first())
    }
}
