/*
 * Supplies the PaymentListViewModel through Koin, held in the ViewModelStore of whichever owner
 * the owner producer returns. Store, extras and scope are all looked up only when invoke runs.
 */
package com.mivetix.payments.presentation.ui.screen.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentListViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** @suppress */
public final class `MainFragment$special$$inlined$activityViewModel$default$2`(
  private val  `$this_activityViewModel`: Fragment,
  private val  `$qualifier`: Qualifier?,
  private val  `$ownerProducer`: () -> ViewModelStoreOwner,
  private val  `$extrasProducer`: (() -> CreationExtras)?,
  private val  `$parameters`: (() -> ParametersHolder)?,
) : () -> ViewModel {
  override fun invoke(): ViewModel {
    // The owner producer runs on each invoke, so the store and the instance it holds follow the
    // owner returned at that moment.
    val store: ViewModelStore = `$ownerProducer`().viewModelStore
    // Without an extras producer, the fragment's own default creation extras are used.
    val extras: CreationExtras = `$extrasProducer`?.invoke() ?:
    `$this_activityViewModel`.getDefaultViewModelCreationExtras()
    // A null key lets Koin choose the store key, so a second call on the same store returns the
    // cached instance instead of a new one.
    return resolveViewModel<PaymentListViewModel>(PaymentListViewModel::class, store, null, extras,
        `$qualifier`, `$this_activityViewModel`.getKoinScope(), `$parameters`)
  }
}
