/*
 * Shows the ID-document choice screen in Compose and turns view-model routes into Navigation
 * actions. View-model state and errors feed IdSelectionScreen, and its ID-card and passport
 * buttons call back into the view model. navigate maps each IdSelectionRoute to a destination
 * through the generated IdSelectionFragmentDirections. The host OnlineIdentificationActivity
 * stores the last finished step. On resume the fragment hands that step to the view model once and
 * then clears it.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class IdSelectionFragment: AFragment<IdSelectionData, OnlineIdentificationRoute.IdSelectionRoute>() {

    override val viewModel: IdSelectionViewModel by viewModel()

    /**
     * There is no backing field: reads and writes go straight to the host activity, so the value
     * outlives this fragment's view. The cast throws if the host is a different activity, and
     * requireActivity throws before attach.
     */
    private var lastStepDone: OnlineIdentificationStep? 
        get() = (requireActivity() as OnlineIdentificationActivity).lastStepDone
        set(value) { (requireActivity() as OnlineIdentificationActivity).lastStepDone = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    val data by viewModel.liveData.observeAsState()
                    val errorData by viewModel.liveError.observeErrorDataState(
                        onAction = viewModel::onAction,
                        dismiss = viewModel::clearError
                    )
                    // Until liveData emits, observeAsState yields null and the screen is drawn
                    // from createEmptyData. Back goes through the activity's dispatcher, so any
                    // registered back callbacks still run.
                    IdSelectionScreen(
                        data = data ?: IdSelectionData.createEmptyData(),
                        errorData = errorData,
                        gotoIdCard = viewModel::gotoIdCard,
                        gotoPassport = viewModel::gotoPassport,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                    )
                }
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
        
        // Continue from the last completed step, if any, then clear it
        when (val step = lastStepDone) {
            // lastStepDone is cleared right after gotoNextStep, so a later resume, such as
            // returning from a pushed screen, does not replay the same step.
            null -> return
            else -> viewModel.gotoNextStep(step).also { lastStepDone = null }
        }
    }
    
    /**
     * Warning routes open a warning screen first. Selfie and success routes navigate directly.
     */
    override fun navigate(route: OnlineIdentificationRoute.IdSelectionRoute) {
        when (route) {
            OnlineIdentificationRoute.IdSelectionRoute.GotoIdCardFrontScan -> gotoIdCardWarning()
            OnlineIdentificationRoute.IdSelectionRoute.GotoPassportScan -> gotoPassportWarning()
            OnlineIdentificationRoute.IdSelectionRoute.GotoPassportSignatureScan -> gotoPassportSignatureWarning()
            OnlineIdentificationRoute.IdSelectionRoute.GotoSelfieScan -> gotoSelfieScan()
            OnlineIdentificationRoute.IdSelectionRoute.GotoSelfieSuccess -> gotoSelfieSuccess()
            OnlineIdentificationRoute.IdSelectionRoute.GotoClarificationSuccess -> gotoClarificationSuccess()
        }
    }
    
    /**
     * The ID-card, passport and signature warnings navigate synchronously, as do the selfie and
     * success methods.
     */
    private fun gotoIdCardWarning() = findNavController().navigate(IdSelectionFragmentDirections.gotoIdCardWarning())
    /**
     * The scan navigation is posted to the main looper, so it runs on the main thread after the
     * current message finishes. findNavController is resolved only when the posted block runs, so
     * the fragment must still be attached to a NavController then.
     */
    fun gotoIdCardScan() { Handler(Looper.getMainLooper()).post { findNavController().navigate(IdSelectionFragmentDirections.gotoIdCardScan()) } }
    private fun gotoPassportWarning() = findNavController().navigate(IdSelectionFragmentDirections.gotoPassportWarning())
    fun gotoPassportScan() { Handler(Looper.getMainLooper()).post { findNavController().navigate(IdSelectionFragmentDirections.gotoPassportScan()) } }
    private fun gotoPassportSignatureWarning() = findNavController().navigate(IdSelectionFragmentDirections.gotoPassportSignatureWarning())
    fun gotoPassportSignatureScan() { Handler(Looper.getMainLooper()).post { findNavController().navigate(IdSelectionFragmentDirections.gotoPassportSignatureScan()) } }
    private fun gotoSelfieScan() = findNavController().navigate(IdSelectionFragmentDirections.gotoSelfieScan())
    private fun gotoSelfieSuccess() = findNavController().navigate(IdSelectionFragmentDirections.gotoSelfieSuccess())
    private fun gotoClarificationSuccess() = findNavController().navigate(IdSelectionFragmentDirections.gotoClarificationSuccess())
}
