/*
 * Decides whether the advisory feature applies, based on login state, white label and the
 * repository's answer.
 */
package com.mivetix.android.framework.advisory.check.domain

import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class AdvisoryCheckUseCases(
    private val advisoryCheckRepository: AdvisoryCheckRepositoryInterface,
    private val profileUseCases: ProfileUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {
    /**
     * Only the Mivetix label offers the investment inspiration. Logged out, the eligibility stored
     * by the last check counts.
     */
    fun isEligible(): Flow<Result<Boolean>> =
        combine(profileUseCases.isLoggedIn(), whiteLabelUseCases.getWhiteLabel()) { isLoggedIn, whiteLabel ->
            isLoggedIn to whiteLabel
        }.flatMapLatest { (isLoggedIn, whiteLabel) ->
            if (whiteLabel != WhiteLabelEntity.MIVETIX) {
                // Any other label gets false without asking the repository.
                flowOf(Result.success(false))
            } else {
                // localCheckOnly is true exactly when the user is logged out. A change of login or
                // label cancels the check in progress through flatMapLatest and starts a new one.
                advisoryCheckRepository.isEligible(localCheckOnly = !isLoggedIn)
            }
        }

    /**
     * The opt-in check skips the label and login conditions and goes straight to the repository.
     */
    fun hasOptedIn(): Flow<Result<Boolean>> = advisoryCheckRepository.hasOptedIn()
}
