/*
 * Hosts the proof-of-residence flow in a navigation container and changes what the system back
 * action does depending on the visible destination. A back callback is registered once in onCreate
 * but starts disabled. A destination listener turns it on only while the success fragment is
 * shown, so back there finishes the whole activity. The listener is attached in onResume and
 * detached in onPause, so it is registered only while the activity is in the foreground.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity

class ProofOfResidenceActivity : ATrackedActivity(R.layout.onboarding_activity_proof_of_residence) {

    companion object {

        private const val EXTRA_ID = "EXTRA_ID"

        /**
         * When clarificationId is left null, the extra is still written with a null value, and the
         * getter below then returns null.
         */
        fun newIntent(context: Context, clarificationId: String? = null): Intent =
            Intent(context, ProofOfResidenceActivity::class.java).apply {
                putExtra(EXTRA_ID, clarificationId)
            }
    }

    val clarificationId: String? get() = intent.extras?.getString(EXTRA_ID)

    /**
     * Created disabled, so back presses fall through to the default handling until the listener
     * enables it.
     */
    private val handleOnBackPressed = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Re-evaluated on every destination change, so leaving the success screen disables the
     * callback again.
     */
    private val onDestinationChangeListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        handleOnBackPressed.isEnabled = destination.id == R.id.fragment_proof_of_residence_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    override fun onResume() {
        super.onResume()
        findNavController(R.id.container)
            .addOnDestinationChangedListener(onDestinationChangeListener)
    }

    /**
     * Removing in onPause balances the add in onResume; without it, each resume would register the
     * same listener again.
     */
    override fun onPause() {
        findNavController(R.id.container)
            .removeOnDestinationChangedListener(onDestinationChangeListener)
        super.onPause()
    }
}
