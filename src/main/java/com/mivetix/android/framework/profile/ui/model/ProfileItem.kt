/*
 * Lists the profile menu entries, pairing each with an icon drawable and a title string resource,
 * and maps domain entries onto them by name.
 */
package com.mivetix.android.framework.profile.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.profile.domain.model.ProfileItemEntity

@Suppress("unused")
enum class ProfileItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    ABOUT_MIVETIX(R.drawable.sq_ic_mivetix, R.string.sq_profile_about_mivetix),
    CHANGE_ENTITY(R.drawable.sq_ic_mivetix, R.string.sq_profile_change_entity),
    CONTACT_CUSTOMER_CARE(R.drawable.sq_ic_contact_customer_care, R.string.sq_profile_contact_customer_care),
    EDUCATION(R.drawable.sq_ic_education, R.string.sq_profile_education),
    LEGAL(R.drawable.sq_ic_legal, R.string.sq_profile_legal),
    MANAGE_NOTIFICATIONS(R.drawable.sq_ic_manage_notifications, R.string.sq_profile_manage_notifications),
    SWITCH_ACCOUNT(R.drawable.sq_ic_mivetix, R.string.sq_profile_switch_account),
    SWITCH_THEME_DARK(R.drawable.sq_ic_dark_theme, R.string.sq_profile_switch_theme),
    /**
     * The dark and light theme entries share one title string and differ only in their icon.
     */
    SWITCH_THEME_LIGHT(R.drawable.sq_ic_light_theme, R.string.sq_profile_switch_theme),
    CONSENT_MANAGEMENT_SETTINGS(R.drawable.sq_ic_privacy_tip, R.string.sq_consent_management_your_tracking_preferences);

    companion object {
        /**
         * valueOf needs an exact, case-sensitive match with a constant name and throws
         * IllegalArgumentException otherwise, so every domain item name needs a constant here.
         */
        fun fromEntity(entity: ProfileItemEntity) = valueOf(entity.name)
    }
}
