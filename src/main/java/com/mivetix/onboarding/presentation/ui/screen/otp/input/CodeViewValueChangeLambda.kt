/*
 * A one-string callback that ignores its argument and does nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

private object CodeViewValueChangeLambda : Function1<String, Unit> {
  override fun invoke(it: String) {

  }
}
