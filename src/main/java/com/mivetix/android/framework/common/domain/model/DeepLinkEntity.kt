/*
 * Sealed hierarchy of deep link targets, so a when expression can cover both cases exhaustively.
 */
package com.mivetix.android.framework.common.domain.model

import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity

sealed class DeepLinkEntity {

  /**
   * quoteName and section may be null.
   */
  data class NewsAlert(
      val newsId: String,
      val standalone: Boolean,
      val quoteName: String?,
      val section: NewsSectionEntity?
  ) : DeepLinkEntity()

  data class QuoteDetail(val stockKey: String) : DeepLinkEntity()
}
