package com.mivetix.android

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthoritySupportedProductEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Decides which of the app's dynamic shortcuts are offered.
 */
class ShortcutsViewModel(
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    whiteLabelUseCases: WhiteLabelUseCases,
) : ViewModel() {

    /**
     * True when the chosen entity trades themes and the app runs under a known label, which all
     * offer themes trading.
     */
    val hasThemesTrading: Flow<Boolean> = combine(
        regulatoryAuthorityUseCases.getRegulatoryAuthority()
            .flatMapLatest { regulatoryAuthorityUseCases.getSupportedProducts(it) }
            .map { RegulatoryAuthoritySupportedProductEntity.THEMES_TRADING in it },
        whiteLabelUseCases.getWhiteLabel().map { it != WhiteLabelEntity.UNKNOWN },
    ) { isSupported, isKnownLabel -> isSupported && isKnownLabel }
}
