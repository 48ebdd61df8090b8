/*
 * Maps a domain CountryUi to the CountryItem row the picker draws, copying the selection, code,
 * label and click handler field for field.
 */
package com.mivetix.payments.presentation.ui.screen.country

import com.mivetix.payments.domain.country.model.ui.CountryUi
import com.mivetix.payments.presentation.ui.screen.country.model.CountryItem

internal object CountryPresenter {
    fun toItem(ui: CountryUi): CountryItem = CountryItem(
        isSelected = ui.isSelected,
        code = ui.code,
        label = ui.label,
        clickEvent = ui.clickEvent,
    )
}
