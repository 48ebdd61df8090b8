/*
 * Hosts the online identification flow. Its navigation graph lives in the container view, and
 * newIntent passes an optional clarification id that clarificationId reads back from the extras.
 * Back presses get default handling until the navigation listener, which is attached only between
 * onResume and onPause, reaches the selfie success destination and enables the callback. The three
 * goto scan methods relay requests to the IdSelectionFragment nested inside the first root
 * fragment.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.getCurrentFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection.IdSelectionFragment
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessFragment

class OnlineIdentificationActivity :
    ATrackedActivity(R.layout.onboarding_activity_online_identification) {

    /**
     * Written only by gotoNextStep, and null until its first call.
     */
    var lastStepDone: OnlineIdentificationStep? = null

    /**
     * Read from the launching intent on every access. It is null when the extra is absent or when
     * newIntent got no id.
     */
    val clarificationId: String? get() = intent.extras?.getString(EXTRA_ID)

    /**
     * Starts disabled, so back presses get default handling. Once enabled, it consumes every back
     * press: it finishes only when SuccessFragment is current and otherwise does nothing. Nothing
     * in this class disables it again.
     */
    val handleOnBackPressed = object : OnBackPressedCallback(enabled = false) {
        override fun handleOnBackPressed() {
            if (getCurrentFragment() is SuccessFragment) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    private val onDestinationChangeListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // Only the selfie success destination changes state here. Every other destination
                // leaves the callback as it was.
                R.id.fragment_selfie_success -> handleOnBackPressed.isEnabled = true
                else -> {
                    // Nothing to do
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so destinations reached while the activity is not
        // resumed never enable the callback.
        findNavController(R.id.container).addOnDestinationChangedListener(onDestinationChangeListener)
    }

    override fun onPause() {
        findNavController(R.id.container).removeOnDestinationChangedListener(
            onDestinationChangeListener
        )
        super.onPause()
    }

    /**
     * Forwards to the IdSelectionFragment inside the first root fragment, if present
     */
    fun gotoIdCardScan() {
        // first() throws when no root fragment is attached. If that fragment's children hold no
        // IdSelectionFragment, the safe call skips the request silently.
        val nestedFragmentManager = supportFragmentManager.fragments.first().childFragmentManager
        (nestedFragmentManager.fragments.firstOrNull { it is IdSelectionFragment } as? IdSelectionFragment)
            ?.gotoIdCardScan()
    }

    /**
     * Forwards to the IdSelectionFragment inside the first root fragment, if present
     */
    fun gotoPassportScan() {
        val nestedFragmentManager = supportFragmentManager.fragments.first().childFragmentManager
        (nestedFragmentManager.fragments.firstOrNull { it is IdSelectionFragment } as? IdSelectionFragment)
            ?.gotoPassportScan()
    }

    /**
     * Forwards to the IdSelectionFragment inside the first root fragment, if present
     */
    fun gotoPassportSignatureScan() {
        val nestedFragmentManager = supportFragmentManager.fragments.first().childFragmentManager
        (nestedFragmentManager.fragments.firstOrNull { it is IdSelectionFragment } as? IdSelectionFragment)
            ?.gotoPassportSignatureScan()
    }

    /**
     * Only records the step and performs no navigation itself.
     */
    fun gotoNextStep(lastStepDone: OnlineIdentificationStep) {
        this.lastStepDone = lastStepDone
    }

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"

        /**
         * The default null id stores a null extra, which clarificationId then reads back as null.
         */
        fun newIntent(context: Context, clarificationId: String? = null) =
            Intent(context, OnlineIdentificationActivity::class.java).apply {
                putExtra(EXTRA_ID, clarificationId)
            }
    }
}
