/*
 * Loads the countries for a picker and filters them by search text. intentLoadData builds
 * baseCountryList from the country options passed in. When those are null or empty, it builds the
 * list from the supported first-deposit country codes and their looked-up labels. It then
 * publishes the list as screen data. filterCountryList narrows only what is shown and always
 * matches against baseCountryList, so a search should follow a completed load; before that it
 * yields an empty list.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.extension.unaccented
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.view.countrylist.CountryItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class CountryListViewModel(
    private val firstDepositUseCases: FirstDepositUseCases,
    private val commonUseCases: OnboardingCommonUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<CountryListData,CountryListRoute>(errorItemFactory) {

    var onCodeSelected: ((String) -> Unit)? = null
    private var baseCountryList: List<CountryItem> = emptyList()

    override fun getInitialData(): CountryListData = CountryListData.createEmptyData()

    fun intentLoadData(countries: List<FormContentEntity.CountryOption>?) {
        // Ignores a new request while a load is in progress, so repeated calls do not start
        // parallel work.
        if (data?.contentState.isLoading()) return

        setData(CountryListData.createLoading())
        executeUseCase(
            block = {
                if (!countries.isNullOrEmpty()) {

                    // Example: code "CH", name "Switzerland", phone code "+41" gives
                    // CountryItem("ch", "Switzerland (+41)"); a blank phone code leaves just
                    // "Switzerland".
                    val countryList = countries.map { item ->
                        // Append the phone code to the name when one is available
                        val name = if (item.phoneCode.isNullOrBlank()) {
                            item.countryName
                        } else {
                            "${item.countryName} (${item.phoneCode})"
                        }
                        CountryItem(
                            code = item.countryCode.orEmpty().lowercase(),
                            label = name.orEmpty()
                        )
                    }.sorted()
                    baseCountryList = countryList

                    setData(CountryListData.createData(baseCountryList))
                } else {

                    val countryCodeList = firstDepositUseCases.getSupportedFirstDepositCountries()
                    val labelList = commonUseCases.getCountryLabels(countryCodeList)

                    // Labels are paired with codes by position, so getCountryLabels must return
                    // one label per code in the same order; a shorter label list makes the index
                    // lookup fail.
                    val countryList = countryCodeList.mapIndexed { index, codeItem ->
                        CountryItem(
                            code = codeItem,
                            label = labelList[index]
                        )
                    }
                    baseCountryList = countryList

                    setData(CountryListData.createData(baseCountryList))
                }
            },
            onError = { e ->
                setData(CountryListData.createEmptyData())
                setError(getError(e))
            }
        )
    }

    fun filterCountryList(searchText: String) {
        // Both sides go through unaccented and lowercase before the substring test, so case
        // differences never block a match; an empty search text matches every item and restores
        // the full list.
        val filteredList = baseCountryList.filter {
            it.label.unaccented()
                .lowercase()
                .contains(
                searchText
                    .unaccented()
                    .lowercase()
            )
        }
        // Only the shown country list changes; the rest of the state is kept.
        updateData { it.copy(supportedCountries = filteredList) }
    }
}
