/*
 * Renders one page of a multi-page sign-up form inside an OnboardingSurface, with a header bar, an
 * alert area and a scrollable body. Form state comes in through FormData and ErrorData, and every
 * user action goes back out through the callback parameters. The screen keeps only UI state of its
 * own: the scroll position, the measured alert height and the canScrollToError flag it shares with
 * FormContent. The body shows a loading view while data is initializing. Otherwise it shows the
 * current page's FormContent when pages exist, with a LoadingDialog over it while submitting.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.getCurrentFormPage
import com.mivetix.onboarding.presentation.ui.screen.form.FormData
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingDialog
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.alert.AlertView
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.form.FormContent

/**
 * Every parameter has a default, and the callbacks default to no-ops, so the screen can be
 * composed with no arguments. When data is null, the header shows no Next action and the body
 * stays empty.
 */
@Composable
fun SignUpPageScreen(
    data: FormData? = FormData.createEmptyData(),
    errorData: ErrorData? = null,
    updateYPositionMap: (String, Float) -> Unit = { _, _ -> },
    updateValue: (String, String, Boolean) -> Unit = { _, _, _ -> },
    gotoCountyList: (String, List<FormContentEntity.CountryOption>, String, String?, (String) -> Unit) -> Unit = { _, _, _, _, _ -> },
    gotoDatePicker: (String?, (String) -> Unit, List<FormContentEntity.Format>) -> Unit = { _, _, _ -> },
    gotoLinkContent: (String, String) -> Unit = { _, _ -> },
    trackLink: (String) -> Unit = {},
    openUrl: (String) -> Unit = {},
    gotoNextPage: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Passed to FormContent as its manager; this screen does not use it directly.
    val focusManager = LocalFocusManager.current
    // Needed to turn the alert's measured pixel height into dp for the top spacer.
    val density = LocalDensity.current
    // One scroll state is shared by whichever column is showing, and FormContent receives it too,
    // along with yPositionMap and canScrollToError.
    val commonVerticalScrollState = rememberScrollState()
    // Remembered across recompositions and handed to FormContent; nothing in this screen reads or
    // writes it.
    val canScrollToError = remember { mutableStateOf(false) }
    // Scope bound to this composition, so coroutines FormContent launches on it are cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Recomputed on each recomposition. It feeds the header title and the page content list, and
    // that list falls back to empty when this is null.
    val currentFormPage = data.getCurrentFormPage()
    // Pixel height of the alert view, written from onGloballyPositioned. It starts at 0, so there
    // is no gap until the alert has been laid out.
    val topSpacerHeight = remember { mutableIntStateOf(0) }

    // The title uses the page label when it is not blank and otherwise the default string; the !!
    // operators are covered by the isNullOrBlank check in the same expression.
    OnboardingSurface(
        color = colorResource(id = R.color.mivetix_background),
        headerBar = {
            val title = if (!currentFormPage?.label.isNullOrBlank()) currentFormPage!!.label!! else stringResource(id = R.string.onboarding_signup_page_header_title)
            HeaderBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow calls onBack directly; no confirmation or state check
                        // happens here.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.onboarding_accessibility_back_button_label),
                            tint = colorResource(id = R.color.mivetix_controls)
                        )
                    }
                },
                actions = {
                    data?.pages?.let {
                        // Shown whenever pages is non-null, even an empty list. The tap calls
                        // gotoNextPage without any check in this screen.
                        Text(
                            modifier = Modifier
                                .clickable { gotoNextPage() }
                                .padding(12.dp),
                            text = stringResource(id = R.string.onboarding_next),
                            color = MaterialTheme.colors.secondary,
                            style = MaterialTheme.typography.body2
                        )
                    }
                },
                newLookAndFeel = true
            )
        },
        errorView = {
            AlertView(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    topSpacerHeight.intValue = coordinates.size.height
                },
                data = errorData
            )
        },
        content = {
            if (data?.isInitializing == true) {
                // The initializing case takes priority over pages and submitting state, so neither
                // the form nor the dialog shows while it holds.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(commonVerticalScrollState),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A transparent background lets the surface colour show behind the spinner.
                    LoadingView(Color.Transparent)
                    // The processing message sits below the spinner, padded 32dp above and below.
                    Text(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 32.dp),
                        text = stringResource(id = R.string.onboarding_processing),
                        style = MaterialTheme.typography.body1,
                    )
                }
            } else {
                // After this check data is smart-cast to non-null, which is why the lines below
                // use data.values without safe calls. With pages empty or null, the body renders
                // nothing.
                if (!data?.pages.isNullOrEmpty()) {
                    // The dialog is drawn on top of the form, not in place of it. The == true test
                    // treats a null flag as not submitting.
                    if (data.isSubmitting == true) {
                        LoadingDialog()
                    }
                    // Stacks three things: a spacer matching the alert height so the form starts
                    // below the alert, the form itself, and a zero-size spacer whose 16dp padding
                    // on every side leaves 32dp below the form.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(commonVerticalScrollState),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // spacer for error area above the content
                        Spacer(
                            modifier = Modifier
                                .height(with(density) { topSpacerHeight.intValue.toDp() })
                        )
                        // Local errors are turned into strings from their resource id and format
                        // arguments, then merged with remoteErrors. Because Map plus keeps the
                        // right-hand entry, a remote message replaces a local one for the same
                        // key: local "email" → required and remote "email" → taken gives taken.
                        FormContent(
                            verticalScrollState = commonVerticalScrollState,
                            content = currentFormPage?.content ?: emptyList(),
                            valueMap = data.values,
                            countryMap = data.countryMap,
                            errorMap = data.localErrors.map { Pair(it.key, stringResource(id = it.value.id, formatArgs = *it.value.formatArgList.toTypedArray())) }.toMap() + data.remoteErrors,
                            yPositionMap = data.yPositionMap,
                            updateYPositionMap = updateYPositionMap,
                            updateValue = updateValue,
                            gotoCountyList = gotoCountyList,
                            gotoDatePicker = gotoDatePicker,
                            gotoLinkContent = gotoLinkContent,
                            trackLink = trackLink,
                            openUrl = openUrl,
                            manager = focusManager,
                            coroutineScope = coroutineScope,
                            canScrollToError = canScrollToError
                        )
                        // spacer under the content
                        Spacer(
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
            }
        }
    )
}
