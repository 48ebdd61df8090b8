/*
 * Holds the consent choice for display and builds the privacy-policy text from string resources.
 */
package com.mivetix.android.framework.consentManagement.presentation.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.consentManagement.domain.model.ConsentManagementEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

data class ConsentManagementItem(
    val trackingType: TrackingTypeItem,
    val trackingTimestamp: Long? = null,
    val regulatoryAuthority: RegulatoryAuthorityEntity? = null,
) {
    /**
     * The tracking preferences text as HTML, linking to the privacy policy of the regulatory
     * authority; without an authority, the text without a link.
     */
    @Composable
    fun getPrivacyUrl(): String {
        // when over the nullable enum covers both authorities and null, so adding an authority
        // forces a new branch here.
        val url = when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> stringResource(R.string.sq_consent_management_url_ch)
            RegulatoryAuthorityEntity.EUROPE -> stringResource(R.string.sq_consent_management_url_eu)
            // Returns early, so the no-URL text is used as it is, without being wrapped in a link.
            null -> return stringResource(R.string.sq_consent_management_your_tracking_preferences_description_no_url)
        }
        val description = stringResource(R.string.sq_consent_management_your_tracking_preferences_description)
        // For SWITZERLAND this yields an anchor whose href is the Swiss URL resource and whose
        // text is the description resource; neither string is escaped here.
        return "<a href=\"$url\">$description</a>"
    }

    companion object {
        /**
         * Copies all three fields, converting the tracking type by its constant name.
         */
        fun fromEntity(entity: ConsentManagementEntity) = ConsentManagementItem(
            trackingType = TrackingTypeItem.fromEntity(entity.trackingType),
            trackingTimestamp = entity.trackingTimestamp,
            regulatoryAuthority = entity.regulatoryAuthority,
        )
    }
}
