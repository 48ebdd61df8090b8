/*
 * Retrofit declarations for listing, creating and deleting news alerts and for reading the filter
 * choices. Each call is a suspend function that returns the raw Response, and the data sources
 * wrap it into a flow.
 */
package com.mivetix.android.framework.market.alerts.data.api

import com.mivetix.android.framework.market.alerts.data.model.CreateNewsAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertsFiltersDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * News alerts of the logged-in user on the info host (built with Services.info).
 */
interface NewsAlertsServices {

    /**
     * Same path as createNewsAlert; only the HTTP method tells them apart.
     */
    @GET("{root_folder}/api/v1/alerts/news")
    suspend fun getNewsAlerts(): Response<List<NewsAlertDto>>

    /** The choices offered for each alert type. */
    @GET("{root_folder}/api/v1/alerts/news/filters")
    suspend fun getNewsAlertsFilters(): Response<NewsAlertsFiltersDto>

    @POST("{root_folder}/api/v1/alerts/news")
    suspend fun createNewsAlert(@Body parameters: CreateNewsAlertParametersDto): Response<Unit>

    /**
     * The alert is addressed only by its id in the path, and no body is sent.
     */
    @DELETE("{root_folder}/api/v1/alerts/news/{alertId}")
    suspend fun deleteNewsAlert(@Path("alertId") alertId: Long): Response<Unit>
}
