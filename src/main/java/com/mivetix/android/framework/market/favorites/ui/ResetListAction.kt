package com.mivetix.android.framework.market.favorites.ui

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

/**
 * Action to reset the quotes list through the ViewModel.
 *
 * @property quotesListViewModel The ViewModel responsible for managing the quotes list.
 * @property lifecycleOwner The lifecycle owner for LiveData observation.
 */
internal class ResetListAction(
    private val quotesListViewModel: QuotesListViewModel,
    private val lifecycleOwner: LifecycleOwner
) : () -> Unit {

    /**
     * Like setQuotes, the reset resource is observed once with an empty callback, so the outcome
     * is not used here.
     */
    override fun invoke(){
        quotesListViewModel.resetList().observeResourceOnce(owner = lifecycleOwner) { /* No action needed */ }
    }
}
