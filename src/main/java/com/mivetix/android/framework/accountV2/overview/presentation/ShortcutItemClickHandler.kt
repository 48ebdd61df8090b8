/*
 * Routes a tapped account-overview shortcut to its effect, chosen by the item's id. Depending on
 * the id, it navigates to an overview route, opens a bottom sheet, opens the crypto transfers
 * link, calls a supplied callback, or sets a Compose state flag. The Lombard loan shortcut
 * branches the most: it either requests a loan and then refreshes the overview, opens the
 * disclaimer, or shows the loan sheet. A failed loan request is written into errorToShow, and the
 * unlink choice sets showLogoutDialog, so the screen reacts through these shared states rather
 * than through return values.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanStatusItem
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewDataItem
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewShortcutItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * cryptoAssetsTransfers is the address opened by the crypto transfers shortcut, and lifecycleOwner
 * bounds the observation of the loan request.
 */
internal class ShortcutItemClickHandler(
    private val navController: NavHostController,
    private val accountOverview: AccountOverviewDataItem,
    private val uiStateViewModel: UiStateViewModel,
    private val coroutineScope: CoroutineScope,
    private val uriHandler: UriHandler,
    private val cryptoAssetsTransfers: String,
    private val onStakingClick: () -> Unit,
    private val onMobileLevel3Click: () -> Unit,
    private val accountOverviewViewModel: AccountOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val openLombardLoanDisclaimer: () -> Unit,
    private val errorToShow: MutableState<Exception?>,
    private val showLogoutDialog: MutableState<Boolean>
) : (AccountOverviewShortcutItem) -> Unit {

    override fun invoke(item: AccountOverviewShortcutItem) {
        // Each listed id maps to one action, and any id not listed makes error throw
        // IllegalStateException, so every new shortcut id needs its own branch.
        when (item.id) {
            AccountOverviewShortcutItem.Document.Id.DOCUMENTS -> navController.navigateSafe(RouteItem.Account.Overview.Documents.route)
            AccountOverviewShortcutItem.Service.Id.OFFERS -> navController.navigateSafe(RouteItem.Account.Overview.Offers.route)
            AccountOverviewShortcutItem.Service.Id.LOMBARD_LOAN -> {
                // The cast assumes the data is the Overview variant whenever this shortcut is
                // tapped; any other variant throws ClassCastException.
                val lombardLoan =
                    (accountOverview as AccountOverviewDataItem.Overview).overview.lombardLoan
                // If there is no loan data, the tap does nothing.
                if (lombardLoan != null) {
                    // When there is no existing loan, a signed contract leads straight to a loan
                    // request; without a signed contract, the disclaimer opens instead.
                    if (lombardLoan.status == LombardLoanStatusItem.NO_LOAN) {
                        if (lombardLoan.signedContract) {
                            val requestLombardLoanLiveData = accountOverviewViewModel.requestLombardLoan()
                            // Loading results are skipped here: success reloads the account
                            // overview, and an error is stored so the screen can show it.
                            requestLombardLoanLiveData.observeResourceOnce(lifecycleOwner) { response ->
                                if (response !is Resource.Loading) {
                                    when (response) {
                                        is Resource.Success -> accountOverviewViewModel.refreshAccountOverview()
                                        is Resource.Error -> errorToShow.value = response.exception
                                        else -> Unit
                                    }
                                }
                            }
                        } else {
                            openLombardLoanDisclaimer.invoke()
                        }
                    } else {
                        // For any other loan status, the sheet shows the current loan, and
                        // modifying the loan closes the sheet.
                        uiStateViewModel.showBottomSheetDialog(
                            coroutineScope,
                            {
                                LombardLoanBottomSheetContent(
                                    lombardLoan,
                                    uiStateViewModel,
                                    coroutineScope
                                )(this)
                            }
                        )
                    }
                }
            }

            AccountOverviewShortcutItem.Section.Id.ASSETS -> navController.navigateSafe(RouteItem.Account.Overview.Assets.Positions.route)
            // Buying power and margin share one sheet.
            AccountOverviewShortcutItem.Section.Id.BUYING_POWER,
            AccountOverviewShortcutItem.Section.Id.MARGIN ->
                uiStateViewModel.showBottomSheetDialog(
                    coroutineScope,
                    BuyingPowerSheetContent
                )
            AccountOverviewShortcutItem.Section.Id.CASH -> navController.navigateSafe(RouteItem.Account.Overview.Cash.route)
            // Opens the configured external link instead of navigating within the app.
            AccountOverviewShortcutItem.Service.Id.CRYPTO_ASSETS_TRANSFERS ->
                uriHandler.safeOpenUri(cryptoAssetsTransfers)
            AccountOverviewShortcutItem.Section.Id.CRYPTOCURRENCIES -> navController.navigateSafe(
                RouteItem.Account.Overview.Cryptocurrencies.Root.route
            )
            // Staking and the level-3 setting are handled by callbacks supplied by the caller.
            AccountOverviewShortcutItem.Service.Id.STAKING_CRYPTO_ASSETS -> onStakingClick.invoke()
            AccountOverviewShortcutItem.Service.Id.TRADING_CREDITS ->
                uiStateViewModel.showBottomSheetDialog(
                    coroutineScope,
                    TradingPackagesSheetContent
                )
            AccountOverviewShortcutItem.Recommendation.Id.RECOMMENDATION_NUMBER ->
                uiStateViewModel.showBottomSheetDialog(
                    coroutineScope,
                    RecommendationNumberSheetContent
                )
            AccountOverviewShortcutItem.Setting.Id.MOBILE_LEVEL3 -> onMobileLevel3Click.invoke()
            // Only sets the flag; no logout happens here.
            AccountOverviewShortcutItem.Setting.Id.UNLINK_DEVICE -> showLogoutDialog.value = true
            else -> error("Unsupported item ${item.id}")
        }
    }

}
