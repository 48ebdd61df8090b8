/*
 * Shows a warning step of online identification for one document type, with a title, a
 * description, an illustration and a continue button. The public screen wraps everything in a
 * full-width Surface clipped to the medium theme shape. It hands two composable slots to
 * OrientationSensitiveContent. Each private slot maps the same step value to its own string or
 * drawable resources through parallel when expressions, so a new step needs a case in each of
 * them. The screen leaves only through the gotoNext callback, which defaults to doing nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep.ID_CARD
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep.PASSPORT
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep.PASSPORT_SIGNATURE
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

/**
 * gotoNext defaults to an empty lambda, which is why the previews can call the screen with only a
 * step type.
 */
@Composable
fun IdWarningScreen (
  type: OnlineIdentificationStep,
  gotoNext: () -> Unit = {},
) = Surface(modifier = Modifier
  .fillMaxWidth()
  .clip(MaterialTheme.shapes.medium)
) {

  // The first slot gets only the type, while the main slot also gets the callback, because only
  // its button navigates.
  OrientationSensitiveContent(
    firstContent = {
      FirstContent(type)
    },
    mainContent = {
      MainContent(type, gotoNext)
    }
  )
}

@Composable
private fun FirstContent(
  type: OnlineIdentificationStep,
) {
  // Title and description are picked by separate when expressions with the same cases, so ID_CARD
  // yields the id-card title and the id-card description as a pair.
  val title = when (type) {
    ID_CARD -> R.string.onboarding_document_selection_id_card_warning_title
    PASSPORT -> R.string.onboarding_document_selection_passport_warning_title
    PASSPORT_SIGNATURE -> R.string.onboarding_document_selection_passport_signature_warning_title
    else -> 0
  }
  val description = when (type) {
    ID_CARD -> R.string.onboarding_document_selection_id_card_warning_description
    PASSPORT -> R.string.onboarding_document_selection_passport_warning_description
    PASSPORT_SIGNATURE -> R.string.onboarding_document_selection_passport_signature_warning_description
    else -> 0
  }
  // The 32dp spacer sets the gap above the centered title.
  Spacer(modifier = Modifier.height(32.dp))
  Text(
    text = stringResource(id = title),
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp),
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.h6,
  )
  // Unlike the title, the description is not centered, and its 24dp vertical padding also
  // separates it from the title above.
  Text(
    text = stringResource(id = description),
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 24.dp),
    style = MaterialTheme.typography.body1,
  )
}

@Composable
private fun MainContent(
  type: OnlineIdentificationStep,
  gotoNext: () -> Unit = {},
) {
  // graphics and content description for the document type
  val image = when (type) {
    ID_CARD -> R.drawable.onboarding_logo_id_card_warning
    PASSPORT -> R.drawable.onboarding_logo_passport_warning
    PASSPORT_SIGNATURE -> R.drawable.onboarding_logo_passport_signature_warning
    else -> 0
  }

  val contentDescription = when (type) {
    ID_CARD -> R.string.onboarding_content_description_id_document
    PASSPORT -> R.string.onboarding_content_description_passport
    // The signature step reuses the passport content description even though it has its own
    // drawable.
    PASSPORT_SIGNATURE -> R.string.onboarding_content_description_passport
    else -> 0
  }

  // The 12dp spacer above the image and the 24dp spacer below it set the vertical rhythm of the
  // main slot.
  Spacer(modifier = Modifier.height(12.dp))

  Image(
    painter = painterResource(image),
    contentDescription = stringResource(contentDescription)
  )

  Spacer(modifier = Modifier.height(24.dp))
  // The button has a 1dp border in the mivetix_primary_variant color and 12dp padding on every
  // side. Clicking it calls gotoNext directly.
  Button(
    onClick = gotoNext,
    modifier = Modifier
      .fillMaxWidth()
      .padding(12.dp),
    border = BorderStroke(1.dp, colorResource(id = R.color.mivetix_primary_variant))
  ) {
    Text(text = stringResource(id = R.string.onboarding_continue))
  }
}

// region previews
@Preview
@Composable
private fun PreviewIDCard() {
  // Each preview wraps the screen in OnboardingTheme, so the MaterialTheme shapes and typography
  // the screen reads come from that theme.
  OnboardingTheme {
    IdWarningScreen(ID_CARD)
  }
}

@Preview
@Composable
private fun PreviewPassport() {
  OnboardingTheme {
    IdWarningScreen(PASSPORT)
  }
}

@Preview
@Composable
private fun PreviewPassportSignature() {
  OnboardingTheme {
    IdWarningScreen(PASSPORT_SIGNATURE)
  }
}
// endregion
