/*
 * Gives the UI sharing checks and share-link builders. Each method converts its presentation items
 * to domain entities with toEntity and then delegates to SharingUseCases.
 */
package com.mivetix.android.framework.sharing

import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.sharing.domain.SharingUseCases

import kotlinx.coroutines.flow.Flow

class SharingViewModel(
    private val sharingUseCases: SharingUseCases
) : ViewModel() {

    /**
     * Obtained once when the view model is built, so every collector reads this same Flow
     * instance.
     */
    val hasQuoteDetailShare: Flow<Boolean> = sharingUseCases.hasQuoteDetailShare()

    /**
     * Each call creates a new Flow from the use cases rather than returning a cached one.
     */
    fun hasNewsShareSection(
        newsSectionItem: NewsSectionItem
    ): Flow<Boolean> = sharingUseCases.hasNewsShareSection(
        newsSection = newsSectionItem.toEntity()
    )

    /**
     * Not suspending, so the link is built synchronously on the calling thread.
     */
    fun getFullquoteShareLink(
        stockKey: StockKeyItem
    ): String = sharingUseCases.getFullquoteShareLink(
        stockKey = stockKey.toEntity()
    )

    fun getNewsShareLink(
        newsId: String,
        newsSection: NewsSectionItem
    ): String = sharingUseCases.getNewsShareLink(
        newsId = newsId,
        newsSection = newsSection.toEntity()
    )
}
