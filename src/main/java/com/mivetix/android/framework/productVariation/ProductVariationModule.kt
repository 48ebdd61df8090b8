/*
 * Koin module wiring the product variation feature as a chain: the view model gets the use cases,
 * the use cases get the repository, and the repository gets one of two named data sources. Every
 * binding is a factory, so each injection builds a fresh chain.
 */
package com.mivetix.android.framework.productVariation

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.productVariation.data.ProductVariationRepository
import com.mivetix.android.framework.productVariation.data.dataSource.ProductVariationDataSource
import com.mivetix.android.framework.productVariation.data.dataSource.ProductVariationFakeDataSource
import com.mivetix.android.framework.productVariation.data.dataSource.ProductVariationRealDataSource
import com.mivetix.android.framework.productVariation.domain.ProductVariationRepositoryInterface
import com.mivetix.android.framework.productVariation.domain.ProductVariationUseCases
import com.mivetix.android.framework.productVariation.ui.ProductVariationViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val productVariationModule: Module = module {

    factory<ProductVariationDataSource>(named("fakeEnv")) {
        ProductVariationFakeDataSource()
    }
    factory<ProductVariationDataSource>(named("realEnv")) {
        // The real source takes one dependency, which must be defined elsewhere in the Koin graph.
        ProductVariationRealDataSource(get())
    }

    factory<ProductVariationRepositoryInterface> {
        // environmentQualifier selects which named data source is injected, and Koin throws at
        // resolution if it matches neither definition.
        ProductVariationRepository(get(environmentQualifier))
    }

    factory<ProductVariationUseCases> {
        ProductVariationUseCases(get())
    }

    factory { ProductVariationViewModel(get()) }
}
