/*
 * Hosts a navigation container for the clarification flow and reads the clarification id from the
 * launching intent. A destination listener turns on a back-press callback only on the success
 * screen, where back finishes the activity. The listener is attached in onResume and detached in
 * onPause.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity

class ClarificationActivity : ATrackedActivity(R.layout.onboarding_activity_clarification) {


    /**
     * Returns an empty string when the intent has no extras or newIntent was given a null id.
     */
    val clarificationId: String
        get() = intent.extras?.getString(EXTRA_ID) ?: ""


    // Back press only finishes the activity while the success screen is shown
    private val onDestinationChangeListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        handleOnBackPressed.isEnabled = (destination.id == R.id.fragment_clarification_success)
    }

    /**
     * Starts disabled, so back presses go to the dispatcher's other handlers until the listener
     * enables it.
     */
    private val handleOnBackPressed = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this activity as owner ties the callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    override fun onResume() {
        super.onResume()
        findNavController(R.id.container).addOnDestinationChangedListener(onDestinationChangeListener)
    }

    override fun onPause() {
        // Detached before super.onPause so that paused activities never toggle the callback.
        findNavController(R.id.container).removeOnDestinationChangedListener(onDestinationChangeListener)
        super.onPause()
    }


    companion object {

        const val EXTRA_ID = "EXTRA_ID"

        fun newIntent(context: Context, id: String?) = Intent(context, ClarificationActivity::class.java).apply {
            putExtra(EXTRA_ID, id)
        }
    }
}
