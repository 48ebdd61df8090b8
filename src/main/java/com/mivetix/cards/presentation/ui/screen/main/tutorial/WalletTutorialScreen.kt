/*
 * Shows a full-screen popup that teaches the user how to add a card to the wallet, then hands
 * control back through onFinished. Every way out first tells TutorialViewModel that the tutorial
 * was passed: dismissing the popup, pressing toolbar back, or tapping the wallet button. The
 * wallet button also starts provisioning for the given cardId from the hosting FragmentActivity
 * before finishing. The button row is a private composable that only draws itself and reports
 * clicks to the screen.
 */
package com.mivetix.cards.presentation.ui.screen.main.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getActivity
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.screen.provisioning_profile.util.launchProvisioningProfile
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.androidx.compose.koinViewModel

/**
 * If the activity check below fails, the screen composes nothing and returns early, so onFinished
 * is never called and nothing is recorded on the model.
 */
@Composable
fun WalletTutorialScreen(
    model: TutorialViewModel = koinViewModel(),
    cardId: Long,
    onFinished: () -> Unit
) {
    // The tutorial can only run inside a FragmentActivity
    val activity = LocalContext.current.getActivity() as? FragmentActivity ?: return

    // Shared by popup dismissal and toolbar back so both exits behave the same. The model is
    // updated before onFinished, so the passed state is recorded before the caller navigates away.
    val onQuit = {
        model.onGoogleWalletTutorialPassed()
        onFinished()
    }

    SQPopup(onDismissRequest = onQuit) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            SQToolbar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                onBack = onQuit
            )

            // weight(1f) gives this column all height left under the toolbar. The Box below takes
            // weight(1f) again inside it, so the image gets only the space the texts and button
            // leave over. With ContentScale.Fit the image shrinks on short screens instead of
            // pushing the button off screen.
            Column(Modifier.fillMaxWidth().weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {

                Text(
                    stringResource(R.string.cards_google_wallet_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = SQTheme.colors.core02,
                    textAlign = TextAlign.Center,
                    style = SQTheme.typography.titleMediumMedium
                )

                Spacer(Modifier.height(16.dp))

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(SQTheme.colors.background)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                ) {

                    Image(
                        painter = painterResource(R.drawable.cards_google_wallet_tutorial),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                Spacer(Modifier.height(24.dp))

                Text(
                    stringResource(R.string.cards_google_wallet_description),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    color = SQTheme.colors.core02,
                    textAlign = TextAlign.Center,
                    style = SQTheme.typography.bodyRegular
                )

                // The order here is mark passed, then launch provisioning for cardId from the
                // activity, then onFinished. The provisioning launch therefore runs while this
                // screen is still composed and the activity reference is current.
                GoogleWalletButton(
                    modifier = Modifier.padding(16.dp),
                    onClick = {
                        model.onGoogleWalletTutorialPassed()
                        activity.launchProvisioningProfile(cardId = cardId)
                        onFinished()
                    }
                )
            }
        }
    }
}

@Composable
private fun GoogleWalletButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the touch ripple follow the
    // 8.dp rounded corners. The 48.dp height fixes the tap target whatever the text size.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(SQTheme.colors.core02)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The label is split into two strings around the wallet icon, so the icon sits between
        // them on one centered line.
        Text(
            text = stringResource(R.string.cards_google_wallet_text_button_1),
            color = SQTheme.colors.core08,
            style = SQTheme.typography.calloutMedium
        )
        Image(
            painter = painterResource(R.drawable.cards_ic_google_wallet),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp)
        )
        Text(
            text = stringResource(R.string.cards_google_wallet_text_button_2),
            modifier = Modifier.padding(start = 8.dp),
            color = SQTheme.colors.core08,
            style = SQTheme.typography.calloutMedium
        )
    }
}

/**
 * Only cardId and a no-op callback are supplied here. The model falls back to the koinViewModel
 * default.
 */
@Composable
@Preview(showBackground = true)
fun WalletTutorialScreenPreview() {
    WalletTutorialScreen(cardId = 123456L, onFinished = { })
}
