/*
 * Retrofit declarations for a GET of the portfolio list and a PUT that marks one portfolio, by id,
 * as selected. Both return Response, so a non-success HTTP status reaches the caller as a value to
 * check rather than as an exception.
 */
package com.mivetix.android.framework.switchAccount.data.api

import com.mivetix.android.framework.switchAccount.data.model.PortfolioDetailsResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The client's portfolios and the one the session works on, on the account host.
 */
interface SwitchAccountServices {
    @GET("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/portfolios")
    suspend fun getPortfolioDetails(): Response<PortfolioDetailsResponseDto>

    @PUT("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/portfolios/{portfolioId}/selected")
    suspend fun updateSelectedPortfolio(@Path("portfolioId") portfolioId: String): Response<Unit>
}
