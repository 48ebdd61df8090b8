/*
 * Returns the fragment given at construction on every call, which fits a ViewModelStoreOwner
 * producer.
 */
package com.mivetix.payments.presentation.ui.screen.main

import androidx.fragment.app.Fragment

/** @suppress */
public final class `MainFragment$special$$inlined$viewModel$default$1`(
  private val  `$this_viewModel`: Fragment,
) : () -> Fragment {
  override fun invoke(): Fragment = `$this_viewModel`
}
