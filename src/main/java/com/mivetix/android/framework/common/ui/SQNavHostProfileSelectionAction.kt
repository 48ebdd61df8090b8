/*
 * Maps a tapped profile entry to its route and navigates there with navigateSafe. The education
 * entry is the exception: its string resource id goes to onExternalLink and the back stack is not
 * touched.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.profile.ui.model.ProfileItem

/**
 * Usable as a (ProfileItem) -> Unit callback: each profile entry opens its dialog, except the
 * education entry, whose link [onExternalLink] opens in the browser. Both theme entries open the
 * theme choice.
 */
internal class SQNavHostProfileSelectionAction(
    private val navController: NavHostController,
    private val onExternalLink: (Int) -> Unit,
) : (ProfileItem) -> Unit {
    override fun invoke(item: ProfileItem) {
        // The when is used as an expression with no else branch, so adding a ProfileItem entry
        // fails to compile until it is mapped here.
        val route = when (item) {
            ProfileItem.ABOUT_MIVETIX -> RouteItem.Profile.AboutMivetix
            ProfileItem.CHANGE_ENTITY -> RouteItem.Profile.RegulatoryAuthority.Root
            ProfileItem.CONTACT_CUSTOMER_CARE -> RouteItem.Profile.Contact
            ProfileItem.EDUCATION -> {
                onExternalLink(R.string.sq_profile_education_youtube_url)
                // Returning here skips the navigateSafe call below, so the education entry never
                // changes the back stack.
                return
            }
            ProfileItem.LEGAL -> RouteItem.Profile.TermsAndConditions
            ProfileItem.MANAGE_NOTIFICATIONS -> RouteItem.Profile.Notifications
            ProfileItem.SWITCH_ACCOUNT -> RouteItem.Profile.SwitchAccount
            ProfileItem.SWITCH_THEME_DARK,
            ProfileItem.SWITCH_THEME_LIGHT -> RouteItem.Profile.SwitchTheme
            ProfileItem.CONSENT_MANAGEMENT_SETTINGS -> RouteItem.Profile.ConsentManagement.Settings
        }
        // Every other branch gets here with a RouteItem, and only its route string is passed to
        // navigateSafe.
        navController.navigateSafe(route.route)
    }
}
