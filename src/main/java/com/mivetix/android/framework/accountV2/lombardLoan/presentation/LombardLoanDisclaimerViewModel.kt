/*
 * Drives the loan disclaimer screen. It combines the disclaimer from the use cases with a refresh
 * signal and builds one of two items: a browser item when the disclaimer has a URL, or an in-app
 * item whose form is filled from the shared input holder. The checkbox, radio and text handlers
 * write answers into disclaimerInput.userInput, keyed by element id, and then trigger a refresh so
 * the item is rebuilt with those answers copied in. onConfirmClicked sends the collected input
 * with the accept parameter of the last in-app item built.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanUseCases
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentDetailItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentTypeItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerInputItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerUserInputItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class LombardLoanDisclaimerViewModel(
        private val lombardLoanUseCases: LombardLoanUseCases,
        private val disclaimerInput: LombardLoanDisclaimerInputItem
) : ViewModel() {

    /**
     * Set each time an in-app item is built and read by onConfirmClicked; it stays null if only a
     * browser item has been produced, and then null is sent as the accept parameter.
     */
    private var cachedInAppDisclaimer: LombardLoanDisclaimerItem.InApp? = null

    /**
     * Each refresh makes combine rerun the mapping with the latest disclaimer, so answers just
     * stored are copied into a freshly built item.
     */
    private val inputRefresh = RefreshableFlow()

    val uiState: StateFlow<UiState<LombardLoanDisclaimerItem>> =
            lombardLoanUseCases.getLombardLoanDisclaimer()
                    .combine(inputRefresh) { disclaimerEntity, _ ->
                        if (disclaimerEntity.hasUrl()) {
                            // If hasUrl is true but the URL field is null, the browser item gets
                            // an empty string.
                            LombardLoanDisclaimerItem.Browser(disclaimerEntity.disclaimerUrl ?: "")
                        } else {
                            LombardLoanDisclaimerItem.InApp.fromEntity(disclaimerEntity).also {
                                cachedInAppDisclaimer = it
                                // Defaults are seeded only while nothing has been stored, so later
                                // rebuilds keep the user's answers instead of resetting them.
                                if (disclaimerInput.userInput.isEmpty()) {
                                    initializeDisclaimerInput(it.content, disclaimerInput)
                                }
                                // Stored answers overwrite entries with the same key in the new
                                // item's input map.
                                disclaimerInput.userInput.forEach { map ->
                                    it.input.userInput[map.key] = map.value
                                }
                            }
                        }
                    }
                    .asUiState(viewModelScope)

    fun isChecked(checkbox: LombardLoanDisclaimerContentDetailItem.Checkbox): Boolean {
        // A missing entry or a null value gives false; the comparison ignores case, so a stored
        // "TRUE" also counts as checked.
        return disclaimerInput.userInput[checkbox.id]?.value.equals(true.toString(), ignoreCase = true)
    }

    fun onCheckboxChecked(
            checkbox: LombardLoanDisclaimerContentDetailItem.Checkbox,
            isChecked: Boolean
    ) {
        // A required box that is unchecked stores a null value rather than "false": required with
        // isChecked false gives null, while optional with isChecked false gives "false".
        disclaimerInput.userInput[checkbox.id] =
                LombardLoanDisclaimerUserInputItem(
                        checkbox.required,
                        if (checkbox.required && !isChecked) null else isChecked.toString()
                )
        inputRefresh.refresh()
    }

    fun isRadioChecked(
            radio: LombardLoanDisclaimerContentDetailItem.Radio,
            option: LombardLoanDisclaimerContentDetailItem.Radio.Option
    ): Boolean {
        return disclaimerInput.userInput[radio.id]?.value == option.value
    }

    fun onRadioChecked(
            radio: LombardLoanDisclaimerContentDetailItem.Radio,
            option: LombardLoanDisclaimerContentDetailItem.Radio.Option
    ) {
        disclaimerInput.userInput[radio.id] =
                LombardLoanDisclaimerUserInputItem(radio.required, option.value)
        inputRefresh.refresh()
    }

    fun getInput(input: LombardLoanDisclaimerContentDetailItem.Input): String? {
        // Returns null both when no entry exists and when the stored value is null.
        return disclaimerInput.userInput[input.id]?.value
    }

    fun setInput(
            input: LombardLoanDisclaimerContentDetailItem.Input,
            text: String?
    ) {
        disclaimerInput.userInput[input.id] =
                LombardLoanDisclaimerUserInputItem(input.required, text)
        inputRefresh.refresh()
    }

    fun onConfirmClicked(): LiveData<Resource<Unit>> {
        // The request runs inside createLiveData, so each call starts a new request and returns a
        // new LiveData.
        return createLiveData {
            lombardLoanUseCases.requestLombardLoan(
                    disclaimerInput.toEntity(), cachedInAppDisclaimer?.acceptDisclaimerParam
            )
        }
    }

    /**
     * Walks the content tree depth-first and stores each non-section element's required flag and
     * default value under its id; sections add nothing themselves and only pass the walk on to
     * their children.
     */
    private fun initializeDisclaimerInput(
            disclaimer: LombardLoanDisclaimerContentItem?,
            input: LombardLoanDisclaimerInputItem
    ) {
        // A null node ends this branch of the recursion.
        if (disclaimer == null) {
            return
        }
        if (disclaimer.type != LombardLoanDisclaimerContentTypeItem.SECTION) {
            disclaimerInput.userInput[disclaimer.id] =
                    LombardLoanDisclaimerUserInputItem(disclaimer.required, disclaimer.value)
        }
        disclaimer.children.forEach {
            initializeDisclaimerInput(it, input)
        }
    }
}
