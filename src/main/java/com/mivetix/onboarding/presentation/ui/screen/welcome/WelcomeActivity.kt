/*
 * Hosts the onboarding navigation container and routes the system back press to the action
 * manager's exit handler only on certain destinations. The back callback starts disabled, and a
 * destination listener switches it on or off as navigation moves. That listener is registered in
 * onResume and removed in onPause.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.mivetix.onboarding.presentation.OnboardingActionManager
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import org.koin.android.ext.android.inject

class WelcomeActivity : ATrackedActivity(R.layout.onboarding_activity_welcome) {
    private val actionManager by inject<OnboardingActionManager>()

    companion object {
        fun newIntent(context: Context) = Intent(context, WelcomeActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this activity's lifecycle, so the dispatcher drops the callback once the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    override fun onResume() {
        super.onResume()
        // NavController reports the current destination to a newly added listener, so the
        // callback's enabled state is refreshed on every resume.
        findNavController(R.id.container).addOnDestinationChangedListener(onDestinationChangeListener)
    }

    override fun onPause() {
        // Pairs with the add in onResume, so repeated resume cycles never stack duplicate
        // listeners.
        findNavController(R.id.container).removeOnDestinationChangedListener(onDestinationChangeListener)
        super.onPause()
    }

    /**
     * While disabled, back presses fall through to other callbacks or the default behaviour.
     */
    private val handleOnBackPressed = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            actionManager.onOnboardingExit()
        }
    }

    // Back presses exit the onboarding only while on the welcome or actions screen
    private val onDestinationChangeListener: NavController.OnDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            handleOnBackPressed.isEnabled = destination.id == R.id.fragment_welcome
                    || destination.id == R.id.fragment_onboarding_actions
        }
}
