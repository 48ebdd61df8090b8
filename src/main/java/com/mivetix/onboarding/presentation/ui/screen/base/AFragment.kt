package com.mivetix.onboarding.presentation.ui.screen.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.mivetix.onboarding.presentation.OnboardingActionManager
import org.koin.android.ext.android.inject

/**
 * Base of the onboarding screens: routes of its [viewModel] go to [navigate], messages to
 * [renderSnack], and global routes (login, OTP, unavailable sign-up, ...) are handled here.
 */
abstract class AFragment<Data, Route : OnboardingEvent.Route> : Fragment() {

    abstract val viewModel: AViewModel<Data, Route>

    protected val actionManager: OnboardingActionManager by inject()

    abstract fun navigate(route: Route)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OnboardingEventRenderer(this, actionManager, ::navigate, ::renderSnack, ::renderApiDeprecated)
            .observe(viewModel)
    }

    open fun renderSnack(message: String?) {
        OnboardingEventRenderer.showSnack(this, message)
    }

    open fun renderApiDeprecated() {
        OnboardingEventRenderer.showApiDeprecated(this)
    }
}
