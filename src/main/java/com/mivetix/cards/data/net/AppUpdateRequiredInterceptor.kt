package com.mivetix.cards.data.net

import com.mivetix.cards.data.manager.AppUpdateManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Flags the update manager when the backend answers 409, its code for an app version it no
 * longer supports.
 */
class AppUpdateRequiredInterceptor(private val appUpdateManager: AppUpdateManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == APP_REQUIRE_UPDATE) {
            appUpdateManager.setAppUpdateRequired(true)
        }
        return response
    }

    private companion object {
        const val APP_REQUIRE_UPDATE = 409
    }
}
