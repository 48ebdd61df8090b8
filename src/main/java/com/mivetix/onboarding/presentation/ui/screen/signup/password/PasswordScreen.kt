/*
 * Renders a stateless password-creation step: every shown value comes from the PasswordData
 * argument, and every edit or navigation goes back out through callbacks, so the caller must pass
 * updated data back before the fields, rule rows or hint change. The header's next action is
 * enabled and recolored only when isPasswordValidated is true. The body stacks the first password
 * field, one row per validation rule, the confirmation field and a matching hint. The alert view
 * writes its measured pixel height into local state, and that height sizes the first spacer so the
 * scrollable column starts below the alert.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.signup.password.validation.ValidationCriteriaRow
import com.mivetix.onboarding.presentation.ui.theme.done
import com.mivetix.onboarding.presentation.ui.theme.textColor
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingDialog
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.PasswordInputView
import com.mivetix.onboarding.presentation.ui.view.alert.AlertView
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.form.IconTextView

/**
 * Gap in dp between validation rule rows, applied through Arrangement.spacedBy, so it changes only
 * the spacing of the criteria list.
 */
private const val SPACING_BETWEEN_PASSWORD_CRITERIA = 5

/**
 * Composable that displays the password entry screen.
 *
 * @param data The data model for the page. Use [PasswordData.createEmptyData] for default value
 * @param errorData Optional data for error display. Default value = null
 * @param onPasswordUpdated Callback when the password is updated
 * @param onConfirmPasswordUpdated Callback when the confirmation password is updated
 * @param gotoNext Callback for navigating to the next page
 * @param onBack Callback for navigating back
 *
 */
@Composable
fun PasswordScreen(
    data: PasswordData? = PasswordData.Companion.createEmptyData(),
    errorData: ErrorData? = null,
    onPasswordUpdated: (String) -> Unit = { _ -> },
    onConfirmPasswordUpdated: (String) -> Unit = { _ -> },
    gotoNext: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // Read once here and passed to both PasswordInputView calls, so the two fields work with the
    // same focus manager.
    val focusManager = LocalFocusManager.current
    // Needed to turn the alert height, measured in pixels, into dp for the top spacer.
    val localDensity = LocalDensity.current
    // Holds the alert's last measured height in pixels. It starts at 0, so the body has no offset
    // until the alert has been laid out; each later write in onGloballyPositioned causes a
    // recomposition that resizes the spacer.
    var topSpacerHeight by remember { mutableIntStateOf(0) }

    OnboardingSurface(
        color = colorResource(id = R.color.mivetix_background),
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_password_page_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back button only calls onBack; nothing on this screen is reset here.
                        PasswordScreenBackIcon()
                    }
                },
                actions = {
                    TextButton(
                        onClick = { gotoNext() },
                        enabled = (data?.isPasswordValidated == true),
                    ) {
                        // The label color follows the same flag as enabled: secondary when the
                        // password is validated and primary otherwise, with null data counted as
                        // not validated.
                        Text(
                            text = stringResource(id = R.string.onboarding_next),
                            color = if (data?.isPasswordValidated == true
                            ) MaterialTheme.colors.secondary else MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.body2
                        )
                    }
                },
                newLookAndFeel = true
            )
        },
        errorView = {
            // The alert height pushes the scrollable body down
            AlertView(modifier = Modifier.onGloballyPositioned { coordinates ->
                topSpacerHeight = coordinates.size.height
            }, data = errorData)
        },
        content = {
            if (data?.contentState.isLoading) {
                // The dialog is drawn in addition to the form, not in place of it, so the fields
                // below stay composed while loading.
                LoadingDialog()
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Converts the stored pixel height with the current density; for example, a 120 px
                // alert at density 2.0 gives a 60 dp spacer.
                Spacer(modifier = Modifier.height(with(localDensity) { topSpacerHeight.toDp() }))
                // A Spacer has no size of its own, so 16 dp of padding on each side leaves 32 dp
                // of vertical space.
                Spacer(modifier = Modifier.padding(16.dp))
                IconTextView(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    "lock",
                )
                Text(
                    text = stringResource(id = R.string.onboarding_password_title),
                    style = MaterialTheme.typography.body2.copy(
                        fontSize = 22.sp,
                        lineHeight = 28.sp
                    )
                )
                // Shows data.password, or an empty string when data is null, and forwards each
                // edit to onPasswordUpdated without keeping it locally.
                PasswordInputView(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 24.dp),
                    focusManager = focusManager,
                    label = stringResource(R.string.onboarding_password_field_first_title),
                    placeholder = stringResource(R.string.onboarding_password_field_first_placeholder),
                    iconContentDescription = stringResource(R.string.onboarding_password_field_first_toggle_btn_content_desc),
                    value = data?.password ?: "",
                    updateValue = onPasswordUpdated,
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(SPACING_BETWEEN_PASSWORD_CRITERIA.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Draws one row per criterion in list order. conditionLabel is resolved as a
                    // string resource id, so it must be a valid one; null data or a null list
                    // leaves the column empty.
                    data?.validationCriteria?.forEach { item ->
                        ValidationCriteriaRow(
                            condition = stringResource(item.conditionLabel),
                            checked = item.isMet,
                        )
                    }
                }

                // Confirmation field with the same layout, bound to confirmPassword and reporting
                // edits through onConfirmPasswordUpdated.
                PasswordInputView(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 24.dp),
                    focusManager = focusManager,
                    label = stringResource(R.string.onboarding_password_field_confirm_title),
                    placeholder = stringResource(R.string.onboarding_password_field_confirm_placeholder),
                    iconContentDescription = stringResource(R.string.onboarding_password_field_confirm_toggle_btn_content_desc),
                    value = data?.confirmPassword ?: "",
                    updateValue = onConfirmPasswordUpdated,
                )
                // The text and its color are chosen from the same two flags. With
                // shouldCheckMatchingCriteria true and areFieldsMatching false, the hint shows in
                // the error color; with matching true, the success text shows in the done color;
                // when checking is off or unknown, the hint shows in the plain text color.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 4.dp),
                    text = if (data?.shouldCheckMatchingCriteria == true) {
                        // Only an explicit false picks the hint here, so a null areFieldsMatching
                        // falls through to the success text.
                        if (data.areFieldsMatching == false) {
                            stringResource(R.string.onboarding_password_field_confirm_hint)
                        } else {
                            stringResource(R.string.onboarding_password_field_confirm_success)
                        }
                    } else {
                        // Before matching is checked the same hint text is shown, and only its
                        // color differs from the mismatch case.
                        stringResource(R.string.onboarding_password_field_confirm_hint)
                    },
                    style = MaterialTheme.typography.subtitle2.copy(
                        color = if (data?.shouldCheckMatchingCriteria != true) {
                            // Neutral color used whenever shouldCheckMatchingCriteria is false or
                            // data is null.
                            textColor()
                        } else if (data?.areFieldsMatching == false) {
                            // Mismatch color, reached only when checking is on and
                            // areFieldsMatching is exactly false.
                            MaterialTheme.colors.error
                        } else {
                            // Covers both a true and a null areFieldsMatching once checking is on,
                            // matching the success text chosen above.
                            MaterialTheme.colors.done
                        }
                    )
                )

                // Adds 32 dp after the hint at the end of the scrollable content.
                Spacer(Modifier.padding(16.dp))
            }
        }
    )
}
