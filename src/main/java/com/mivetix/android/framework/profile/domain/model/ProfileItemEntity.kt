/*
 * Lists the item kinds a profile section can show; the use case chooses which appear.
 */
package com.mivetix.android.framework.profile.domain.model

public enum class ProfileItemEntity {
    ABOUT_MIVETIX,
    CHANGE_ENTITY,
    CONTACT_CUSTOMER_CARE,
    EDUCATION,
    LEGAL,
    MANAGE_NOTIFICATIONS,
    SWITCH_ACCOUNT,
    SWITCH_THEME_DARK,
    SWITCH_THEME_LIGHT,
    CONSENT_MANAGEMENT_SETTINGS,
    ;

}
