package com.mivetix.android.framework.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.common.session.presentation.BiometricsHelper
import com.mivetix.android.framework.common.session.presentation.model.BiometricResultItem
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Unlocks the biometric session from activities outside the main screen (extra authentication,
 * cards, payments, onboarding).
 */
object BiometricsDialogHelper {

    /**
     * Shows the biometric prompt when the stored login is kept behind biometrics and the session
     * is not unlocked yet; with [registration] it is shown in any case, to put the login behind
     * biometrics. A successful prompt opens the biometric session, then [onSuccess] runs; without
     * [keepAlive] the session is closed again afterwards.
     */
    fun launchBiometric(
        activity: FragmentActivity,
        keepAlive: Boolean = true,
        registration: Boolean = false,
        onSuccess: () -> Unit = {},
    ) {
        val koin = GlobalContext.get()
        val sessionUseCases = koin.get<SessionUseCases>()
        val biometricsHelper = koin.get<BiometricsHelper>()

        activity.lifecycleScope.launch {
            val needsPrompt = registration || sessionUseCases.needBiometricAuthentication().first()
            if (!needsPrompt) return@launch

            biometricsHelper.showBiometricScreen(
                fragmentActivity = activity,
                title = activity.getString(R.string.sq_login),
            ) { result ->
                if (result is BiometricResultItem.Success) {
                    sessionUseCases.startSession(
                        loginPersistenceType = LoginPersistenceTypeEntity.WITH_BIOMETRICS,
                        biometricsCipher = result.cipher
                    )
                    onSuccess()
                    if (!keepAlive) sessionUseCases.closeSession()
                }
            }
        }
    }
}
