/*
 * Declares the Koin dependency graph for the cards presentation layer: one shared
 * CardsActionManager plus a ViewModel factory for each screen or component. Each get() is resolved
 * by type only when its ViewModel is first requested. So every constructor dependency must be
 * declared in this or another loaded module, or Koin fails at that moment rather than at startup.
 */
package com.mivetix.cards.presentation.di

import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.ui.component.pincode.PinCodeViewModel
import com.mivetix.cards.presentation.ui.screen.activation.card_activation.CardActivationViewModel
import com.mivetix.cards.presentation.ui.screen.app_update.AppUpdateViewModel
import com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio.LinkedPortfolioViewModel
import com.mivetix.cards.presentation.ui.screen.checkout.summary.SummaryViewModel
import com.mivetix.cards.presentation.ui.screen.compare.CardCompareViewModel
import com.mivetix.cards.presentation.ui.screen.contact_us.ContactUsViewModel
import com.mivetix.cards.presentation.ui.screen.main.CardCarouselViewModel
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.OpenCardViewModel
import com.mivetix.cards.presentation.ui.screen.main.transaction.list.CardTransactionListViewModel
import com.mivetix.cards.presentation.ui.screen.main.tutorial.TutorialViewModel
import com.mivetix.cards.presentation.ui.screen.otp.VerifyOtpViewModel
import com.mivetix.cards.presentation.ui.screen.provisioning_profile.ProvisioningProfileViewModel
import com.mivetix.cards.presentation.ui.screen.settings.card_replacement.summary.CardReplacementSummaryViewModel
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.UpdatePinCodeViewModel
import com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings.CryptoPaymentSettingsViewModel
import com.mivetix.cards.presentation.ui.screen.settings.home.CardSettingsViewModel
import com.mivetix.cards.presentation.ui.screen.settings.monthly_limit.UpdateMonthlyLimitViewModel
import com.mivetix.cards.presentation.ui.screen.top_up.TopUpViewModel
import com.mivetix.cards.presentation.ui.screen.top_up.summary.TopUpSummaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModule = module {
    // Registered with single, so one instance is shared by every consumer for the life of the Koin
    // container, and any state it holds is visible across screens.
    single { CardsActionManager() }
    // Each viewModel entry builds an instance scoped to the requesting ViewModelStoreOwner, so it
    // survives configuration changes. The number of get() calls must match the constructor's
    // parameter count.
    viewModel { LinkedPortfolioViewModel(get()) }
    viewModel { SummaryViewModel(get(), get(), get()) }
    viewModel { CardActivationViewModel(get(), get()) }
    viewModel { CardCarouselViewModel(get(), get(), get()) }
    viewModel { CardSettingsViewModel(get(),get(),get()) }
    viewModel { TopUpViewModel(get(), get()) }
    viewModel { TopUpSummaryViewModel(get(), get()) }
    viewModel { PinCodeViewModel(get())  }
    viewModel { UpdatePinCodeViewModel(get()) }
    // Each of the four get() calls is resolved by its parameter's type alone, so two parameters of
    // the same type would receive the same definition.
    viewModel { OpenCardViewModel(get(), get(), get(), get()) }
    viewModel { UpdateMonthlyLimitViewModel(get(), get()) }
    viewModel { TutorialViewModel(get(),get()) }
    viewModel { CryptoPaymentSettingsViewModel(get(),get(),get(),get()) }
    viewModel { ProvisioningProfileViewModel(get()) }
    viewModel { CardTransactionListViewModel(get()) }
    viewModel { CardReplacementSummaryViewModel(get(), get()) }
    viewModel { VerifyOtpViewModel(get(), get()) }
    viewModel { AppUpdateViewModel(get()) }
    viewModel { ContactUsViewModel(get()) }
    // The order of entries in this block does not affect resolution, because lookups happen lazily
    // when a ViewModel is requested.
    viewModel { CardCompareViewModel(get()) }
}
