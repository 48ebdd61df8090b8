/*
 * Backs the mobile level 3 screens. It loads a refreshable device status whose load failures also
 * land in a one-shot error event. It also exposes the pending challenge as a Result that fails
 * when no readable action exists, a learn-more link chosen by regulatory authority, and the
 * snackbar flag. Confirm and reject convert items back to entities and wrap the use case flows as
 * UiState, while activation returns the raw Result flow.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.viewModel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.toException
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.helper.Event
import com.mivetix.android.framework.mobileLevel3.domain.MobileLevel3UseCases
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3ChallengeActionItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3ChallengeItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3Item
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DevicesItem
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Mobile level 3 status of this device, its pending challenge, and activation.
 */
class MobileLevel3ViewModel(
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val mobileLevel3UseCases: MobileLevel3UseCases
) : ViewModel() {

    /**
     * Starts as null, so the error flow emits null until a status load fails. Each failure
     * replaces the previous event.
     */
    private val _error = MutableStateFlow<Event<Exception>?>(null)

    /**
     * The last failure to load the status, to be shown once.
     */
    val error: Flow<Event<Exception>?> = _error

    /**
     * A failed load is reported twice: as the error UiState of the status and as an Event on
     * _error, which the screen can consume once.
     */
    val mobileLevel3Status = RefreshableUiState {
        mobileLevel3UseCases.getMobileLevel3Devices()
            .mapResult { MobileLevel3DevicesItem.fromEntity(it) }
            .onEach { result -> result.exceptionOrNull()?.let { _error.value = Event(it.toException()) } }
            .asUiStateResult()
    }

    /**
     * The pending challenge; a challenge without a readable action counts as none.
     */
    internal val challenge: Flow<Result<Ml3Item>> = mobileLevel3UseCases.getChallenge().map { result ->
        result.mapCatching { entity ->
            Ml3Item.fromEntity(entity).also {
                // Turning a missing action into a failure lets callers treat "no challenge" and
                // "unreadable challenge" alike through Result.isFailure.
                if (it.action == null) throw NoSuchElementException("No pending mobile level 3 action")
            }
        }
    }

    /**
     * The string resource of the "learn more" page for the user's regulatory authority.
     */
    @StringRes
    val learnMoreLink: Flow<Int> = regulatoryAuthorityUseCases.getRegulatoryAuthority()
        .filterNotNull()
        .map { regulatoryAuthority ->
            when (regulatoryAuthority) {
                // Only EUROPE gets the EU link; every other authority gets the CH one. Nulls are
                // filtered out above, so nothing is emitted until an authority is known.
                RegulatoryAuthorityEntity.EUROPE -> R.string.sq_l3_learn_more_link_eu
                else -> R.string.sq_l3_learn_more_link_ch
            }
        }

    /**
     * Whether the "activated" snackbar is still to be shown.
     */
    var showSnackbar: Boolean
        get() = mobileLevel3UseCases.getShowSnackbar()
        set(value) = mobileLevel3UseCases.setShowSnackbar(value)

    /**
     * The snackbar flag as an event; with [consume] the flag is cleared, so it shows once.
     */
    fun getShowSnackbar(consume: Boolean = true): Event<Boolean> {
        // The value is captured before the flag is cleared. Swapping these lines would make the
        // event always false.
        val event = Event(showSnackbar)
        // Clearing writes through to the stored flag, so later reads, including after a restart
        // with the real data source, return false.
        if (consume) showSnackbar = false
        return event
    }

    /**
     * Items are converted back to domain entities, and the Result flow is wrapped as a UiState for
     * the screen.
     */
    internal fun confirm(challenge: Ml3ChallengeItem, action: Ml3ChallengeActionItem): Flow<UiState<Unit>> =
        mobileLevel3UseCases.confirm(challenge.toEntity(), action.toEntity()).asUiStateResult()

    internal fun reject(challenge: Ml3ChallengeItem): Flow<UiState<Unit>> =
        mobileLevel3UseCases.reject(challenge.toEntity()).asUiStateResult()

    /**
     * Unlike confirm and reject, this returns the raw Result flow rather than a UiState. It passes
     * fallbackToL3 through unchanged.
     */
    fun activateMobileLevel3(fallbackToL3: Boolean = false): Flow<Result<Unit>> =
        mobileLevel3UseCases.activateMobileLevel3(fallbackToL3)
}
