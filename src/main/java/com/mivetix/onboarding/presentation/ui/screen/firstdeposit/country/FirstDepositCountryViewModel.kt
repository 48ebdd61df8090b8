/*
 * Backs the first-deposit country screen: intentLoadData puts data into a loading state, then
 * fetches the stored deposit country code, its display label and the account type, and publishes
 * them together as FirstDepositCountryData. A failure resets data to empty and sets an error.
 * selectCountryByCode stores a new country and then reloads. The goto methods only emit navigation
 * routes for the screen to act on.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute
import com.mivetix.onboarding.presentation.ui.view.countrylist.CountryItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class FirstDepositCountryViewModel(
    private val firstDepositUseCases: FirstDepositUseCases,
    private val onboardingCommonUseCases: OnboardingCommonUseCases,
    getDaoAccountTypeUseCase: GetDaoAccountTypeUseCase,
    errorItemFactory: ErrorItemFactory,
    ) : AViewModel<FirstDepositCountryData, FirstDepositRoute.CountryRoute>(
    errorItemFactory = errorItemFactory
) {

    private val getDaoAccountTypeUseCase: GetDaoAccountTypeUseCase = getDaoAccountTypeUseCase

    override fun getInitialData() = FirstDepositCountryData.createEmptyData()

    fun intentLoadData() {
        // Returns early while a previous load is still in progress, so repeated intents don't
        // start overlapping loads.
        if (data?.contentState.isLoading()) return
        data = FirstDepositCountryData.createLoading()
        // The label lookup gets a one-element list, so first() takes the label of the stored code;
        // if the returned list is empty, first() throws NoSuchElementException.
        executeUseCase(block = {
            val countryCode = firstDepositUseCases.getFirstDepositCountry()
            val countryList = onboardingCommonUseCases.getCountryLabels(listOf(countryCode))
            val daoAccountEntity = getDaoAccountTypeUseCase(Unit)
            val countryItem = CountryItem(
                code = countryCode,
                label = countryList.first()
            )
            val dao = AccountTypeItem.ForexSQB.fromEntity(daoAccountEntity)
            data = FirstDepositCountryData.createData(
                countryItem,
                dao
            )
        },
            onError = {
                data = FirstDepositCountryData.createEmptyData()
                setError(getError(it))
            })
    }

    fun selectCountryByCode(countryCode: String) {
        // Set only inside the block, after setFirstDepositCountry returns without throwing, so the
        // reload depends on the store having succeeded.
        var executed = false
        executeUseCase(
            block = {
                firstDepositUseCases.setFirstDepositCountry(countryCode)
                executed = true
            },
            onError = { setError(getError(it)) }
        )
        // reload only when the country has already been stored
        if (executed) {
            intentLoadData()
        }
    }

    fun gotoCountyList(searchFocus: Boolean) {
        // searchFocus is carried in the route for the country list screen to read.
        setRoute(FirstDepositRoute.CountryRoute.GotoCountyList(searchFocus))
    }

    fun gotoWebVersion() {
        setRoute(FirstDepositRoute.CountryRoute.GotoWebVersion)
    }

    fun gotoNext() {
        setRoute(FirstDepositRoute.CountryRoute.GotoNext)
    }

}
