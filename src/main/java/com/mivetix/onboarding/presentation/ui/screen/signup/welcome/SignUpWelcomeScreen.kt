/*
 * Renders the sign-up welcome screen: a Lottie animation, a centred header with a message below
 * it, and two full-width buttons. The screen holds no state of its own. The start button calls the
 * caller's gotoNext callback and the back button calls onBack. The caller's errorData goes
 * unchanged to AlertView through the errorView slot of OnboardingSurface, which wraps the whole
 * layout.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.ActionButton
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.alert.AlertView
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData

/**
 * Every parameter has a default, so the screen can be called with no arguments. With no arguments
 * it passes a null errorData to AlertView, and both buttons do nothing when clicked.
 */
@Composable
fun SignUpWelcomeScreen(errorData: ErrorData? = null, gotoNext: () -> Unit = {}, onBack: () -> Unit = {}) {
    // The composition is loaded from a raw resource and remembered across recompositions. Until
    // loading finishes its value is null, and LottieAnimation draws nothing for it.
    val animationComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.mivetix_signup_welcome)
    )

    // The surface gets the general background colour, but the full-size Column inside paints the
    // brand colour over it.
    OnboardingSurface(
        color = colorResource(R.color.mivetix_background),
        errorView = { AlertView(data = errorData) },
    ) {
        // The vertical scroll keeps the buttons reachable when the content is taller than the
        // screen. SpaceAround spreads out the three children: the animation, the text group and
        // the button group.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.mivetix_brand_00))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LottieAnimation(
                composition = animationComposition
            )

            // Both texts fill the row width, so the Start alignment here has no visible effect on
            // them.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The header is centred through textAlign rather than through the column
                // alignment.
                Text(
                    text = stringResource(R.string.onboarding_signup_welcome_header_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.h6,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )

                // The message has no textAlign, so it stays start-aligned, with a 16dp gap under
                // the header.
                Text(
                    text = stringResource(R.string.onboarding_signup_welcome_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.body1,
                    color = Color.White,
                )
            }

            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The primary button has a white background, and its label colour is set through
                // the separate color argument.
                ActionButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.onboarding_signup_welcome_btn_start),
                    buttonColors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                        contentColor = Color.Transparent
                    ),
                    color = Color.Black,
                    onClick = gotoNext
                )

                // This spacer puts a fixed 16dp gap between the two buttons.
                Spacer(modifier = Modifier.height(16.dp))

                // The back button has a transparent background so the brand colour shows through,
                // and it uses white label text. Its label reuses the back content-description
                // string.
                ActionButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.onboarding_content_description_back),
                    buttonColors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = Color.Transparent
                    ),
                    color = Color.White,
                    onClick = onBack
                )
            }
        }
    }
}
