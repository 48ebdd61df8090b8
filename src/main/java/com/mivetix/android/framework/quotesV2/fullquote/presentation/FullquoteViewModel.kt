/*
 * Exposes a stock's fullquote fields to the UI, cut to a fixed count unless the user expands them.
 * A refresh signal starts the regulatory authority lookup, which starts the fullquote request, and
 * each newer emission cancels the older chain. The loaded fields are combined with the expansion
 * flag, and that step also sets the load-more flag.
 */
package com.mivetix.android.framework.quotesV2.fullquote.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteUseCases
import com.mivetix.android.framework.quotesV2.fullquote.presentation.model.FullquoteItem
import com.mivetix.android.framework.quotesV2.fullquote.presentation.model.FullquotePairItem
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FullquoteViewModel(
  private val stockKey: String,
  private val fullquoteUseCases: FullquoteUseCases,
  regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
  quoteDetailStateUseCases: QuoteDetailStateUseCases,
) : ViewModel() {

  private val _isExpanded = MutableStateFlow(false)
  val isExpanded: Flow<Boolean> = _isExpanded

  /**
   * Written only by the fullquoteFields mapping, so it stays false until that flow is collected.
   */
  private val _isLoadMoreVisible = MutableStateFlow(false)
  val isLoadMoreVisible: Flow<Boolean> = _isLoadMoreVisible

  // Every swipe refresh restarts the regulatory authority lookup and the fullquote request
  private val _fields: Flow<Result<List<FullquotePairItem>>> = quoteDetailStateUseCases.swipeRefreshState
    .flatMapLatest {
      // A new authority value restarts the fullquote request for that authority.
      regulatoryAuthorityUseCases.getRegulatoryAuthority()
        .flatMapLatest { regulatoryAuthority ->
          fullquoteUseCases.getFullquote(stockKey, regulatoryAuthority)
            .mapResult { FullquoteItem.fromEntity(it).fields }
        }
    }

  /**
   * A failed result becomes an empty list, which shows no fields and hides load more; Lazily
   * starts collecting on the first subscriber and keeps running until viewModelScope ends.
   */
  val fullquoteFields: StateFlow<List<FullquotePairItem>> = combine(_fields, _isExpanded) { result, isExpanded -> result.getOrNull().orEmpty() to isExpanded }
    .map { (fields, isExpanded) ->
      _isLoadMoreVisible.value = fields.size > COLLAPSED_FIELDS_COUNT
      // With 10 fields and collapsed, the first 6 show and load more is visible; with 6 fields,
      // all show and it is hidden.
      if (isExpanded) fields else fields.take(COLLAPSED_FIELDS_COUNT)
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

  fun toggleIsExpanded() {
    // Combine re-emits with the cached fields, so toggling never repeats the request.
    _isExpanded.value = !_isExpanded.value
  }

  private companion object {
    const val COLLAPSED_FIELDS_COUNT = 6
  }
}
