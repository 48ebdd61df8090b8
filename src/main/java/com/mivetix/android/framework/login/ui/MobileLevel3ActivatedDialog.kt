/*
 * Shows a full-screen confirmation dialog once mobile level 3 is activated: an image, a title, a
 * description, a learn-more link and an OK button. The outer composable reads the link's string
 * resource id from the view model and passes the resolved text to the content composable. The
 * content composable is kept apart so it can run without a view model, as the preview does. Both
 * the dialog's own dismiss request and the OK button call the same onDismiss callback, so the
 * caller decides what closing means.
 */
package com.mivetix.android.framework.login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin by default, and tests or callers can pass their own. The
 * learnMoreLink flow emits a string resource id, which is turned into text here.
 */
@Composable
internal fun MobileLevel3ActivatedDialog(
    model: MobileLevel3ViewModel = koinViewModel(),
    onDismiss: () -> Unit
) {
    // Nothing is shown until the learn-more link is available
    val learnMoreLink = model.learnMoreLink.collectAsState(initial = null).value?.let { stringResource(it) } ?: return
    // Because of the early return above, this line is reached only with a resolved link, so the
    // click handler never sees the null initial value.
    MobileLevel3ActivatedDialogContent(learnMoreLink, onDismiss)
}

@Composable
internal fun MobileLevel3ActivatedDialogContent(learnMoreLink: String = "", onDismiss: () -> Unit) {

    // The handler is read here in composable scope because the clickable lambda below runs outside
    // composition, where CompositionLocals can't be read.
    val uriHandler = LocalUriHandler.current

    // usePlatformDefaultWidth = false lets fillMaxSize take the whole window width instead of the
    // platform's narrower dialog width. The empty primaryButton slot is used because the OK button
    // lives inside the scrolling content.
    SQDialog(
        onDismissRequested = onDismiss,
        modifier = Modifier.fillMaxSize(),
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The column scrolls, so a long translated description can push the button off
                // screen without cutting off the content.
                Spacer(Modifier.height(SQTheme.dimensions.ml3ScreenTopMargin))

                Image(
                    painter = painterResource(id = R.drawable.sq_ic_confirmation_l3),
                    contentDescription = null
                )
                Spacer(Modifier.height(SQTheme.spacings.large))
                Text(
                    text = stringResource(R.string.sq_l3_activated_title),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.titleMediumRegular,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(SQTheme.spacings.large))
                Text(
                    text = stringResource(R.string.sq_l3_activated_description),
                    modifier = Modifier.fillMaxWidth(),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.bodyRegular,
                    textAlign = TextAlign.Justify
                )

                Spacer(Modifier.height(SQTheme.spacings.large))
                // Tapping anywhere across the full width of this line opens the link passed into
                // this composable.
                Text(
                    text = stringResource(R.string.sq_l3_activated_learn_more),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { uriHandler.safeOpenUri(learnMoreLink)},
                    color = SQTheme.colors.info,
                    style = SQTheme.typography.bodyRegular
                )

                Spacer(Modifier.weight(1f))
                // The OK button closes the dialog through the same onDismiss as a back press or an
                // outside tap.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(SQTheme.dimensions.buttonHeight),
                    elevation = ButtonDefaults.noElevation(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.sq_core02))
                ) {
                    Text(
                        text = stringResource(R.string.sq_l3_activated_ok_button_title),
                        style = SQTheme.typography.semiBold,
                        color = SQTheme.colors.backgroundInverted,
                    )
                }
                // This bottom spacer keeps a baseline gap under the button when the content is
                // scrolled to its end.
                Spacer(Modifier.height(SQTheme.spacings.baseline))
            }
        },
        primaryButton = {}
    )
}

@PreviewThemeColor
@PreviewLocales
@Composable
private fun MobileLevel3ActivatedDialogContentPreview(){
    // The preview passes literal arguments so it renders without Koin or the view model.
    MobileLevel3ActivatedDialogContent("") {}
}
