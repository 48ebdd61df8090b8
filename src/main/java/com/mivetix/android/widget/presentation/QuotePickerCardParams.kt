/*
 * Supplies Koin parameters that always set the quotes list type to Favorites each time the lambda
 * is invoked.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal fun QuotePickerCardParams(): () -> ParametersHolder =
    { parametersOf(QuotesListTypeItem.Favorites) }
