/*
 * Hosts the e-mail confirmation screen in a ComposeView, feeding it the view model's data and
 * alert LiveData plus a resend countdown, and sending its actions to the view model. One lazily
 * built CountDownTimer is handed to the view model on resend or address change. Its ticks write
 * timerValue, a Compose state, so the screen recomposes each second. A new address from the
 * change-email destination comes back through the back stack entry's saved state, and navigate
 * turns view model routes into navigation or a dialog.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.signup.password.success.PasswordSuccessDialogFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks the user to confirm the e-mail address of the sign-up: send the mail again (after a
 * countdown), change the address, or go on.
 */
internal class EmailFragment : AFragment<EmailData, SignUpRoute.SignUpEmailRoute>() {

    private val args: EmailFragmentArgs by navArgs()

    /**
     * isPasswordSet from the arguments is given to Koin as the view model's parameter.
     */
    override val viewModel: EmailViewModel by viewModel { parametersOf(args.isPasswordSet) }

    /**
     * Seconds left before the mail can be sent again or the address changed.
     */
    private var timerValue by mutableIntStateOf(0)

    /**
     * Built on first use, so its length comes from viewModel.data at that moment. Missing data or
     * a missing expiration falls back to 20 seconds.
     */
    private val timer: CountDownTimer by lazy {
        val seconds = viewModel.data?.expirationInSeconds ?: DEFAULT_EXPIRATION_IN_SECONDS
        object : CountDownTimer(seconds * MILLIS_PER_SECOND, MILLIS_PER_SECOND) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: with 19400 ms left, 19400 / 1000 = 19, plus 1 gives 20.
                timerValue = (millisUntilFinished / MILLIS_PER_SECOND).toInt() + 1
            }

            override fun onFinish() {
                timerValue = 0
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                // Both states are null until their LiveData first emits.
                val data by viewModel.liveData.observeAsState()
                val alert by viewModel.emailAlertData.observeAsState()
                EmailScreen(
                    data = data,
                    emailAlert = alert,
                    timerValue = timerValue,
                    gotoNext = viewModel::gotoNext,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    sendAgain = { viewModel.sendEmail(timer) },
                    changeEmail = { viewModel.gotoChangeEmail() },
                    onCloseAlert = { viewModel.closeAlert() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The change-email sheet hands the new address back through the saved state.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        savedStateHandle.getLiveData<String>(EMAIL_KEY).observe(viewLifecycleOwner) { email ->
            if (email != null) {
                // Cleared before use so that the same address isn't applied again when a
                // re-created view observes once more.
                savedStateHandle.remove<String>(EMAIL_KEY)
                viewModel.updateEmail(email, timer)
            }
        }
    }

    override fun onDestroy() {
        // Cancelled with the fragment rather than with its view, so the countdown keeps running
        // across view re-creation.
        timer.cancel()
        super.onDestroy()
    }

    override fun navigate(route: SignUpRoute.SignUpEmailRoute) {
        when (route) {
            SignUpRoute.SignUpEmailRoute.GotoProcessing -> findNavController().navigate(
                EmailFragmentDirections.gotoProcessing(from = ProcessingFromEntity.EMAIL)
            )
            // Sends the current address under EMAIL_KEY, which is null if the view model has no
            // data.
            SignUpRoute.SignUpEmailRoute.GotoChangeEmail -> findNavController().navigate(
                R.id.goto_change_email, bundleOf(EMAIL_KEY to viewModel.data?.email)
            )
            // Shown as a child dialog rather than as a navigation destination.
            SignUpRoute.SignUpEmailRoute.GotoPasswordSet ->
                PasswordSuccessDialogFragment.instance.show(childFragmentManager, PASSWORD_SUCCESS_TAG)
        }
    }

    private companion object {
        const val EMAIL_KEY = "email"
        const val PASSWORD_SUCCESS_TAG = "passwordSuccess"
        const val DEFAULT_EXPIRATION_IN_SECONDS = 20L
        const val MILLIS_PER_SECOND = 1000L
    }
}
