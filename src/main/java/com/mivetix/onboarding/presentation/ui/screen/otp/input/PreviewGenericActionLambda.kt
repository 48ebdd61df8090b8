/*
 * A no-argument callback that performs no action when invoked.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

private object PreviewGenericActionLambda : Function0<Unit> {
  override fun invoke() {

  }
}
