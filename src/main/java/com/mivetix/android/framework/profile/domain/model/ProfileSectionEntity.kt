/*
 * Wraps an ordered list of items shown together as one group.
 */
package com.mivetix.android.framework.profile.domain.model

public data class ProfileSectionEntity(
    val items: List<ProfileItemEntity>
)
