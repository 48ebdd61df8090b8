/*
 * Keeps the Assets tab's selected pill index, starting at 0, and exposes the use cases' pills as
 * UI items.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.assets.domain.AssetsTabUseCases
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetPillItem
import com.mivetix.android.framework.common.extensions.mapList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AssetsTabViewModel(private val assetsTabUseCases: AssetsTabUseCases) : ViewModel() {

  private val _selectedPillIndex = MutableStateFlow(PILL_INITIAL_INDEX)
  val selectedPillIndex: StateFlow<Int> = _selectedPillIndex

  /**
   * A getter: every read calls getPills() again and maps entities through
   * AssetPillItem.fromEntity.
   */
  val pills: Flow<List<AssetPillItem>> get() = assetsTabUseCases.getPills().mapList { AssetPillItem.fromEntity(it) }

  /**
   * Stored unchecked; re-selecting the current index emits nothing, since StateFlow drops equal
   * values.
   */
  fun onPillSelected(index: Int) {
    _selectedPillIndex.value = index
  }

  private companion object {
    private const val PILL_INITIAL_INDEX = 0
  }
}
