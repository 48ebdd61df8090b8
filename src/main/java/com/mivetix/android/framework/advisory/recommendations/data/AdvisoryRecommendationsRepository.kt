/*
 * Turns each emission of the recommendations source into a stream of recommendation entities
 * paired with their quotes. For every new recommendations result, flatMapLatest drops the previous
 * quotes request and asks the quotes source for the distinct stock keys. It then joins each
 * recommendation to its quote by key. A failed recommendations result passes straight through as a
 * failure, and an empty list skips the quotes request entirely.
 */
package com.mivetix.android.framework.advisory.recommendations.data

import com.mivetix.android.framework.advisory.recommendations.data.dataSource.AdvisoryRecommendationsDataSource
import com.mivetix.android.framework.advisory.recommendations.domain.AdvisoryRecommendationsRepositoryInterface
import com.mivetix.android.framework.advisory.recommendations.domain.model.RecommendationEntity
import com.mivetix.android.framework.advisory.recommendations.domain.model.RecommendationsEntity
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Joins the recommendations with the quotes of their instruments. A recommendation whose quote is
 * not found is left out.
 */
class AdvisoryRecommendationsRepository(
    private val advisoryRecommendationsDataSource: AdvisoryRecommendationsDataSource,
    private val quotesListDataSource: QuotesListDataSource,
) : AdvisoryRecommendationsRepositoryInterface {

    override fun getRecommendations(): Flow<Result<RecommendationsEntity>> =
        advisoryRecommendationsDataSource.getRecommendations().flatMapLatest { result ->
            val recommendationsDto = result.getOrElse { return@flatMapLatest flowOf(Result.failure(it)) }
            // A null list or null info link from the DTO becomes empty here, so the steps below
            // need no null checks.
            val recommendations = recommendationsDto.recommendations.orEmpty()
            val infoLink = recommendationsDto.infoLink.orEmpty()
            // No quotes request is made for an empty list. A single success with the info link and
            // no items is emitted instead.
            if (recommendations.isEmpty()) {
                flowOf(Result.success(RecommendationsEntity(infoLink, emptyList())))
            } else {
                // Keys are deduplicated before the request, so recommendations on keys A, A and B
                // request only A and B. A failed quotes result stays a failure, because Result.map
                // only transforms a success.
                quotesListDataSource.getQuotes(recommendations.map { it.stockKey }.distinct()).map { quotesResult ->
                    quotesResult.map { quotes ->
                        val quotesByKey = quotes.associateBy { it.key }
                        // The recommendations keep their order. One whose stock key has no quote
                        // is dropped, and two recommendations on the same key both get that quote.
                        // If the quotes repeat a key, associateBy keeps the last one.
                        RecommendationsEntity(
                            infoLink = infoLink,
                            list = recommendations.mapNotNull { recommendation ->
                                quotesByKey[recommendation.stockKey]?.let { quote ->
                                    RecommendationEntity(
                                        algorithmId = recommendation.algorithmId,
                                        displayRank = recommendation.displayRank,
                                        labels = recommendation.labels.orEmpty(),
                                        quote = quote.toEntity(),
                                        recommendationId = recommendation.recommendationId,
                                    )
                                }
                            },
                        )
                    }
                }
            }
        }
}
