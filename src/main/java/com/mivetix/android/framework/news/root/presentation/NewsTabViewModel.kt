/*
 * Exposes the news tab's pills to the UI. It takes the use case's flow of domain pills and uses
 * mapList to turn each one into its NewsPillItem.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.news.root.domain.NewsTabUseCases
import com.mivetix.android.framework.news.root.presentation.model.NewsPillItem
import kotlinx.coroutines.flow.Flow

class NewsTabViewModel(private val newsTabUseCases: NewsTabUseCases) : ViewModel() {
    /**
     * The custom getter has no backing field, so every read calls getPills() again and returns a
     * new mapped flow.
     */
    val pills: Flow<List<NewsPillItem>>
        get() {
            val pillsFlow = newsTabUseCases.getPills()
            return pillsFlow.mapList { newsPill ->
                NewsPillItem.fromEntity(newsPill)
            }
        }
}
