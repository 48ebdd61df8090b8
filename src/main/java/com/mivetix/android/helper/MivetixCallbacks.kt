/*
 * Attaches device id, basic auth, M2 hash and selected client to outgoing requests for the
 * framework, and stops a request when a needed value is missing, raising a login or account-switch
 * action on the UI state view model instead. interceptRequest drives the flow: it reads snapshots
 * of the request and URL, then adds headers or query parameters or returns false step by step.
 * Credentials, secrets, session state and shared preferences come from Koin injection and are
 * shared with the framework's login code. The "connected" preference is read both as a one-off
 * snapshot and as a flow. The companion classifies URLs by comparing their scheme-and-host prefix
 * with configured bases and exact paths.
 */
package com.mivetix.android.helper

import android.content.SharedPreferences
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.extensions.getBooleanAsFlow
import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.common.ui.model.RequiredGlobalActionItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.helper.Preferences as FwPreferences
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.framework.login.domain.model.LogoutTypeEntity
import com.mivetix.android.framework.login.extension.sha1
import com.mivetix.android.framework.login.presentation.model.ClientRoleTypeItem
import com.mivetix.android.framework.model.account.M2
import com.mivetix.android.framework.network.header.AuthorizationHeader
import com.mivetix.android.framework.network.header.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MivetixCallbacks(private val uiStateViewModel: UiStateViewModel?) :
    Mivetix.Callbacks, KoinComponent {
    private val credentialsStorage: CredentialsStorage by inject()
    private val authorizationHeader: AuthorizationHeader by inject()
    private val secretsStorage: SecretsStorage by inject()
    private val sessionManager: SessionManager by inject()
    private val loginUseCases: LoginUseCases by inject()
    private val preferences: SharedPreferences by inject()

    // Connection state as currently stored in the shared preferences.
    private val isConnectedStored get() = preferences.getBoolean("connected", false)

    /**
     * Logs the user out as forced first, then removes the client, the M2 and its hash, then clears
     * stored credentials.
     */
    override fun clearCredentials() {
        loginUseCases.logoutUser(LogoutTypeEntity.FORCED_LOGOUT)

        secretsStorage.removeClient()
        secretsStorage.removeM2()
        secretsStorage.removeM2Hash()

        credentialsStorage.clearCredentials()
    }

    override fun displayLogin() {
        val hasUsername = loginUseCases.username.isNotEmpty()
        val hasPassword = loginUseCases.password.isNotEmpty()
        // A login prompt is skipped only when username and password are both non-empty and the
        // session needs authentication.
        val hasAutomaticCredentials = hasUsername && hasPassword && sessionManager.needAuthentication

        if (!hasAutomaticCredentials) {
            uiStateViewModel?.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.LOGIN)
        }
    }

    override fun getPushSignature(prefix: String, value: String): String {
        return Preferences.getInstance().run {
            // SHA-1 over prefix, mid, value, pass phrase and sid joined in that order, so any
            // change in order changes every signature. Preferences here is this package's class,
            // not FwPreferences.
            sha1(prefix + this.mid + value + PASS_PHRASE + sid)
        }
    }

    /**
     * Unlike isConnectedStored, this emits again whenever the stored flag changes.
     */
    override val isConnected: Flow<Boolean>
        get() = preferences.getBooleanAsFlow("connected", false)

    override fun onHtmlMessageDetected(messageType: Mivetix.Callbacks.HTMLMessageType) {
        // Other message types are ignored.
        if (messageType == Mivetix.Callbacks.HTMLMessageType.LOGIN) {
            displayLogin()
        }
    }

    override fun regenerateM2(m2: M2) {
        // Chains the stored M2 with the incoming value; only the hash is replaced, while the
        // stored M2 stays as it was.
        val hashedM2 = sha1(secretsStorage.m2 + m2.m2)
        secretsStorage.m2Hash = hashedM2
    }

    override fun interceptRequest(
        requestBuilder: Request.Builder,
        urlBuilder: HttpUrl.Builder
    ): Boolean {
        // These are snapshots: headers added to requestBuilder later are not visible in request,
        // so each "missing" check reflects the incoming request only.
        val url = urlBuilder.build()
        val request = requestBuilder.build()
        val isMidHeaderMissing = request.header("x-device-id").isNullOrEmpty()
        val isBankRequest = isBankRequest(url)

        // With a known mid, it goes both into a query parameter and a header. Without one,
        // non-bank requests still proceed, and bank requests are stopped.
        if (isMidHeaderMissing) {
            if (Preferences.getInstance().hasMid()) {
                val mid = Preferences.getInstance().mid

                @Suppress("DEPRECATION")
                addMidAsQueryParam(urlBuilder, mid)

                requestBuilder.addHeader("x-device-id", mid)
            } else {
                if (isBankRequest) {
                    // Do not proceed if there is a bank request but no `mid`.
                    return false
                }
            }
        }

        if (isBankRequest) {
            val isBasicAuthHeaderMissing = request.header("Authorization").isNullOrEmpty()
            if (isBasicAuthHeaderMissing) {
                // Biometrics wins over the login form: the request stops without any global action
                // being set here.
                if (shouldDisplayBiometrics(url)) {
                    return false
                } else if (shouldDisplayLoginForm(url)) {
                    displayLogin()
                    return false
                }
            }

            // Reached only when neither the biometrics check nor the login-form check returned.
            if (isBasicAuthHeaderMissing && !isConnectedStored && !isLoginRequest(url)) {
                /**
                 * Only display login if it is not a login request:
                 * Basic authentication header is missing
                 * was connected but now not anymore
                 */
                displayLogin()
                return false
            }

            if (isBasicAuthHeaderMissing) {
                // fromCredential returning null stops the request, even though the earlier checks
                // passed.
                val basicAuthHeader =
                    authorizationHeader.fromCredential(loginUseCases.username, loginUseCases.password)
                        ?: return false // Do not go further if we do not have a basic auth header.

                requestBuilder.addHeader("Authorization", basicAuthHeader)
            }

            val isM2HeaderMissing = request.header("x-sq-m2h").isNullOrEmpty()
            val m2Hash = secretsStorage.m2Hash
            // An empty stored hash means no M2 header at all.
            if (m2Hash.isNotEmpty() && isM2HeaderMissing) {
                @Suppress("DEPRECATION")
                addM2hAsHeader(requestBuilder, m2Hash)

                requestBuilder.addHeader("x-sq-m2h", m2Hash)
            }

            // Send selected account with request except for login & password request.
            if (!isLoginRequest(url) && !isChangePasswordRequest(url)) {
                val client = secretsStorage.client
                // An empty client with no stored role asks for login, while an empty client with a
                // role asks for an account switch. Either way the request stops.
                if (client.isEmpty()) {
                    if (getClientRole() == null) {
                        displayLogin()
                    } else {
                        uiStateViewModel?.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.SWITCH_ACCOUNT)
                    }
                    return false // Do not go further if we do not have a client.
                }
                urlBuilder.addQueryParameter("virtualLastClient", client)
            }
        }

        // Runs for every request that gets this far, bank or not, as long as the stored flag says
        // connected.
        if (isConnectedStored) {
            FwPreferences.getInstance().saveLastBankRequestTime(System.currentTimeMillis())
        }
        return true
    }

    @Deprecated(message = "Legacy code until the backend is fully supporting the new header")
    private fun addMidAsQueryParam(urlBuilder: HttpUrl.Builder, mid: String) {
        urlBuilder.addQueryParameter("mid", mid)
    }

    @Deprecated(message = "Legacy code until the backend is fully supporting the new header")
    private fun addM2hAsHeader(requestBuilder: Request.Builder, m2Hash: String) {
        requestBuilder.addHeader("URL_PARAM", "&m2h=$m2Hash")
    }

    /**
     * Maps the stored role to the presentation enum by name. valueOf throws
     * IllegalArgumentException if no constant has that name.
     */
    private fun getClientRole() = credentialsStorage.clientRoleType
        ?.run { ClientRoleTypeItem.valueOf(this.name) }

    private fun shouldDisplayBiometrics(url: HttpUrl): Boolean {
        if (isLoginRequest(url)) return false
        // runBlocking holds the calling thread until hasCredentials emits its first value.
        val hasCredentials = runBlocking { loginUseCases.hasCredentials().first() }
        return credentialsStorage.persistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS
                && sessionManager.needAuthentication
                && hasCredentials
    }

    private fun shouldDisplayLoginForm(url: HttpUrl): Boolean {
        if (isLoginRequest(url)) return false

        // The form is requested only when the bank login has expired and the persistence type is
        // not biometrics.
        return FwPreferences.getInstance().isBankLoginExpired
                // If connected with biometrics, do not display the Login Form.
                && credentialsStorage.persistenceType != LoginPersistenceTypeEntity.WITH_BIOMETRICS
    }

    companion object {
        /**
         * Created lazily on first getInstance call, with a null view model.
         */
        private val shared by lazy { MivetixCallbacks(null) }

        /**
         * One instance without a screen's UI state, for code that runs outside a screen (the older
         * widget and Wear message handlers); login prompts from it are dropped.
         */
        @JvmStatic
        fun getInstance(): MivetixCallbacks = shared

        // Salt appended when signing push values.
        private const val PASS_PHRASE = "<PASS_PHRASE>"

        // scheme + host separator length (scheme: "://" length = 3)
        private const val SCHEME_HOST_SEPARATOR_LENGTH = 3

        @JvmStatic
        internal fun isBankRequest(url: HttpUrl): Boolean {
            val scheme = url.scheme
            val urlString = url.toString()
            val hostIndex = urlString.indexOf('/', scheme.length + SCHEME_HOST_SEPARATOR_LENGTH) + 1

            val urlBase = urlString.substring(0, hostIndex)
            val isAccountRequest = Urls.getInstance().accountBase == urlBase
            val isLendingRequest = Urls.getInstance().lendingBase == urlBase
            val isTradingRequest = Urls.getInstance().tradingBase == urlBase
            val isBankUrl = isAccountRequest || isLendingRequest || isTradingRequest
            // Any path segment equal to "pub" excludes the URL, even on a bank host.
            val isPublicDocumentRequest = url.pathSegments.contains("pub")

            return isBankUrl && !isPublicDocumentRequest
        }

        @JvmStatic
        internal fun isLoginRequest(url: HttpUrl): Boolean {
            val fetchPortalPath = "/${Urls.getInstance().accountPath}/api/secure/portal/fetch"
            val loginPath = "/${Urls.getInstance().loginPath}/api/sq-bank-authentication-mobile-service-v1/login"
            val accountOverviewPath = "/${Urls.getInstance().loginPath}/api/sq-bank-authentication-mobile-service-v1/accountOverview"

            // A login request must be a bank request and have an encoded path exactly equal to one
            // of the three paths.
            return isBankRequest(url)
                    && (fetchPortalPath == url.encodedPath || loginPath == url.encodedPath || accountOverviewPath == url.encodedPath)
        }

        /**
         * Unlike isLoginRequest, this matches by substring, so any path containing this fragment
         * counts.
         */
        @JvmStatic
        internal fun isChangePasswordRequest(url: HttpUrl) =
            isBankRequest(url) && url.encodedPath.contains("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/password")
    }

}
