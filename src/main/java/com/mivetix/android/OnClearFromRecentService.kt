/*
 * When the user removes the app's task from recents, this service clears the stored credentials
 * through the Mivetix callbacks, unless login is kept with biometrics or an account opening is
 * marked in progress, and then stops itself.
 */
package com.mivetix.android

import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.os.IBinder
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import com.mivetix.android.helper.MivetixCallbacks
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OnClearFromRecentService : Service(), KoinComponent {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val isUserLoggedWithBiometrics = get<CredentialsStorage>().persistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS

        val accountOpeningSharedPref = get<SharedPreferences>()
        // A missing key reads as false, which counts as no account opening under way.
        val opening = accountOpeningSharedPref.getBoolean("is_account_opening", false)

        if (!isUserLoggedWithBiometrics && !opening) {
            // If the singleton holds no callbacks or another type, the cast yields null and
            // nothing is cleared.
            val callback = Mivetix.getInstance().callbacks as? MivetixCallbacks
            callback?.clearCredentials()
        }

        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system will not recreate this service after killing it.
        return START_NOT_STICKY
    }
}
