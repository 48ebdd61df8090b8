/*
 * Runs a list of extra authentication actions one at a time, turning each fetched challenge into a
 * screen state and sending the final outcome through resultFlow.
 * processExtraAuthenticationRequests resets progress, publishes an Init state and fires
 * onLaunchExtraAuthentication; nothing is fetched until the Init callback is invoked. Details come
 * from onGetActionDetails, are mapped to an ActionEntity held in currentAction, and are rendered
 * by updateState with UI callbacks bound back to this object. Submissions go through
 * onValidateResponse and waiting mobile actions are polled through onPollMl3Status; success
 * advances currentIndex until the last action completes. The four lateinit callbacks must be set
 * before a run starts.
 */
package extraAuth

import extraAuth.model.ActionEntity
import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthState
import extraAuth.model.ExtraAuthValidation
import extraAuth.model.exception.ExtraAuthenticationFailedException
import extraAuth.model.exception.ExtraAuthenticationMl3CanceledException
import extraAuth.model.exception.ExtraAuthenticationMl3ExpiredException
import extraAuth.model.exception.ExtraAuthenticationMl3WaitingException
import extraAuth.model.mapper.toUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Minimum gap between new OTP requests, and also how long the request button stays disabled after
 * one, in milliseconds (30000).
 */
private const val ASK_NEW_OTP_TIMEOUT_MS: Long = 30 * 1000L

/**
 * Fallback polling delay in milliseconds, used when the waiting mobile action gives no poll
 * interval.
 */
private const val DEFAULT_POLLING_INTERVAL: Long = 7 * 1000L

/**
 * Fetching, validation and polling run on this scope; the default uses Dispatchers.Default, so
 * state changes can happen off the main thread.
 */
internal class ExtraAuthUseCasesImpl(private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)) :
    ExtraAuthUseCases {

    internal val _stateFlow = MutableStateFlow<ExtraAuthState>(ExtraAuthState.Init(::onInit))
    override val stateFlow: StateFlow<ExtraAuthState> = _stateFlow

    /**
     * Null while a run is in progress; becomes a success with the last action ID or a failure
     * wrapping the cause once the run ends. resetState sets it back to null.
     */
    internal val resultFlow = MutableStateFlow<Result<String>?>(null)

    internal var actionIds: List<String> = emptyList()
    /**
     * Index into actionIds of the action being shown; only processNextAction advances it, and
     * resetState sets it back to 0.
     */
    internal var currentIndex = 0

    /**
     * Set in getActionDetails before the details call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var currentActionId: String

    /**
     * Accessors are synchronized because the polling coroutine and UI callbacks both read and
     * replace the current action.
     */
    @set:Synchronized
    @get:Synchronized
    internal lateinit var currentAction: ActionEntity

    /**
     * Loop flag for the polling coroutine; cleared on success, on a stop request, on an unhandled
     * error or when the screen has changed.
     */
    internal var continueMl3Polling = false

    private var ml3PollingJob: Job? = null

    /**
     * Epoch milliseconds of the last accepted OTP request; 0 lets the first request through
     * immediately.
     */
    internal var lastOtpAskTime = 0L

    override lateinit var onGetActionDetails: suspend (actionId: String) -> Result<ExtraAuthChallengeDetails>
    override lateinit var onValidateResponse: suspend (details: ExtraAuthValidation) -> Result<Unit>
    override lateinit var onLaunchExtraAuthentication: () -> Unit
    override lateinit var onPollMl3Status: suspend (actionId: String, sessionId: String) -> Result<Unit>

    /**
     * An empty list fails at once with a new flow rather than resultFlow, and sets Finish without
     * calling onLaunchExtraAuthentication.
     */
    override suspend fun processExtraAuthenticationRequests(actionIds: List<String>): StateFlow<Result<String>?> {
        if (actionIds.isEmpty()) {
            _stateFlow.value = ExtraAuthState.Finish
            return MutableStateFlow(
                Result.failure(
                    exception = IllegalArgumentException("Action IDs cannot be empty!"),
                )
            )
        }
        this.actionIds = actionIds
        // The reset comes before the launch callback so the host sees Init with index 0 and a null
        // result.
        resetState()

        onLaunchExtraAuthentication()

        // The same resultFlow instance is returned on every nonempty call, and the next run resets
        // it to null.
        return resultFlow
    }

    internal fun onInit() {
        scope.launch { getActionDetails() }
    }

    private suspend fun getActionDetails() {
        // Reached when onInit or a retry runs before any nonempty list was given.
        if (actionIds.isEmpty()) {
            finishWithError(IllegalStateException("No actions to process."))
            return
        }

        // Example: with two IDs, index 2 is out of range and ends the run with an error instead of
        // throwing.
        if (currentIndex >= actionIds.size) {
            finishWithError(IllegalStateException("Error retrieving action $currentIndex"))
            return
        }

        currentActionId = actionIds[currentIndex]

        // Loading stays visible while onGetActionDetails suspends; the mapped challenge state
        // replaces it on success.
        _stateFlow.value = ExtraAuthState.Loading

        val response = onGetActionDetails(currentActionId)
        response.onSuccess { challengeDetails ->
            processCurrentAction(challengeDetails)
        }
        // A failed fetch ends the whole run.
        response.exceptionOrNull()?.let { e ->
            finishWithError(e)
        }
    }

    @Suppress("ThrowableNotThrown")
    internal fun processCurrentAction(currentActionDetails: ExtraAuthChallengeDetails) {
        // The details subtype picks the entity; a mobile action that can already be validated gets
        // a confirmation screen, otherwise a waiting screen.
        currentAction = when (currentActionDetails) {
            is ExtraAuthChallengeDetails.Level3Action -> ActionEntity.Level3ActionEntity(currentActionDetails)
            is ExtraAuthChallengeDetails.OTPAction -> ActionEntity.OtpActionEntity(currentActionDetails)
            is ExtraAuthChallengeDetails.MobileLevel3Action -> {
                if (currentActionDetails.canValidate) {
                    ActionEntity.MobileLevel3ConfirmationAction(currentActionDetails)
                } else {
                    ActionEntity.MobileLevel3WaitingAction(currentActionDetails)
                }
            }
        }
        updateState()
        // Polling starts only for the waiting variant, after its state is published, so the loop's
        // operationId check finds it.
        if (currentAction is ActionEntity.MobileLevel3WaitingAction) startMobileLevel3Polling()
    }

    private fun updateState() {
        // Each UI model receives method references back into this class, so user actions route to
        // onInput, onSubmit, onAskOtp, onRetryMl3 or onDismiss.
        when (val actionEntity = currentAction) {
            is ActionEntity.Level3ActionEntity -> {
                _stateFlow.value = ExtraAuthState.Level3Challenge(
                    actionEntity.toUi(
                        onInput = ::onInput,
                        onSubmit = ::onSubmit,
                        onDismiss = ::onDismiss,
                    )
                )
            }

            is ActionEntity.OtpActionEntity -> {
                _stateFlow.value = ExtraAuthState.OtpChallenge(
                    actionEntity.toUi(
                        onInput = ::onInput,
                        onAskOtp = ::onAskOtp,
                        onSubmit = ::onSubmit,
                        onDismiss = ::onDismiss,
                    )
                )
            }

            is ActionEntity.MobileLevel3ConfirmationAction -> {
                _stateFlow.value = ExtraAuthState.MobileLevel3ConfirmChallenge(
                    actionEntity.toUi(
                        onSubmit = ::onSubmit,
                        onDismiss = ::onDismiss,
                    )
                )
            }

            is ActionEntity.MobileLevel3WaitingAction -> {
                _stateFlow.value = ExtraAuthState.MobileLevel3WaitingChallenge(
                    actionEntity.toUi(
                        onRetry = ::onRetryMl3,
                        onDismiss = ::onDismiss,
                    )
                )
            }
        }
    }

    /**
     * Refetches the same action, since currentIndex is unchanged; the fresh details again choose
     * between confirmation and waiting.
     */
    internal fun onRetryMl3() {
        scope.launch { getActionDetails() }
    }

    internal fun startMobileLevel3Polling() {
        continueMl3Polling = true
        val actionEntity = (currentAction as? ActionEntity.MobileLevel3WaitingAction) ?: return

        // Cancelling any earlier loop keeps a single poller running.
        ml3PollingJob?.cancel()
        ml3PollingJob = scope.launch {
            while (continueMl3Polling) {
                // Poll interval is given in seconds; 7 seconds when not provided
                delay(actionEntity.details.pollInterval?.let { it * 1000L } ?: DEFAULT_POLLING_INTERVAL)
                // The loop stops quietly once the screen has moved on, including to a waiting
                // screen with a different operationId.
                val currentState = _stateFlow.value
                if (currentState !is ExtraAuthState.MobileLevel3WaitingChallenge ||
                    currentState.ui.operationId != actionEntity.operationId
                ) {
                    continueMl3Polling = false
                    return@launch
                }
                // Polls with the current action ID and the session ID from the details captured
                // when polling started.
                val response = onPollMl3Status(currentActionId, actionEntity.details.sessionId)
                // Success advances to the next action or finishes the run.
                response.onSuccess {
                    continueMl3Polling = false
                    processNextAction()
                }
                response.exceptionOrNull()?.let { e ->
                    val isHandledError = processMobileLevel3Error(e) { continueMl3Polling = false }
                    if (!isHandledError) {
                        continueMl3Polling = false
                        // Any other error ends the run with a critical error screen and a failed
                        // result.
                        _stateFlow.value = ExtraAuthState.CriticalError(::onCriticalErrorConfirmation)
                        resultFlow.value = Result.failure(
                            exception = ExtraAuthenticationFailedException(e)
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from the critical error screen; resultFlow was already set when that screen was
     * shown.
     */
    internal fun onCriticalErrorConfirmation() {
        _stateFlow.value = ExtraAuthState.Finish
    }

    internal fun processMobileLevel3Error(error: Throwable, onStopPolling: () -> Unit): Boolean {
        // If the current action is no longer a waiting one, polling stops and the error counts as
        // unhandled.
        val actionEntity = (currentAction as? ActionEntity.MobileLevel3WaitingAction) ?: run {
            onStopPolling()
            return false
        }
        return when (error) {
            // The exception objects are matched by equality, not by type.
            ExtraAuthenticationMl3CanceledException -> {
                currentAction = actionEntity.onCanceled()
                updateState()
                onStopPolling()
                true
            }
            ExtraAuthenticationMl3ExpiredException -> {
                currentAction = actionEntity.onTimeout()
                updateState()
                onStopPolling()
                true
            }
            ExtraAuthenticationMl3WaitingException -> true
            else -> false
        }
    }

    internal fun onInput(input: String) {
        // Each input replaces the entity and republishes state, so the UI shows the new input and
        // whether submit is allowed.
        currentAction = currentAction.updateInput(input)
        updateState()
    }
    internal fun onSubmit() {
        // Submission is ignored while the entity reports it cannot submit.
        if (!currentAction.canSubmit) return
        scope.launch {
            val result = onValidateResponse(
                ExtraAuthValidation(
                    actionId = currentActionId,
                    answer = currentAction.input,
                    sessionId = currentAction.details.sessionId,
                    type = currentAction.details.type,
                )
            )
            result.onSuccess {
                if (currentAction.canSubmit)  processNextAction()
            }
            // Only ExtraAuthenticationFailedException is treated as a wrong answer the user can
            // retry; any other error ends the run with a critical error.
            result.exceptionOrNull()?.let { e ->
                if (e !is ExtraAuthenticationFailedException) {
                    _stateFlow.value = ExtraAuthState.CriticalError(::onCriticalErrorConfirmation)
                    resultFlow.value = Result.failure(ExtraAuthenticationFailedException(e))
                } else {
                    // For level 3 actions the details are fetched again before the validation
                    // error is applied to the entity.
                    if (currentAction is ActionEntity.Level3ActionEntity) {
                        getActionDetails()
                    }
                    currentAction = currentAction.onValidationError()
                    updateState()
                }
            }
        }
    }
    /**
     * Overload for the confirmation screen: confirming advances, declining ends the run with a
     * failure wrapping the canceled exception.
     */
    internal fun onSubmit(isConfirmed: Boolean) {
        if (isConfirmed) {
            processNextAction()
        } else {
            _stateFlow.value = ExtraAuthState.Finish
            resultFlow.value = Result.failure(
                ExtraAuthenticationFailedException(ExtraAuthenticationMl3CanceledException, true)
            )
        }
    }
    /**
     * Dismissing at any step finishes the run with a failure whose cause is null.
     */
    internal fun onDismiss() {
        _stateFlow.value = ExtraAuthState.Finish
        resultFlow.value = Result.failure(
            ExtraAuthenticationFailedException(null, true)
        )
    }

    /**
     * Synchronized because both the polling coroutine and UI callbacks can advance the run.
     */
    @Synchronized
    internal fun processNextAction() {
        if (actionIds.isEmpty()) {
            finishWithError(IllegalStateException("No actions to process."))
            return
        }

        // Example: with three IDs, index 2 is the last, so the run finishes with success carrying
        // that action's ID; indexes 0 and 1 advance and fetch the next action.
        if (currentIndex >= (actionIds.size - 1)) {
            _stateFlow.value = ExtraAuthState.Finish
            resultFlow.value = Result.success(currentActionId)
        } else {
            currentIndex++
            scope.launch { getActionDetails() }
        }
    }

    /**
     * onAfterDelay runs after the 30-second wait, whether or not the OTP screen is still shown.
     */
    internal fun onAskOtp(onAfterDelay: () -> Unit = {}) {
        // A new OTP can be requested at most once every 30 seconds
        val diff = System.currentTimeMillis() - lastOtpAskTime
        if (diff < ASK_NEW_OTP_TIMEOUT_MS) return

        // A new OTP request refetches the current action's details, then disables the request
        // button for ASK_NEW_OTP_TIMEOUT_MS.
        scope.launch {
            getActionDetails()
            // If the refetch did not yield an OTP action, the timestamp is not updated, so another
            // request is allowed at once.
            val otpEntity = (currentAction as? ActionEntity.OtpActionEntity) ?: return@launch
            lastOtpAskTime = System.currentTimeMillis()
            currentAction = otpEntity.copy(canAskNewOtp = false)
            updateState()
            delay(ASK_NEW_OTP_TIMEOUT_MS)
            onAfterDelay()
            // The button is re-enabled only while an OTP screen is still shown; a move to another
            // step leaves the new state untouched.
            if (_stateFlow.value !is ExtraAuthState.OtpChallenge) return@launch
            val otpEntityDelayed = (currentAction as? ActionEntity.OtpActionEntity) ?: return@launch
            currentAction = otpEntityDelayed.copy(canAskNewOtp = true)
            updateState()
        }
    }

    /**
     * Clears timing, the polling flag and progress, so a new list starts from its first action.
     */
    internal fun resetState() {
        lastOtpAskTime = 0
        continueMl3Polling = false
        currentIndex = 0
        resultFlow.value = null
        _stateFlow.value = ExtraAuthState.Init(::onInit)
    }

    /**
     * Wraps the cause in ExtraAuthenticationFailedException and finishes without a critical error
     * screen.
     */
    internal fun finishWithError(error: Throwable) {
        _stateFlow.value = ExtraAuthState.Finish
        resultFlow.value = Result.failure(
            exception = ExtraAuthenticationFailedException(error)
        )
    }
}
