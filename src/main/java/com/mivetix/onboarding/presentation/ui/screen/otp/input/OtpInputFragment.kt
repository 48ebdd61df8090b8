package com.mivetix.onboarding.presentation.ui.screen.otp.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.presentation.extension.hideKeyboard
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.setSoftInputModeAdjustPan
import com.mivetix.onboarding.presentation.extension.setSoftInputModeAdjustResize
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.otp.OtpRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Otp input
 */
class OtpInputFragment : AFragment<OtpInputData, OtpRoute.InputRoute>() {

    /** Result given by the otp workflow */
    enum class Result {
        /**
         * Stored in the result bundle as a Serializable enum under KEY_OTP_RESULT.
         */
        SUCCESS,
        FAILURE
    }

    companion object {
        /** Request with OTP [Result] as payload */
        const val REQUEST_KEY_OTP_RESULT = "otp-workflow"

        /** Key in the [REQUEST_KEY_OTP_RESULT] request containing one [Result] */
        const val KEY_OTP_RESULT = "otp-result"
    }

    private val safeArgs by navArgs<OtpInputFragmentArgs>()

    /** [OtpInputViewModel] for this fragment */
    override val viewModel by viewModel<OtpInputViewModel>()

    /**
     * Creates and return the [ComposeView] of this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                // Observe livedata
                val data = viewModel.liveData.observeAsState().value
                // Actions on the shown error go back to the view model, which also clears it.
                val error = observeErrorDataState(viewModel.liveError, viewModel::onAction, viewModel::clearError).value

                OtpInputScreen(
                    data = data,
                    errorData = error,
                    otpCode = viewModel.otpCode,
                    timeoutReadable = viewModel.timeoutReadable,

                    // Intents
                    setOtpCode = viewModel::intentSetOtpCode,
                    hideKeyboard = { this@OtpInputFragment.view?.hideKeyboard() },
                    verifyOtp = viewModel::intentVerifyOtpCode,
                    requestOtp = viewModel::intentRequestOtp,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }

    /**
     * Requests an otp when no contact type is known yet
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the layout shrink above the soft keyboard while the code is typed.
        setSoftInputModeAdjustResize()
        // The view model outlives view recreation, so a known contact type means a code was
        // already requested and recreating the view will not send another.
        if (viewModel.data?.contactType == null) viewModel.intentRequestOtp(safeArgs.type)
    }

    /**
     * Clean up
     */
    override fun onDestroyView() {
        // Restores pan mode before the view goes away, undoing the resize mode set in
        // onViewCreated so later screens get pan mode back.
        setSoftInputModeAdjustPan()
        super.onDestroyView()
    }

    /**
     * Resume timer observation
     */
    override fun onResume() {
        super.onResume()

        // Resume timer
        viewModel.timer?.run()
    }

    /**
     * Stop timer observation
     */
    override fun onPause() {
        // Pause timer
        viewModel.timer?.cancel()
        // The timer is cancelled while paused and restarted by onResume, so it never runs in the
        // background.
        super.onPause()
    }

    /**
     * Navigate according to the specified route
     */
    override fun navigate(route: OtpRoute.InputRoute) {
        when (route) {
            OtpRoute.InputRoute.GotoSuccess -> gotoSuccess()
            OtpRoute.InputRoute.GotoBlocked -> gotoBlocked()
        }
    }

    /**
     * Requests an otp to be sent to the given contact type, if specified
     */
    fun requestOtp(type: OtpContactTypeEntity? = null) = viewModel.intentRequestOtp(type)

    /**
     * Goto success, set the result to success
     */
    private fun gotoSuccess() {
        // The result is set before navigating away, while this fragment is still attached to its
        // fragment manager.
        setFragmentResult(
            requestKey = REQUEST_KEY_OTP_RESULT,
            result = bundleOf(KEY_OTP_RESULT to Result.SUCCESS)
        )
        findNavController().navigate(OtpInputFragmentDirections.closeOtp())
    }

    /**
     * Goto blocked, set the result to failure
     */
    private fun gotoBlocked() {
        setFragmentResult(
            requestKey = REQUEST_KEY_OTP_RESULT,
            result = bundleOf(KEY_OTP_RESULT to Result.FAILURE)
        )
        // The failure result is set first; leaving the screen is then handled by the action
        // manager, not the nav controller.
        actionManager.otpExceeded(activity)
    }
}
