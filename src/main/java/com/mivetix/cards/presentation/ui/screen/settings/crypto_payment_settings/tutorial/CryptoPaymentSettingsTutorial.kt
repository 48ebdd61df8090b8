/*
 * Shows the crypto payment settings tutorial pages and, whether the user finishes or quits, marks
 * the tutorial as passed in the view model before handing control to the caller's callback.
 */
package com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQTutorialComponent
import com.mivetix.cards.presentation.ui.screen.main.tutorial.TutorialViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun CryptoPaymentSettingsTutorial(
	viewModel: TutorialViewModel = koinViewModel(),
	onDone: () -> Unit,
	onQuit: () -> Unit,
) {
	// Titles and descriptions come from string-array resources, so their text follows the device
	// locale.
	val titleIds = stringArrayResource(id = R.array.cards_crypto_payment_settings_tutorial_title)
	val descriptionIds = stringArrayResource(id = R.array.cards_crypto_payment_settings_tutorial_description)

	// Quitting marks the tutorial as passed just as finishing does; that call runs before the
	// caller's callback.
	SQTutorialComponent(
		titles = titleIds,
		images = arrayOf(
			R.drawable.cards_crypto_payments_settings_tutorial_1,
			R.drawable.cards_crypto_payments_settings_tutorial_2,
			R.drawable.cards_crypto_payments_settings_tutorial_3,
			R.drawable.cards_crypto_payments_settings_tutorial_4,
		),
		descriptions = descriptionIds,
		onDone = {
			viewModel.onCryptoPaymentSettingsTutorialPassed()
			onDone()
		},
		onQuit = {
			viewModel.onCryptoPaymentSettingsTutorialPassed()
			onQuit()
		},
	)
}
