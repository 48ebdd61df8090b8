/*
 * Hosts the sign-up screens in the R.id.container navigation host and decides what the system back
 * action does for the fragment on screen. newIntent writes the flag that isAuth reads back, and
 * onCreate registers the back callback. exitOnboarding closes the activity and then notifies the
 * OnboardingActionManager, which is resolved from Koin on first use.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.findNavController
import com.mivetix.onboarding.presentation.OnboardingActionManager
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.getCurrentFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.screen.signup.authpage.SignUpAuthPageFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.password.PasswordFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

class SignUpActivity : ATrackedActivity(R.layout.onboarding_activity_sign_up) {

    companion object {

        const val EXTRA_IS_AUTH = "EXTRA_IS_AUTH"

        fun newIntent(
            context: Context,
            isAuth: Boolean
        ) = Intent(context, SignUpActivity::class.java).apply {
            putExtra(EXTRA_IS_AUTH, isAuth)
        }
    }

    /**
     * A null extras bundle and an absent key both give false, so an intent not built by newIntent
     * reads as false.
     */
    val isAuth: Boolean
        get() = intent.extras?.getBoolean(EXTRA_IS_AUTH) ?: false

    private val actionManager: OnboardingActionManager
            by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<OnboardingActionManager>() }

    /**
     * Starts disabled, so back presses pass to other handlers until isEnabled is set to true.
     */
    val handleOnBackPressed: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Paged fragments step back one page, PasswordFragment pops the navigation stack, and
            // any other fragment finishes the activity.
            when (val fragment = getCurrentFragment()) {
                is SignUpPageFragment -> {
                    fragment.gotoPreviousPage()
                }

                is SignUpAuthPageFragment -> {
                    fragment.gotoPreviousPage()
                }

                else ->
                    if (fragment is PasswordFragment) {
                        findNavController(R.id.container).popBackStack()
                    } else {
                        this@SignUpActivity.finish()
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the activity as lifecycle owner, the callback is removed once the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    fun exitOnboarding() {
        finish()
        actionManager.onOnboardingExit()
    }
}
