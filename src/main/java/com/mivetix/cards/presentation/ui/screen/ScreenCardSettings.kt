/*
 * Lists the card settings destinations, each a parcelable singleton with a fixed route. Changing
 * the PIN alone spans six destinations, from the tutorial to the final or error info. Monthly
 * limit info and update are separate routes.
 */
package com.mivetix.cards.presentation.ui.screen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Destinations of the card settings graph; parcelable because the PIN error screen carries the
 * one to return to.
 */
sealed class ScreenCardSettings(val route: String) : Parcelable {
    /**
     * Every route here starts with cards_settings_. A new entry needs a route that no other
     * destination uses, including the settings graph's own.
     */
    @Parcelize
    data object CardSettingsHome : ScreenCardSettings("cards_settings_home")

    @Parcelize
    data object CardPaymentSettings : ScreenCardSettings("cards_settings_payment")

    @Parcelize
    data object CardPaymentSettingsTutorial : ScreenCardSettings("cards_settings_payment_tutorial")

    @Parcelize
    data object ChangePinCodeTutorial : ScreenCardSettings("cards_settings_change_pin_code_tutorial")

    @Parcelize
    data object ChangePinCode : ScreenCardSettings("cards_settings_change_pin_code")

    @Parcelize
    data object ChangePinCodeRepeat : ScreenCardSettings("cards_settings_change_pin_code_repeat")

    @Parcelize
    data object ChangePinCodeProcessing : ScreenCardSettings("cards_settings_change_pin_code_processing")

    @Parcelize
    data object ChangePinCodeFinalInfo : ScreenCardSettings("cards_settings_change_pin_code_final_info")

    @Parcelize
    data object ChangePinCodeErrorInfo : ScreenCardSettings("cards_settings_change_pin_code_error_info")

    @Parcelize
    data object InfoMonthlyLimit : ScreenCardSettings("cards_settings_info_monthly_limit")

    @Parcelize
    data object UpdateMonthlyLimit : ScreenCardSettings("cards_settings_update_monthly_limit")

    @Parcelize
    data object ManageSubscription : ScreenCardSettings("cards_settings_manage_subscription")
}
