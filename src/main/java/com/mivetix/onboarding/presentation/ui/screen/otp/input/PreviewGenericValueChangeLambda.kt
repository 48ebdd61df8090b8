/*
 * A string callback that discards the given value and does nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

private object PreviewGenericValueChangeLambda : Function1<String, Unit> {
  override fun invoke(it: String) {

  }
}
