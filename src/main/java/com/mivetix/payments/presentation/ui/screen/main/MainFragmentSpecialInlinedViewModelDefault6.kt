/*
 * Yields the EBillTutorialViewModel on demand, using Koin to find or create it in the
 * ViewModelStore of the owner the owner producer returns. The owner, extras and Koin scope are all
 * read at invoke time, so each call reflects their state then.
 */
package com.mivetix.payments.presentation.ui.screen.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** @suppress */
public final class `MainFragment$special$$inlined$viewModel$default$6`(
  private val  `$this_viewModel`: Fragment,
  private val  `$qualifier`: Qualifier?,
  private val  `$ownerProducer`: () -> ViewModelStoreOwner,
  private val  `$extrasProducer`: (() -> CreationExtras)?,
  private val  `$parameters`: (() -> ParametersHolder)?,
) : () -> ViewModel {
  override fun invoke(): ViewModel {
    // Which owner the producer returns decides where the instance lives and which callers share
    // it.
    val store: ViewModelStore = `$ownerProducer`().viewModelStore
    // With no extras producer, the fragment's default creation extras are taken.
    val extras: CreationExtras = `$extrasProducer`?.invoke() ?:
    `$this_viewModel`.getDefaultViewModelCreationExtras()
    // The parameters producer is passed on for Koin's definition; a null key makes repeat calls on
    // one store reuse the existing instance.
    return resolveViewModel<EBillTutorialViewModel>(EBillTutorialViewModel::class, store, null,
        extras, `$qualifier`, `$this_viewModel`.getKoinScope(), `$parameters`)
  }
}
