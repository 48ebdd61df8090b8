/*
 * Reports screen views for activities whose navigation host has the id container. While the
 * activity is resumed, a navigation listener maps each destination to a TrackerScreen, and screens
 * not yet sent by this instance get fresh tracking dimensions before their name is sent.
 */
package com.mivetix.onboarding.presentation.ui.screen.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.usecase.common.GetPiwikCharacteristicsUseCase
import com.mivetix.onboarding.presentation.OnboardingActionManager
import com.mivetix.onboarding.presentation.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import androidx.navigation.NavController
import androidx.navigation.NavDestination

open class ATrackedActivity(contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

    private val actionManager: OnboardingActionManager by inject()
    /**
     * Screens already sent by this activity instance; a screen found here is not sent again.
     */
    private val trackedScreenHistory = mutableSetOf<TrackerScreen>()
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, nd: NavDestination, arguments ->
        TrackerScreen.fromDestination(nd, arguments)?.let { trackScreen(it) }
    }
    private val piwikInterface: PiwikInterface by inject()

    override fun onResume() {
        super.onResume()
        // The listener is attached only while the activity is resumed.
        startTracker()
    }

    override fun onPause() {
        stopTracker()
        super.onPause()
    }

    fun trackScreen(trackedScreen: TrackerScreen) {
        if (!trackedScreenHistory.contains(trackedScreen)) {
            lifecycleScope.launch {
                // Dimensions are set first so the screen event carries current characteristics.
                piwikInterface.setTrackingDimensions(getPiwikCharacteristicsUseCase.invoke(Unit))
                actionManager.trackScreen(trackedScreen.screenName)
                // Recorded only after the event is sent, so a screen whose tracking throws is not
                // marked as sent.
                trackedScreenHistory.add(trackedScreen)
            }
        }
    }

    private fun startTracker() {
        findNavController(R.id.container).addOnDestinationChangedListener(destinationChangedListener)
    }

    private fun stopTracker() {
        findNavController(R.id.container).removeOnDestinationChangedListener(destinationChangedListener)
    }

    private val getPiwikCharacteristicsUseCase: GetPiwikCharacteristicsUseCase by inject()
}
