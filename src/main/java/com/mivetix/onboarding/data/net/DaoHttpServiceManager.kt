/*
 * Wraps Apollo GraphQL queries and mutations and Retrofit REST calls. Each one runs on the IO
 * dispatcher after an optional connectivity check, and failures are turned into domain exceptions
 * through catchDaoWebServiceException. The Apollo client is looked up from a Koin scope on every
 * call. When a GraphQL call fails as forbidden, the caller's REST request is sent through restCall
 * first, and then the original failure is still thrown.
 */
package com.mivetix.onboarding.data.net

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response as ApolloResponse
import com.apollographql.apollo.coroutines.await
import com.mivetix.onboarding.data.di.environmentScope
import com.mivetix.onboarding.data.extension.catchDaoWebServiceException
import com.mivetix.onboarding.data.extension.isForbidden
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.NetworkProvider
import com.mivetix.onboarding.domain.exception.NotConnectedException
import com.mivetix.onboarding.domain.exception.OnboardingException
import com.mivetix.onboarding.domain.exception.WebserviceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import retrofit2.Response

/**
 * @param networkProvider: used to check the data connection on the device before each request; leave it null
 * on tests or if you don't have the networkProvider.isConnected() available.
 */
class DaoHttpServiceManager(
    private val networkProvider: NetworkProvider? = null,
    internal val exceptionMessageProvider: ExceptionMessageProvider) {

    suspend fun <DTO : Operation.Data> apolloQuery(
        query: Query<DTO, DTO, *>,
        responseCreator: suspend () -> Response<Unit>
    ): ApolloResponse<DTO> {
        // This check runs before the thread switch, so a missing connection throws
        // NotConnectedException and no request is made.
        checkConnection()

        return withContext(Dispatchers.IO) {
            try {
                getApolloClient().query(query).await()
            } catch (thr: Throwable) {
                // The REST result is thrown away. If that call fails, its exception propagates in
                // place of the GraphQL one.
                if (thr.isForbidden()) {
                    restCall { responseCreator() }
                }
                throw thr.catchDaoWebServiceException(exceptionMessageProvider)
            }
        }
    }

    suspend fun <DTO : Operation.Data> apolloMutation(
        query: Mutation<DTO, DTO, *>,
        responseCreator: suspend () -> Response<Unit>
    ): ApolloResponse<DTO> {
        checkConnection()

        return withContext(Dispatchers.IO) {
            try {
                getApolloClient().mutate(query).await()
            } catch (thr: Throwable) {
                if (thr.isForbidden()) {
                    restCall { responseCreator() }
                }
                throw thr.catchDaoWebServiceException(exceptionMessageProvider)
            }
        }
    }

    /**
     * When the body is null, Unit is returned in its place. The cast is unchecked, so this suits
     * calls typed Response<Unit>, such as the responseCreator callbacks.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <DTO> restCall(call: suspend () -> Response<DTO>): DTO {
        checkConnection()
        return withContext(Dispatchers.IO) {
            try {
                val response = call()
                // A non-2xx response throws WebserviceException with the HTTP code and the UTF-8
                // error body, or an empty string if there is none. The inner catch then converts
                // it.
                if (response.isSuccessful == false) {
                    try {
                        val responseErrorBody = response.errorBody()?.source()?.readUtf8()
                        throw WebserviceException(response.code(), responseErrorBody ?: "")
                    } catch (thr: Throwable) {
                        throw thr.catchDaoWebServiceException(exceptionMessageProvider)
                    }
                }

                (response.body() ?: Unit) as DTO
            } catch (e: OnboardingException) {
                // OnboardingException instances pass through unchanged so they are not converted a
                // second time.
                throw e
            } catch (e: Throwable) {
                throw e.catchDaoWebServiceException(exceptionMessageProvider)
            }
        }
    }

    /**
     * Koin reuses the scope with id "Environment-Scope" once it exists, and the ApolloClient is
     * resolved from it on each request.
     */
    private fun getApolloClient(): ApolloClient = GlobalContext.get().getOrCreateScope("Environment-Scope", environmentScope).get()

    private fun checkConnection() {
        // With no NetworkProvider the check is skipped, and requests are always attempted.
        if (networkProvider != null && networkProvider.isConnected().not()) {
            throw NotConnectedException
        }
    }
}
