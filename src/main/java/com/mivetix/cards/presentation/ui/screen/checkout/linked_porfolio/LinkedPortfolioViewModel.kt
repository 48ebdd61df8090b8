/*
 * Loads the client's debit accounts for a card tag and publishes them as a read-only StateFlow of
 * Resource. The flow starts as Loading, and each load first resets it to Loading, then sets
 * Success with UI items sorted by amount or Error with the failure.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.account.GetDebitAccountUseCase
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import com.mivetix.cards.presentation.model.toUi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LinkedPortfolioViewModel(
    private val getDebitAccountUseCase: GetDebitAccountUseCase
) : ViewModel() {

    /**
     * Starting as Loading means the screen shows its spinner even before the first load call.
     */
    private val _debitAccounts: MutableStateFlow<Resource<List<LinkedAccountsItem>>> =
        MutableStateFlow(Resource.Loading())

    val debitAccounts: StateFlow<Resource<List<LinkedAccountsItem>>> = _debitAccounts


    fun getClientDebitAccount(cardConfigTag: CardTag) {
        viewModelScope.launch {
            _debitAccounts.value = Resource.Loading()
            // The success branch converts the accounts with toUi and sorts them largest amount
            // first, so amounts 50, 200, 10 become 200, 50, 10. The failure branch wraps the
            // exception in Resource.Error.
            _debitAccounts.value = getDebitAccountUseCase.execute(cardConfigTag).fold(
                {
                    Resource.Success(
                        data = it.map { entity -> entity.toUi() }.sortedByDescending { it.amount }
                    )
                },
                { Resource.Error(it as CardExceptions) }
            )
        }
    }
}
