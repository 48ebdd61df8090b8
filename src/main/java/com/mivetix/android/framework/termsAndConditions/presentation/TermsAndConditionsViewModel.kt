/*
 * Feeds the terms screen. The text follows the current regulatory authority and app locale:
 * combine waits for both to emit once, and flatMapLatest drops a load still running when either
 * one changes. The HTML is parsed into styled text and exposed as a UiState flow, while acceptance
 * is read as a plain flow and written through a LiveData.
 */
package com.mivetix.android.framework.termsAndConditions.presentation

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class TermsAndConditionsViewModel(
    private val termsAndConditionsUseCases: TermsAndConditionsUseCases,
    deviceUseCases: DeviceUseCases,
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) : ViewModel() {

    /** The terms of the current regulatory authority in the app's language, as styled text. */
    val uiState: StateFlow<UiState<CharSequence>> =
        combine(regulatoryAuthorityUseCases.getRegulatoryAuthority(), deviceUseCases.getAppLocale()) { authority, locale ->
            authority to locale
        }.flatMapLatest { (authority, locale) ->
            termsAndConditionsUseCases.getTermsAndConditions(authority, locale)
        }.map<String, CharSequence> {
            // Legacy mode separates block elements such as paragraphs with blank lines. The
            // explicit map type arguments make the stream CharSequence rather than Spanned,
            // matching the type of uiState.
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }.asUiState(viewModelScope)

    val hasAcceptedTermsAndConditions: Flow<Boolean> = termsAndConditionsUseCases.hasAcceptedTermsAndConditions()

    /**
     * The write sits inside the flow this lambda returns, so it happens only when createLiveData
     * collects that flow.
     */
    fun setTermsAndConditionsStatus(accepted: Boolean): LiveData<Resource<Unit>> = createLiveData {
        termsAndConditionsUseCases.setTermsAndConditionsStatus(accepted)
    }
}
