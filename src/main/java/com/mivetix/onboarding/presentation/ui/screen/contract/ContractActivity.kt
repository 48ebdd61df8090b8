/*
 * Hosts the contract flow in a navigation container and decides when a system back press simply
 * finishes the activity. The back callback starts disabled, and while the activity is resumed a
 * destination listener enables it only on the success destination, so on other screens the back
 * press goes to the other handlers. The listener is added in onResume and removed in onPause.
 * newIntent packs an optional clarification id, which clarificationId reads back.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity

class ContractActivity : ATrackedActivity(R.layout.onboarding_activity_contract) {

    /**
     * Created disabled, so it consumes back presses only after the destination listener turns it
     * on.
     */
    private val handleOnBackPressed = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    // Back press closes the activity only once the success screen is shown
    private val onDestinationChangeListener =
            NavController.OnDestinationChangedListener { _, destination, _ ->
                handleOnBackPressed.isEnabled = (destination.id == R.id.fragment_contract_success)
            }

    /**
     * Null when the activity was started without the extra or with a null id.
     */
    val clarificationId: String?
        get() = intent.extras?.getString(EXTRA_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    override fun onResume() {
        super.onResume()

        findNavController(R.id.container).addOnDestinationChangedListener(onDestinationChangeListener)
    }

    override fun onPause() {
        findNavController(R.id.container).removeOnDestinationChangedListener(onDestinationChangeListener)

        super.onPause()
    }

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"

        fun newIntent(
            context: Context,
            clarificationId: String? = null
        ): Intent {
            val intent = Intent(context, ContractActivity::class.java)
            // A null id is still stored under the key and reads back as null.
            intent.putExtra(EXTRA_ID, clarificationId)
            return intent
        }
    }

}
