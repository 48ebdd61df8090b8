/*
 * Renders a profile popup as a top-to-bottom column: a close icon, an optional
 * global-communications banner, a scrollable list of profile entries, a login or logout button,
 * and app info. ProfilePopup collects state from three view models and passes plain values and
 * callbacks to private composables, so those children never touch a view model. Navigation, login
 * and logout choices are reported upward through callbacks. The only state kept here is whether
 * the logout dialog is open.
 */
package com.mivetix.android.framework.profile.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.GlobalCommunicationsViewModel
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.view.GlobalCommunicationsBanner
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LoginPersistenceTypeItem
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.profile.ui.model.ProfileItem
import com.mivetix.android.framework.profile.ui.model.ProfileSectionItem
import org.koin.androidx.compose.koinViewModel

/**
 * Reads the login flags only while the lifecycle is at least RESUMED. The flags decide both the
 * button label and which callback a button press reaches.
 */
@Composable
@Suppress("LongMethod")
fun ProfilePopup(
    modifier: Modifier = Modifier,
    profileViewModel: ProfileViewModel = koinViewModel(),
    loginViewModel: LoginViewModel = koinViewModel(),
    globalCommunicationsViewModel: GlobalCommunicationsViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onCloseClick: () -> Unit,
    onItemClick: (ProfileItem) -> Unit,
    onLoginClick: (Boolean) -> Unit,
    onLogoutClick: (LogoutTypeItem) -> Unit,
    onGlobalCommunicationsClick: () -> Unit,
) {
    // Nothing is shown until both login states are known
    val isLoggedIn = profileViewModel.isLoggedIn
        .collectAsStateWithLifecycle(initialValue = null, minActiveState = Lifecycle.State.RESUMED).value ?: return
    // Because of the early returns, nothing is emitted until each flag flow has produced a
    // non-null value, not even the close icon.
    val needBiometricAuthentication = profileViewModel.needBiometricAuthentication
        .collectAsStateWithLifecycle(initialValue = null, minActiveState = Lifecycle.State.RESUMED).value ?: return
    val version by profileViewModel.appVersion.collectAsState("")
    // The mobile id arrives as a nullable value; AppInfo receives an empty string in place of
    // null.
    val mobileId by profileViewModel.mobileId.collectAsState("")
    val sections by profileViewModel.sections.collectAsState(emptyList())
    val globalCommunicationsData by globalCommunicationsViewModel.globalCommunications.collectAsState(null)
    // rememberSaveable keeps the dialog open across configuration changes, so a rotation does not
    // dismiss a pending logout choice.
    var showLogoutDialog by rememberSaveable { mutableStateOf(false) }

    Column(modifier.background(backgroundColor)) {
        CloseIcon(
            modifier = Modifier.align(Alignment.End),
            onClick = onCloseClick,
        )

        // The banner needs two things: the visibility flag must be true and the data must be a
        // UiState.Success with non-null data. If the flag is true but the data is loading or
        // failed, the animated slot stays empty and the spacer is also skipped.
        AnimatedVisibility(visible = globalCommunicationsViewModel.showGlobalCommunications.collectAsState(false).value) {
            (globalCommunicationsData as? UiState.Success)?.data?.let {
                GlobalCommunicationsBanner(globalCommunications = it, onClick = onGlobalCommunicationsClick)
                Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
            }
        }

        // The weight of 1f lets the list take all leftover height, which keeps the button and app
        // info pinned to the bottom of the column.
        ProfileNavigation(
            sections = sections,
            modifier = Modifier.weight(1f),
            onItemClick = onItemClick,
        )
        // Until the flow emits, the dialog is built with NONE as the persistence type.
        val persistenceType by loginViewModel.loginPersistenceType.collectAsState(LoginPersistenceTypeItem.NONE)
        // A session still waiting for biometric authentication is offered the login action
        val isLogged = isLoggedIn && !needBiometricAuthentication
        // Example: with isLoggedIn true and needBiometricAuthentication true, isLogged is false.
        // The button then reads "log in", and pressing it calls onLoginClick(true).
        LoginLogoutButton(
            isLogged = isLogged,
            onClick = {
                if (isLogged) {
                    // Logout is never reported straight from the button. It goes through the
                    // dialog first, so the user can pick a logout type or cancel.
                    showLogoutDialog = true
                } else {
                    onLoginClick(needBiometricAuthentication)
                }
            },
        )
        AppInfo(
            appVersion = version,
            mobileId = mobileId ?: "",
        )

        if (showLogoutDialog) {
            // The device is not unlinked from here; the dialog is closed before the chosen logout
            // type is passed on.
            LogoutDialog(
                loginPersistenceType = persistenceType,
                shouldUnlinkDevice = false,
                onButtonClick = {
                    showLogoutDialog = false
                    onLogoutClick(it)
                },
                onDismissRequested = { showLogoutDialog = false },
            )
        }
    }
}

/**
 * Each section becomes a single lazy item that composes all of its entries. The vertical spacing
 * therefore separates sections, while entries within a section sit directly below one another.
 */
@Composable
private fun ProfileNavigation(
    sections: List<ProfileSectionItem>,
    modifier: Modifier = Modifier,
    onItemClick: (ProfileItem) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = SQTheme.spacings.baseline),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
    ) {
        items(sections) { section ->
            section.items.forEach { item -> ProfileNavigationItem(item, onClick = onItemClick) }
        }
    }
}

@Composable
internal fun ProfileNavigationItem(
    item: ProfileItem,
    modifier: Modifier = Modifier,
    onClick: (ProfileItem) -> Unit,
) {
    // The whole row is the click target, and the same item instance is passed back to the caller.
    Row(
        modifier = modifier.clickable {
            onClick(item)
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description uses the same title resource as the visible text beside
        // it.
        Icon(
            painter = painterResource(id = item.iconRes),
            contentDescription = stringResource(item.titleRes),
            modifier = Modifier.padding(start = SQTheme.spacings.baseline),
            tint = MaterialTheme.colors.primary,
        )

        Text(
            text = stringResource(id = item.titleRes),
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            style = SQTheme.typography.titleSmallRegular,
        )
    }
}

/**
 * Picks the label from isLogged and shows the logout icon only for a logged-in session. The click
 * itself is left to the caller, which decides between login and logout.
 */
@Composable
private fun LoginLogoutButton(
    isLogged: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SQTheme.colors.core02,
    contentColor: Color = SQTheme.colors.core08,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(SQTheme.spacings.baseline)
            .height(SQTheme.dimensions.buttonHeight),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
        ),
        elevation = ButtonDefaults.noElevation(),
    ) {
        Text(
            text = stringResource(
                id = if (isLogged) R.string.sq_profile_log_out else R.string.sq_profile_log_in,
            ),
            style = SQTheme.typography.bodyMedium,
        )

        // Inside this branch isLogged is true, so the icon description always resolves to the
        // log-out string.
        if (isLogged) {
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_logout),
                contentDescription = stringResource(
                    id = if (isLogged) R.string.sq_profile_log_out else R.string.sq_profile_log_in,
                ),
                modifier = Modifier.padding(start = SQTheme.spacings.baseline),
            )
        }
    }
}
