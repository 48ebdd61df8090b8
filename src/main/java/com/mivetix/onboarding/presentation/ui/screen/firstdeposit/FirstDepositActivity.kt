/*
 * Hosts the first-deposit flow in a navigation container. The intent's path-completed flag picks
 * which navigation graph the host fragment loads. A back callback that finishes the activity is
 * enabled only while the details destination is showing. newIntent packs the flag and a status as
 * extras, and the getters read them back. The destination listener is attached in onResume and
 * removed in onPause, so back handling follows navigation only while the activity is in front.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem.Status

class FirstDepositActivity : ATrackedActivity(R.layout.onboarding_activity_first_deposit) {

    companion object {

        private const val EXTRA_PATH_COMPLETED = "EXTRA_PATH_COMPLETED"

        private const val EXTRA_STATUS = "EXTRA_STATUS"

        fun newIntent(
            context: Context,
            pathCompleted: Boolean = false,
            status: Status = Status.NEW
        ): Intent {
            val intent = Intent(context, FirstDepositActivity::class.java)
            intent.putExtra(EXTRA_PATH_COMPLETED, pathCompleted)
            intent.putExtra(EXTRA_STATUS, status)
            return intent
        }
    }

    /**
     * getBoolean gives false for a missing key, and the elvis covers a missing extras bundle.
     */
    private val pathCompleted: Boolean
        get() = intent.extras?.getBoolean(EXTRA_PATH_COMPLETED) ?: false

    val status: Status?
        get() = intent.extras?.let {
            // Android 13 and later use the typed getSerializable. Older versions use the
            // deprecated call with a safe cast, which yields null for a value of another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    EXTRA_STATUS,
                    Status::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(EXTRA_STATUS) as? Status
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity()
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    /**
     * The callback starts disabled, so back uses default handling until the destination listener
     * turns it on.
     */
    private val handleOnBackPressed = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            this@FirstDepositActivity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        findNavController(R.id.container).addOnDestinationChangedListener(
            onDestinationChangeListener
        )
    }

    override fun onPause() {
        findNavController(R.id.container).removeOnDestinationChangedListener(
            onDestinationChangeListener
        )
        super.onPause()
    }

    private fun initActivity() {
        // The host fragment's view (where findNavController looks) is not created yet in onCreate.
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController.setGraph(
            if (pathCompleted) R.navigation.onboarding_navigation_first_deposit_completed else R.navigation.onboarding_navigation_first_deposit
        )
    }

    private val onDestinationChangeListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        handleOnBackPressed.isEnabled = destination.id == R.id.fragment_first_deposit_details
    }
}
