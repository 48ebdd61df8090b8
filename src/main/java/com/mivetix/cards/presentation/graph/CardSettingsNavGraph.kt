/*
 * Builds the nested card-settings navigation graph and wires each screen's callbacks to calls on
 * one shared NavController. Data passes between destinations through that controller. Before most
 * forward navigations a callback saves the current CardItem under "CARD_INFO", and the next
 * destination reads it back, drawing nothing if it is missing or not a CardItem. The PIN change
 * flow runs tutorial, entry and repeat, then ends on a final, processing or error screen, with the
 * error screen built from a ChangePinCodeErrorInfoItem. The monthly-limit screens hand a card back
 * with saveDataInBackStack before popping.
 */
package com.mivetix.cards.presentation.graph

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getActivity
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.extension.saveDataInBackStack
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.card.toMonthlyLimitInfo
import com.mivetix.cards.presentation.model.contact_us.ContactUsReasonType
import com.mivetix.cards.presentation.model.pin_code.ChangePinCodeErrorInfoItem
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.ScreenCardReplacement
import com.mivetix.cards.presentation.ui.screen.ScreenCardSettings
import com.mivetix.cards.presentation.ui.screen.contact_us.ContactUsScreen
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.ChangePinCodeErrorInfoScreen
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.ChangePinCodeFinalInfoScreen
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.ChangePinCodeScreen
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.ChangePinCodeTutorialScreen
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.ChangePinCodeRepeatScreen
import com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings.CryptoPaymentSettingsScreen
import com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings.tutorial.CryptoPaymentSettingsTutorial
import com.mivetix.cards.presentation.ui.screen.settings.home.SettingsScreen
import com.mivetix.cards.presentation.ui.screen.settings.monthly_limit.InfoMonthlyLimitScreen
import com.mivetix.cards.presentation.ui.screen.settings.monthly_limit.UpdateMonthlyLimitScreen

/**
 * Key shared by the three error callbacks of the repeat screen, which save a
 * ChangePinCodeErrorInfoItem under it, and by the ChangePinCodeErrorInfo destination, which reads
 * it back.
 */
private const val CHANGE_PIN_CODE_ERROR_INFO = "CHANGE_PIN_CODE_ERROR_INFO"

/**
 * Extension on NavGraphBuilder, so it is called inside a NavHost builder; navController is
 * captured by every callback below.
 */
fun NavGraphBuilder.cardSettingsGraph(
    navController: NavController
) {
    // Nested graph registered under Graph.CardSettings.route; navigating to that route opens
    // CardSettingsHome first.
    navigation(
        startDestination = ScreenCardSettings.CardSettingsHome.route,
        route = Graph.CardSettings.route
    ) {
        // CardSettingsHome (SettingsScreen)
        composable(route = ScreenCardSettings.CardSettingsHome.route) {
            // The safe cast plus early return means that a missing or wrongly typed "CARD_INFO"
            // leaves this destination blank instead of crashing; the same guard repeats in every
            // card-dependent destination below.
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // Each callback that leads to a card-dependent screen saves cardItem again before
            // navigating, because the target reads "CARD_INFO" itself. onManageSubscription skips
            // this, since ContactUsScreen takes no card.
            SettingsScreen(
                pageTitle = stringResource(R.string.cards_title_screen_for_settings_card),
                card = cardItem,
                onBack = { navController.popBackStack() },
                onPaymentSettings = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.CardPaymentSettings.route)
                },
                onChangePin = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.ChangePinCodeTutorial.route)
                },
                onMonthlyLimit = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.InfoMonthlyLimit.route)
                },
                onCardReplacement = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardReplacement.SelectCardReplacementReason.route)
                },
                onManageSubscription = {
                    navController.navigate(ScreenCardSettings.ManageSubscription.route)
                },
                onAppUpdateRequired = { navController.navigateToMain() }
            )
        }

        // Both the quit and done actions just pop back to whatever opened the tutorial, which in
        // this graph is the payment settings screen through onShowTutorial.
        composable(ScreenCardSettings.CardPaymentSettingsTutorial.route) {
            CryptoPaymentSettingsTutorial(
                onQuit = { navController.popBackStack() },
                onDone = { navController.popBackStack() }
            )
        }
        // CardPaymentSettings (CryptoPaymentSettingsScreen)
        composable(route = ScreenCardSettings.CardPaymentSettings.route) {
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // The screen takes the card id as a String, so the id is converted here.
            CryptoPaymentSettingsScreen(
                cardId = cardItem.id.toString(),
                pageTitle = stringResource(R.string.cards_payment_settings_toolbar_title),
                onAppUpdateRequired = { navController.navigateToMain() },
                onShowTutorial = { navController.navigate(ScreenCardSettings.CardPaymentSettingsTutorial.route) },
                onClose = { navController.popBackStack() }
            )
        }

        // ChangePinCodeTutorial
        composable(route = ScreenCardSettings.ChangePinCodeTutorial.route) {
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // Only the card tag is passed, yet the whole card is saved again before moving on
            // because ChangePinCode and later steps read "CARD_INFO".
            ChangePinCodeTutorialScreen(
                cardTag = cardItem.tag,
                onValidated = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.ChangePinCode.route)
                },
                onBack = { navController.popBackStack() }
            )
        }

        // ChangePinCode
        composable(route = ScreenCardSettings.ChangePinCode.route) {
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // The chosen PIN is saved under "PIN_CODE_SELECTED" next to the card so the repeat
            // screen can compare the second entry against it.
            ChangePinCodeScreen(
                cardTag = cardItem.tag,
                onValidated = { pinCodeSelected ->
                    navController.saveData("PIN_CODE_SELECTED", pinCodeSelected)
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.ChangePinCodeRepeat.route)
                },
                onBack = { navController.popBackStack() }
            )
        }

        // ChangePinCodeRepeat
        composable(route = ScreenCardSettings.ChangePinCodeRepeat.route) {
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // enteredPinCode is cast with as? and not guarded, so the screen receives null when
            // "PIN_CODE_SELECTED" is absent, whereas a missing card blanks the destination. The
            // three error callbacks differ only in the saved config. Weak PIN and failed update
            // send Back to ChangePinCode, the generic error sends it to ChangePinCodeRepeat, and
            // the failed-update case uses the given errorScreenName as a literal subtitle in place
            // of a resource id. Exceeding attempts navigates to the processing screen without
            // saving data, since that screen reads none.
            ChangePinCodeRepeatScreen(
                enteredPinCode = navController.getData("PIN_CODE_SELECTED") as? String,
                cardItem = cardItem,
                onValidated = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.ChangePinCodeFinalInfo.route)
                },
                onExecutionAttemptsExceeded = {
                    navController.navigate(ScreenCardSettings.ChangePinCodeProcessing.route)
                },
                onWeakPinCodeError = {
                    val config = ChangePinCodeErrorInfoItem(
                        titleRes = R.string.cards_update_pin_code_screen_error_weak_pin_code_title,
                        subtitleRes = R.string.cards_update_pin_code_screen_error_weak_pin_code_subtitle,
                        buttonTextRes = R.string.cards_update_pin_code_screen_error_weak_pin_code_button,
                        redirectTo = ScreenCardSettings.ChangePinCode
                    )

                    navController.saveData(CHANGE_PIN_CODE_ERROR_INFO, config)
                    navController.navigate(ScreenCardSettings.ChangePinCodeErrorInfo.route)
                },
                onCardPinCodeUpdateFailed = { errorScreenName ->
                    val config = ChangePinCodeErrorInfoItem(
                        titleRes = R.string.cards_error_something_went_wrong_title,
                        subtitle = errorScreenName,
                        buttonTextRes = R.string.cards_return,
                        redirectTo = ScreenCardSettings.ChangePinCode
                    )
                    navController.saveData(CHANGE_PIN_CODE_ERROR_INFO, config)
                    navController.navigate(ScreenCardSettings.ChangePinCodeErrorInfo.route)
                },
                onError = {
                    val config = ChangePinCodeErrorInfoItem(
                        titleRes = R.string.cards_error_something_went_wrong_title,
                        subtitleRes = R.string.cards_update_pin_code_screen_error_generic_subtitle,
                        buttonTextRes = R.string.cards_return,
                        redirectTo = ScreenCardSettings.ChangePinCodeRepeat
                    )
                    navController.saveData(CHANGE_PIN_CODE_ERROR_INFO, config)
                    navController.navigate(ScreenCardSettings.ChangePinCodeErrorInfo.route)
                },
                onAppUpdateRequired = { navController.navigateToMain() },
                onBack = { navController.popBackStack() }
            )
        }

        // ChangePinCodeFinalInfo
        composable(route = ScreenCardSettings.ChangePinCodeFinalInfo.route) {
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // staticInfo is a positional list of resource ids: index 0 is a drawable, 1 the title
            // string, 2 the subtitle string. A VIRTUAL_DEBIT card gets the success icon and texts,
            // and every other tag gets the ATM illustration texts.
            val staticInfo = if (cardItem.tag == CardTag.VIRTUAL_DEBIT) {
                arrayListOf(
                    R.drawable.cards_ic_success,
                    R.string.cards_success_message,
                    R.string.cards_settings_change_pin_code_success_text
                )
            } else {
                arrayListOf(
                    R.drawable.cards_illus_atm,
                    R.string.cards_settings_change_pin_code_final_screen_title,
                    R.string.cards_settings_change_pin_code_final_screen_description
                )
            }
            // Confirming pops back to CardSettingsHome through navigateToMainSetting, so the whole
            // PIN flow above it leaves the stack; the card is saved first for the home screen to
            // read.
            ChangePinCodeFinalInfoScreen(
                pageTitle = stringResource(R.string.cards_settings_change_your_pin_code_title),
                icon = staticInfo[0],
                title = stringResource(staticInfo[1]),
                subtitle = stringResource(staticInfo[2]),
                textButton = stringResource(R.string.cards_got_it),
                onValidated = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigateToMainSetting()
                }
            )
        }

        // ChangePinCodeProcessing
        composable(route = ScreenCardSettings.ChangePinCodeProcessing.route) {
            // The same final-info layout reused with fixed processing texts; it needs no card, so
            // it has no "CARD_INFO" guard.
            ChangePinCodeFinalInfoScreen(
                pageTitle = stringResource(R.string.cards_settings_change_your_pin_code_title),
                icon = R.drawable.cards_icon_processing,
                title = stringResource(R.string.cards_settings_change_pin_code_processing_title),
                subtitle = stringResource(R.string.cards_settings_change_pin_code_processing_subtitle),
                textButton = stringResource(R.string.cards_close),
                onValidated = {
                    navController.navigateToMain()
                }
            )
        }

        // ChangePinCodeErrorInfo
        composable(route = ScreenCardSettings.ChangePinCodeErrorInfo.route) {
            // Without a saved error config the destination renders nothing.
            val changePinCodeErrorInfoItem =
                navController.getData(CHANGE_PIN_CODE_ERROR_INFO) as? ChangePinCodeErrorInfoItem
                    ?: return@composable
            ChangePinCodeErrorInfoScreen(
                item = changePinCodeErrorInfoItem,
                onBack = {
                    val redirectTo =
                        when (changePinCodeErrorInfoItem.redirectTo) {
                            // Only the two PIN-entry screens are valid return targets; any other
                            // redirectTo value falls back to the settings home. Example: a
                            // weak-PIN error carries ChangePinCode, so Back pops to the entry
                            // screen and drops the repeat screen and this error screen.
                            ScreenCardSettings.ChangePinCode, ScreenCardSettings.ChangePinCodeRepeat -> changePinCodeErrorInfoItem.redirectTo.route
                            else -> ScreenCardSettings.CardSettingsHome.route
                        }

                    // Nothing to pop back to: close the hosting activity
                    if (!navController.popBackStack(redirectTo, inclusive = false)) {
                        // getActivity may yield null, in which case the safe call means nothing
                        // happens and the error screen stays shown.
                        navController.context.getActivity()?.finish()
                    }
                },
                onQuit = { navController.navigateToMainSetting() }
            )
        }

        // InfoMonthlyLimit
        composable(route = ScreenCardSettings.InfoMonthlyLimit.route) {
            // Back stores the card with saveDataInBackStack before popping, so the screen below
            // gets this destination's card, which may carry a limit updated by UpdateMonthlyLimit.
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            InfoMonthlyLimitScreen(
                item = cardItem.toMonthlyLimitInfo(),
                onModify = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardSettings.UpdateMonthlyLimit.route)
                },
                onBack = {
                    navController.saveDataInBackStack("CARD_INFO", cardItem)
                    navController.popBackStack()
                }
            )
        }

        // UpdateMonthlyLimit
        composable(route = ScreenCardSettings.UpdateMonthlyLimit.route) {
            val cardItem = navController.getData("CARD_INFO") as? CardItem ?: return@composable
            // Cards of type DEBIT use ApiVersion.V2 and all other types V1.
            UpdateMonthlyLimitScreen(
                cardId = cardItem.id,
                portfolioId = cardItem.portfolioId,
                apiVersion = if (cardItem.type == CardType.DEBIT) ApiVersion.V2 else ApiVersion.V1,
                item = cardItem.toMonthlyLimitInfo(),
                onModify = { newLimit ->
                    navController.saveDataInBackStack(
                        "CARD_INFO",
                        cardItem.copy(limit = newLimit.toBigDecimal().toInt())
                    )

                    navController.popBackStack()
                },
                onAppUpdateRequired = { navController.navigateToMain() },
                onBack = { navController.popBackStack() }
            )
        }

        // ScreenManageSubscription
        composable(route = ScreenCardSettings.ManageSubscription.route) {
            // Fixed to the card-cancellation reason; quitting only pops back to the settings
            // screen.
            ContactUsScreen(
                contactUsReason = ContactUsReasonType.CardCancellation,
                onQuit = {
                    navController.popBackStack()
                }
            )
        }
    }
}

/**
 * Pops every destination above CardSettingsHome and keeps the home entry itself. If that route is
 * not on the back stack, popBackStack returns false, nothing is popped, and the result is ignored
 * here.
 */
fun NavController.navigateToMainSetting() {
    popBackStack(
        route = ScreenCardSettings.CardSettingsHome.route,
        inclusive = false
    )
}
