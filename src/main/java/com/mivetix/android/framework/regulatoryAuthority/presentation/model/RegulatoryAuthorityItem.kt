/*
 * UI form of the regulatory entity. It holds the string resources for its title, location and
 * description, and converts to the domain enum by name.
 */
package com.mivetix.android.framework.regulatoryAuthority.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

/**
 * Passed as the REGULATORY_AUTHORITY route argument by its constant name.
 */
enum class RegulatoryAuthorityItem(
    @StringRes val titleRes: Int,
    @StringRes val locationRes: Int,
    @StringRes val descriptionTextRes: Int,
) {
    SWITZERLAND(
        titleRes = R.string.sq_regulatory_authority_entity_switzerland,
        locationRes = R.string.sq_regulatory_authority_entity_switzerland_location,
        descriptionTextRes = R.string.sq_regulatory_authority_entity_switzerland_description,
    ),
    /**
     * The Europe choice uses the Luxembourg string resources.
     */
    EUROPE(
        titleRes = R.string.sq_regulatory_authority_entity_luxembourg,
        locationRes = R.string.sq_regulatory_authority_entity_luxembourg_location,
        descriptionTextRes = R.string.sq_regulatory_authority_entity_luxembourg_description,
    );

    /**
     * valueOf throws IllegalArgumentException when no constant has this name, so item and entity
     * constants must keep identical names.
     */
    fun toEntity(): RegulatoryAuthorityEntity = RegulatoryAuthorityEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: RegulatoryAuthorityEntity): RegulatoryAuthorityItem = valueOf(entity.name)
    }
}
