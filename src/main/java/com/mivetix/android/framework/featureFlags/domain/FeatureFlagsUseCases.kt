/*
 * Chooses, from login state, regulatory authority and white label, whether the flags are fetched
 * or cleared, and emits the resulting flags. The three inputs are merged into one triple and
 * repeated equal triples are dropped, so an unchanged state does not fetch again. flatMapLatest
 * cancels a refresh still running when any input changes.
 */
package com.mivetix.android.framework.featureFlags.domain

import com.mivetix.android.framework.featureFlags.domain.model.FeatureFlagsEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Feature flags belong to the logged-in Mivetix client: they are fetched again whenever the login
 * or the regulatory authority changes, and are all off while no client is logged in.
 */
class FeatureFlagsUseCases(
    private val featureFlagsRepository: FeatureFlagsRepositoryInterface,
    private val profileUseCases: ProfileUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {
    /**
     * combine emits only once each of the three flows has emitted, so nothing runs before all
     * three are known. The authority plays no part in the choice, but it stays in the triple so
     * that a change to it alone still starts a new fetch.
     */
    fun refreshFeatureFlags(): Flow<FeatureFlagsEntity> = combine(
        profileUseCases.isLoggedIn(),
        regulatoryAuthorityUseCases.getRegulatoryAuthority(),
        whiteLabelUseCases.getWhiteLabel(),
    ) { isLoggedIn, regulatoryAuthority, whiteLabel ->
        Triple(isLoggedIn, regulatoryAuthority, whiteLabel)
    }.distinctUntilChanged().flatMapLatest { (isLoggedIn, _, whiteLabel) ->
        if (isLoggedIn && whiteLabel == WhiteLabelEntity.MIVETIX) {
            featureFlagsRepository.refreshFeatureFlags()
        } else {
            // Any other white label also clears the flags; for example, logged in under a white
            // label other than MIVETIX gives lending false.
            featureFlagsRepository.resetFeatureFlags()
        }
    }
}
