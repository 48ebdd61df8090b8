/*
 * Holds one profile section's entries, built from a domain section by converting each of its items
 * in order.
 */
package com.mivetix.android.framework.profile.ui.model

import com.mivetix.android.framework.profile.domain.model.ProfileSectionEntity

data class ProfileSectionItem(
    val items: List<ProfileItem>
) {
    companion object {
        fun fromEntity(entity: ProfileSectionEntity) = ProfileSectionItem(entity.items.map {
            ProfileItem.fromEntity(it)
        })
    }
}
