/*
 * Holds the login screen's state and passes login, session and credential work to LoginUseCases
 * and SessionUseCases. Username, password, required action and error are kept in Compose mutable
 * state behind plain properties. The loading flag is a StateFlow exposed as a Flow. Each login
 * call returns LiveData from createLiveData, which maps the use case result to a
 * LoginResponseItem. The L3 variants record isl3Enabled from a successful response, and
 * attemptLogin and getLoginClientRole read that value when they map their own results. The error
 * display methods reset the state before writing currentError.
 */
package com.mivetix.android.framework.login.presentation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.common.session.presentation.model.SessionStatusItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.model.LoginResponseEntity
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem
import com.mivetix.android.framework.login.presentation.model.ClientItem
import com.mivetix.android.framework.login.presentation.model.ClientRoleItem
import com.mivetix.android.framework.login.presentation.model.LoginPersistenceTypeItem
import com.mivetix.android.framework.login.presentation.model.LoginResponseItem
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.login.presentation.model.M2ChallengeItem
import com.mivetix.android.framework.login.presentation.model.SessionResultItem
import javax.crypto.Cipher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class LoginViewModel(
    private val loginUseCases: LoginUseCases,
    private val sessionUseCases: SessionUseCases
) : ViewModel() {

    /**
     * Loading flag read by canLogin and written only through toggleLoading, which resetLoginState
     * and the L3 login methods call.
     */
    private val _showLoading = MutableStateFlow(false)
    val showLoading: Flow<Boolean> = _showLoading

    private val usernameState = mutableStateOf("")
    private val passwordState = mutableStateOf("")
    /**
     * The cast widens the state's type to the ActionRequired parent; without it mutableStateOf
     * would infer the None type alone and other actions could not be assigned.
     */
    private val currentRequiredActionState = mutableStateOf(LoginResponseItem.ActionRequired.None as LoginResponseItem.ActionRequired)

    private val currentErrorState = mutableStateOf("")

    val loginPersistenceType: Flow<LoginPersistenceTypeItem> = loginUseCases.loginPersistenceType.map { LoginPersistenceTypeItem.fromEntity(it) }

    /**
     * filterNotNull drops null session statuses before mapping, so collectors only receive real
     * statuses.
     */
    val sessionStatus: Flow<SessionStatusItem> = sessionUseCases.getSessionStatus().filterNotNull().map { SessionStatusItem.fromEntity(it) }

    /**
     * Set by [attemptLoginWithL3] and [attemptLoginWithL3AndOTP] from the OTP data of a successful response
     * (null otherwise), and passed on when mapping the results of [attemptLogin] and [getLoginClientRole].
     */
    var isl3Enabled: Boolean? = null

    /**
     * Cleared by resetLoginState; selectPortfolio forwards a client to the use cases but does not
     * set this field.
     */
    var selectedPortfolio: ClientItem? = null

    /**
     * Username, password, required action and error are all backed by Compose state, so
     * composables reading these properties recompose when they are assigned.
     */
    var username: String
        get() = usernameState.value
        set(value) {
            usernameState.value = value
        }
    var password: String
        get() = passwordState.value
        set(value) {
            passwordState.value = value
        }
    var currentRequiredAction: LoginResponseItem.ActionRequired
        get() = currentRequiredActionState.value
        set(value) {
            currentRequiredActionState.value = value
        }
    var currentError: String
        get() = currentErrorState.value
        set(value) {
            currentErrorState.value = value
        }

    /**
     * Recomputed from the use cases on every read; startSession derives its persistence type from
     * it.
     */
    val biometricsEnrollmentType: BiometricsEnrollmentTypeItem
        get() = BiometricsEnrollmentTypeItem.fromEntity(loginUseCases.biometricsEnrollmentType)

    /**
     * For example, username "a" with password " " gives false because the password is blank, and
     * any input gives false while loading is shown.
     */
    fun canLogin() = username.isNotBlank() && password.isNotBlank() && !_showLoading.value

    fun toggleLoading(isLoading: Boolean) {
        _showLoading.value = isLoading
    }

    /**
     * Will start the login procedure with the user's credentials.
     *
     * The result is mapped using the current [isl3Enabled] value.
     */
    fun attemptLogin(
        username: String,
        password: String
    ): LiveData<Resource<LoginResponseItem>> = createLiveData {
        // Reads isl3Enabled when the mapping runs, so it stays null unless an L3 login has already
        // succeeded.
        loginUseCases.attemptLogin(username, password).map { entity ->
            LoginResponseItem.fromEntity(
                entity = entity,
                isl3Enabled = isl3Enabled
            )
        }
    }

    /**
     * Will start the login procedure with the l3 code.
     *
     * Once the result is obtained, will store the [isl3Enabled] property (null unless the login request is successful).
     */
    fun attemptLoginWithL3(
        username: String,
        password: String,
        m2Challenge: M2ChallengeItem,
        level3: String
    ): LiveData<Resource<LoginResponseItem>> {
        // The required action is cleared and loading shown before the request. Loading is not
        // turned off here, so the caller must reset it once the result arrives.
        currentRequiredAction = LoginResponseItem.ActionRequired.None
        toggleLoading(true)
        return createLiveData {
            // Each result overwrites isl3Enabled: a Success carrying OTP data stores its
            // l3Enabled, and any other result stores null.
            loginUseCases.attemptLoginWithL3(
                username = username,
                password = password,
                m2Challenge = m2Challenge.toLegacyM2Challenge(),
                level3 = level3
            ).map { entity ->
                isl3Enabled = (entity as? LoginResponseEntity.Success)?.otpResponse?.l3Enabled
                LoginResponseItem.fromEntity(
                    entity = entity
                )
            }
        }
    }

    /**
     * Will start the login procedure using the otp and l3 codes.
     *
     * Once the result is obtained, will store the [isl3Enabled] property (null unless the login request is successful).
     */
    fun attemptLoginWithL3AndOTP(
        username: String,
        password: String,
        m2Challenge: M2ChallengeItem,
        level3: String,
        otp: String
    ): LiveData<Resource<LoginResponseItem>> {
        // Same sequence as attemptLoginWithL3, with the OTP code also sent.
        currentRequiredAction = LoginResponseItem.ActionRequired.None
        toggleLoading(true)
        return createLiveData {
            // isl3Enabled is overwritten here in the same way as in attemptLoginWithL3.
            loginUseCases.attemptLoginWithL3AndOTP(
                username = username,
                password = password,
                m2Challenge = m2Challenge.toLegacyM2Challenge(),
                level3 = level3,
                otp = otp
            ).map { entity ->
                isl3Enabled = (entity as? LoginResponseEntity.Success)?.otpResponse?.l3Enabled
                LoginResponseItem.fromEntity(
                    entity = entity
                )
            }
        }
    }

    fun getLoginClientRole(
        username: String,
        password: String
    ): LiveData<Resource<LoginResponseItem>> = createLiveData {
        // Like attemptLogin, the mapping uses whatever isl3Enabled holds when the result arrives.
        loginUseCases.getLoginClientRole(
            username = username,
            password = password
        ).map { entity ->
            LoginResponseItem.fromEntity(
                entity = entity,
                isl3Enabled = isl3Enabled
            )
        }
    }

    fun persistClientData(
        clientRole: ClientRoleItem? = null,
        biometricEnrollment: BiometricsEnrollmentTypeItem,
        username: String,
        password: String
    ) {
        // The persistence type is derived from the biometric enrollment, and a null clientRole is
        // forwarded as null.
        loginUseCases.saveClientCredentials(
            clientRole = clientRole?.toEntity(),
            loginPersistenceType = biometricEnrollment.toEntity().toPersistenceType(),
            username = username,
            password = password
        )
    }

    /**
     * Copies the stored credentials into the state-backed fields, so the screen shows them and
     * canLogin can pass.
     */
    fun retrieveClientData() {
        username = loginUseCases.username
        password = loginUseCases.password
    }

    fun selectPortfolio(client: ClientItem) {
        loginUseCases.selectPortfolio(
            clientId = client.id,
            regulatoryAuthority = client.regulatoryAuthority?.toEntity()
        )
    }

    fun logoutUser(logoutType: LogoutTypeItem = LogoutTypeItem.FORCED_LOGOUT) {
        // The session is closed before the use-case logout runs, so session state is torn down
        // even for the default forced logout.
        sessionUseCases.closeSession()
        loginUseCases.logoutUser(logoutType.toEntity())
    }

    fun startSession(biometricsCipher: Cipher?): SessionResultItem {
        // The enrollment type is read at call time; a null cipher is forwarded unchanged to
        // startSession.
        val persistenceType = biometricsEnrollmentType.toEntity().toPersistenceType()

        return SessionResultItem.fromEntity(
            entity = sessionUseCases.startSession(
                loginPersistenceType = persistenceType,
                biometricsCipher = biometricsCipher
            )
        )
    }

    fun saveLastBankRequestTime(timestamp: Long) {
        loginUseCases.saveLastBankRequestTime(timestamp)
    }

    /**
     * With the defaults, loading is hidden and the typed credentials are kept. For example,
     * resetLoginState(resetFields = true) also empties username and password. Both calls always
     * clear the required action, the error and the selected portfolio.
     */
    fun resetLoginState(
        isLoading: Boolean = false,
        resetFields: Boolean = false
    ) {
        toggleLoading(isLoading)
        if (resetFields) {
            username = ""
            password = ""
        }
        currentRequiredAction = LoginResponseItem.ActionRequired.None
        currentError = ""
        selectedPortfolio = null
    }

    fun displayGenericError(context: Context) {
        // The reset must come first because resetLoginState empties currentError; in the reverse
        // order the message would be wiped.
        resetLoginState()
        currentError = context.getString(R.string.sq_unknown_error)
    }

    fun displayLoginError(context: Context, loginError: LoginResponseItem.LoginError) {
        // Reset before writing, so the localized error survives; loading is also hidden by the
        // default reset.
        resetLoginState()
        currentError = loginError.getError(context)
    }

    fun isL3CodeValid(l3: String): Boolean {
        // Validation rules live entirely in the use cases.
        return loginUseCases.isL3CodeValid(l3)
    }

    fun isOTPCodeValid(otp: String, isOtpRequired: Boolean): Boolean {
        return loginUseCases.isOTPCodeValid(otp = otp, isOtpRequired = isOtpRequired)
    }

    fun parseL3OtpCode(code: String): String {
        return loginUseCases.parseL3OtpCode(code)
    }

    fun onPasswordInput(password: String) {
        // Stores the parsed text rather than the raw input, so the password field always holds the
        // use cases' parsed form.
        this.password = loginUseCases.parsePasswordText(password)
    }

    fun unlinkDevice(): Flow<UiState<Unit>> {
        // The unlink request flow is converted with asUiState using viewModelScope.
        return loginUseCases.unlinkDevice().asUiState(viewModelScope)
    }
}
