/*
 * Maps a domain CurrencyUi into the list item the picker renders, passing its five fields in
 * constructor order.
 */
package com.mivetix.payments.presentation.ui.screen.currency

import com.mivetix.payments.domain.currency.model.ui.CurrencyUi
import com.mivetix.payments.presentation.ui.screen.currency.model.CurrencyListItem

class CurrencyPresenter {
  companion object {
    fun CurrencyUi.toItem(): CurrencyListItem =
        CurrencyListItem(
            isSelected,
            code,
            flagCode,
            label,
            clickEvent
        )
  }
}
