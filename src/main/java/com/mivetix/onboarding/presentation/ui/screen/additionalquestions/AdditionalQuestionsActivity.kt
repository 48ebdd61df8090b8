/*
 * Hosts a NavController in R.id.container and decides what the system back button does. Inside the
 * web view fragment, back steps through the page history and closes the activity once there is
 * none. On any other screen, back closes the activity. The back callback starts disabled and is
 * switched on by a destination-change listener, which is added in onResume and removed in onPause.
 * newIntent packs the parameter entity and clarification id as extras, and getParam and
 * getClarificationId read them back.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.getCurrentFragment
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview.AdditionalQuestionsWebViewFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity

class AdditionalQuestionsActivity : ATrackedActivity(R.layout.onboarding_activity_additional_questions) {

    companion object {

        private const val EXTRA_PARAM = "EXTRA_PARAM"
        private const val EXTRA_ID = "EXTRA_ID"

        fun newIntent(
            context: Context,
            param: AdditionalQuestionsParamEntity? = null,
            clarificationId: String? = null
        ): Intent = Intent(context, AdditionalQuestionsActivity::class.java)
            .apply {
                // Both extras are written even when they are null, and the getters then return
                // null for them.
                putExtra(EXTRA_PARAM, param)
                putExtra(EXTRA_ID, clarificationId)
            }
    }

    // starts disabled; enabled once the NavHost changes destination
    private val handleOnBackPressed =
        object : OnBackPressedCallback(enabled = false) {
            override fun handleOnBackPressed() {
                // on the web page, navigate back inside the WebView when possible
                when (val current = getCurrentFragment()) {
                    is AdditionalQuestionsWebViewFragment -> {
                        // The activity closes when there is no page history left; it does not pop
                        // the navigation back stack.
                        if (current.canGoBack()) {
                            current.goBack()
                        } else {
                            finish()
                        }
                    }
                    // any other screen, so finish
                    else -> finish()
                }
            }
        }

    // called every time the NavHost changes destinations, enables the back callback
    private val onDestinationChangeListener = NavController.OnDestinationChangedListener { _, _, _ ->
        handleOnBackPressed.isEnabled = true
    }

    @Suppress("DEPRECATION")
    fun getParam(): AdditionalQuestionsParamEntity? = intent.extras?.let { bundle ->
        when {
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // untyped call with a safe cast, which yields null for a value of another type.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                bundle.getSerializable(EXTRA_PARAM, AdditionalQuestionsParamEntity::class.java)
            }
            // deprecated
            else -> bundle.getSerializable(EXTRA_PARAM) as? AdditionalQuestionsParamEntity
        }
    }

    fun getClarificationId(): String? =
        intent.extras?.getString(EXTRA_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this activity as lifecycle owner, the dispatcher drops the callback once the
        // activity is destroyed.
        this.onBackPressedDispatcher.addCallback(
            this,
            handleOnBackPressed
        )
    }

    override fun onResume() {
        super.onResume()
        // Pairing this with the removal in onPause keeps the listener from being added twice
        // across resumes. NavController also calls a new listener at once when it already has a
        // destination, so the callback is enabled right away.
        findNavController(R.id.container).addOnDestinationChangedListener(onDestinationChangeListener)
    }

    override fun onPause() {
        // The listener is removed before super.onPause, the reverse of the order used in onResume.
        findNavController(R.id.container).removeOnDestinationChangedListener(onDestinationChangeListener)
        super.onPause()
    }

}
