/*
 * Koin module for the quotes widget configuration stack: an environment-selected data source, a
 * repository over it, use cases over the repository, and two view models. Every binding is a
 * factory, so each injection builds a new instance.
 */
package com.mivetix.android.widget

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.widget.data.QuotesWidgetConfigurationRepository
import com.mivetix.android.widget.data.dataSource.QuotesWidgetConfigurationDataSource
import com.mivetix.android.widget.data.dataSource.QuotesWidgetConfigurationFakeDataSource
import com.mivetix.android.widget.data.dataSource.QuotesWidgetConfigurationRealDataSource
import com.mivetix.android.widget.domain.QuotesWidgetConfigurationRepositoryInterface
import com.mivetix.android.widget.domain.QuotesWidgetConfigurationUseCases
import com.mivetix.android.widget.presentation.QuotesWidgetConfigurationViewModel
import com.mivetix.android.widget.presentation.QuotesWidgetQuotePickerViewModel

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

@Suppress("DEPRECATION")
val widgetModule: Module = module {
    // The two bindings of the same interface are told apart only by qualifier. The repository
    // below picks one through environmentQualifier, which must resolve to one of these names for
    // injection to succeed.
    factory<QuotesWidgetConfigurationDataSource>(named("fakeEnv")) { QuotesWidgetConfigurationFakeDataSource() }
    factory<QuotesWidgetConfigurationDataSource>(named("realEnv")) { QuotesWidgetConfigurationRealDataSource(get()) }

    factory<QuotesWidgetConfigurationRepositoryInterface> {
        QuotesWidgetConfigurationRepository(
            get<QuotesWidgetConfigurationDataSource>(environmentQualifier)
        )
    }

    factory<QuotesWidgetConfigurationUseCases> {
        QuotesWidgetConfigurationUseCases(
            get()
        )
    }

    // Each view model takes a single constructor argument, resolved by type from this graph.
    factory<QuotesWidgetConfigurationViewModel> { QuotesWidgetConfigurationViewModel(get()) }
    factory<QuotesWidgetQuotePickerViewModel> { QuotesWidgetQuotePickerViewModel(get()) }
}
