package com.mivetix.android.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mivetix.android.extension.SharedPreferencesExtensionKt;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.wear.sender.DataMapSender;

import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * The holder for credentials.
 */
public final class CredentialsHolder {

    /**
     * Single process-wide holder. Nothing is read from storage until init is given a context.
     */
    @NonNull
    private static final CredentialsHolder INSTANCE = new CredentialsHolder();
    @NonNull
    public static final String PREFERENCE_FILENAME = "Credentials";

    /**
     * Flag specifying whether or not the CredentialsHolder has been initialized
     */
    private boolean initialized;

    /**
     * The client.
     */
    @NonNull
    private String client;

    /**
     * The current context
     */
    @NonNull
    private WeakReference<Context> contextReference;

    /**
     * The current login type
     */
    @NonNull
    private LoginType loginType;

    /**
     * The m2 name
     */
    @NonNull
    private String m2;

    /**
     * The m2 value
     */
    @NonNull
    private String m2Hash;

    /**
     * The password of the user.
     */
    @NonNull
    private String password;

    /**
     * The rand of the user.
     */
    @NonNull
    private String rand;

    /**
     * The sid of the user.
     */
    @NonNull
    private String sid;

    /**
     * The username set by the user.
     */
    @NonNull
    private String username;

    /**
     * Disabling direct instantiation
     */
    private CredentialsHolder() {

        super();
        client = "";
        // Empty until init. A weak reference keeps the holder from holding the context alive. Once
        // it is cleared, every read and save of preferences is skipped.
        contextReference = new WeakReference<Context>(null);
        loginType = LoginType.NONE;
        m2 = "";
        m2Hash = "";
        password = "";
        rand = "";
        sid = "";
        username = "";

    }

    /**
     * Removed the Bank credentials information since we are not login as Bank anymore ( but Premium )
     */
    public void clearBank() {
        // Only a BANK login is downgraded, to PREMIUM. Username, password and client are wiped
        // only when neither save-password nor fingerprint login is enabled.
        if(LoginType.BANK.equals(loginType)) {
            loginType = LoginType.PREMIUM;

            SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
            boolean savePassword = hasSavePasswordEnabled();
            boolean fingerprintAuthEnabled = preferences != null && SharedPreferencesExtensionKt.useFingerprintAuthentication(preferences);

            if (!savePassword && !fingerprintAuthEnabled) {
                client = "";
                password = "";
                username = "";
                setCredentials(loginType, username, password);
                saveClient(client);
            } else {
                setCredentials(loginType, username, password);
            }
        }
    }

    /**
     * Clear the credentials information
     */
    public void clearBankAndPremium() {
        // With a BANK login, clearBank runs setCredentials first, so the login-changed broadcast
        // is sent twice.
        clearBank();
        loginType = LoginType.NONE;
        setCredentials(loginType, username, password);
    }

    /**
     * Use this method to force a logout.
     */
    public void forceLogout() {
        // Null arguments become empty strings and LoginType.NONE. The SID is not changed here.
        setClient(null);
        setCredentials(null, null, null);
        setM2(null, null);
    }

    /**
     * Accessor for the login type
     *
     * @return the current login type
     */
    @NonNull
    public LoginType getLoginType() {

        return loginType;

    }

    /**
     * Accessor for the client
     *
     * @return the client
     */
    @NonNull
    public String getClient() {

        return client;

    }

    /**
     * Accessor for the instance
     *
     * @return the current instance of {@link CredentialsHolder}
     */
    @NonNull
    public static CredentialsHolder getInstance() {

        return INSTANCE;

    }

    /**
     * Accessor for the M2 name
     *
     * @return the current M2 name
     */
    @NonNull
    public String getM2() {

        return m2;

    }

    /**
     * Accessor for the M2 value
     *
     * @return the current M2 value
     */
    @NonNull
    public String getM2Hash() {

        return m2Hash;

    }

    /**
     * @return the password stored to current login.
     */
    @NonNull
    public String getPassword() {

        return password;

    }

    /**
     * @return the SID stored for current login.
     */
    @NonNull
    public String getSid() {

        return sid;

    }

    /**
     * @return the username registered
     */
    @NonNull
    public String getUsername() {

        return username;

    }

    /**
     * Informs whether or not the user has a M2 hash
     *
     * @return a boolean specifying if the user has a M2 hash value
     */
    public boolean hasM2Hash() {

        return !TextUtils.isEmpty(m2Hash);

    }

    /**
     * @return true if the user has the save password enabled
     */
    public boolean hasSavePasswordEnabled() {

        final SharedPreferences preferences = getSharedPreferences();
        return preferences != null && preferences.getBoolean(Field.SAVE_PASSWORD.name(), false);

    }

    /**
     * Informs whether or not the user has a SID
     *
     * @return a boolean specifying if the user has a SID value
     */
    public boolean hasSid() {

        return !TextUtils.isEmpty(sid);

    }

    /**
     * A flag indicating whether or not the credentials holder has been initialized
     *
     * @return true, if the credentials holder has been initialized
     */
    public boolean isInitialized() {

        // Also false once the context behind the weak reference has been collected.
        return initialized && contextReference.get() != null;

    }

    /**
     * Initializing the context.
     */
    public void init(@Nullable Context context) {

        // The flag is set even for a null context, but isInitialized still reports false until a
        // context is held.
        initialized = true;
        if (context != null) {

            contextReference = new WeakReference<Context>(context);

            SharedPreferences preferences = getSharedPreferences();
            if (preferences != null) {

                // rand is created once and then persisted. It is part of getKey, so a new rand
                // gives a different key for M2 values already stored.
                rand = preferences.getString(Field.RAND.name(), "");
                if (TextUtils.isEmpty(rand)) {

                    rand = Security.getRand();
                    saveRand(rand);

                }
                // Must run after rand is loaded, because the key ends with rand.
                String key = getKey();

                LoginType[] loginTypes = LoginType.values();
                // The login type is stored as its ordinal (BANK 0, PREMIUM 1, NONE 2). An unknown
                // ordinal falls back to NONE.
                int intLoginType = preferences.getInt(Field.LOGIN_TYPE.name(), LoginType.NONE.ordinal());
                if (intLoginType >= 0 && intLoginType < loginTypes.length) {

                    loginType = loginTypes[intLoginType];

                }
                else {

                    loginType = LoginType.NONE;

                }

                // The password is loaded only with save-password on. loadPassword reads it
                // regardless of this setting.
                if(hasSavePasswordEnabled()) {
                    password = getDecryptedValue(Field.PASSWORD);
                }

                client = getDecryptedValue(Field.CLIENT);

                // M2 values use the string key from getKey. Client, username and password use the
                // KeyHelper key instead.
                m2 = preferences.getString(Field.M2.name(), "");
                m2 = Security.aesDecrypt(key, m2);
                m2Hash = preferences.getString(Field.M2_HASH.name(), "");
                m2Hash = Security.aesDecrypt(key, m2Hash);

                // The SID is kept as plain text.
                sid = preferences.getString(Field.SID.name(), "");

                username = getDecryptedValue(Field.USERNAME);

            }

        }

    }

    public boolean isBank() {
        // BANK counts as bank only when a username and password are held. isPremium accepts BANK
        // without that check.
        return LoginType.BANK.equals(loginType) && hasCredentials();
    }

    public boolean isPremium() {
        return LoginType.BANK.equals(loginType) || LoginType.PREMIUM.equals(loginType);
    }

    public boolean isPublic() {
        return !isBank() && !isPremium();
    }

    /**
     * Informs whether or not the user has set his credentials
     *
     * @return a boolean specifying whether or not the user has set his username (and his password)
     */
    public boolean hasCredentials() {

        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);

    }

    public void loadPassword() {
        password = getDecryptedValue(Field.PASSWORD);
    }

    public void removeCookie(@Nullable String name) {

        if(!TextUtils.isEmpty(name)) {
            CookieHandler cookieHandler = CookieHandler.getDefault();
            if (cookieHandler instanceof CookieManager) {
                CookieStore cookieStore = ((CookieManager) cookieHandler).getCookieStore();
                // Cookies are looked up for this one URI only. Only the first cookie with a
                // matching name is removed.
                URI uri = URI.create("https://trading.example");
                List<HttpCookie> cookies = cookieStore.get(uri);
                for (HttpCookie cookie : cookies) {
                    if (cookie != null && name.equals(cookie.getName())) {
                        cookieStore.remove(uri, cookie);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Assigns a new client
     *
     * @param client the client to assign
     */
    public void setClient(@Nullable String client) {

        if (client == null) {

            this.client = "";

        }
        else {

            this.client = client;

        }

        // Stored before the menu refresh is broadcast.
        saveClient(this.client);
        refreshMenu();

    }

    /**
     * Updates the credentials values.
     *
     * @param loginType the login type
     * @param username  the username to assign
     * @param password  the password to assign
     */
    public void setCredentials(@Nullable LoginType loginType, @Nullable String username, @Nullable String password) {

        if (loginType == null) {

            this.loginType = LoginType.NONE;

        }
        else {

            this.loginType = loginType;

        }

        if (password == null) {

            this.password = "";

        }
        else {

            this.password = password;

        }

        Context context = contextReference.get();

        if (username == null) {

            this.username = "";

        }
        else {

            this.username = username;

        }

        // Order: persist, notify the Wear device, refresh the menu, then announce the login
        // change. The last step is skipped without a context.
        saveCredentials(this.loginType, this.username, this.password);
        shareLoggingStatusWithWear();
        refreshMenu();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.mivetix.android.intent.login_changed"));
        }

    }


    /**
     * Assigns the M2 value of the user
     * @param name The m2 name to assign
     * @param m2Hash The m2 value of the user
     */
    public void setM2(@Nullable String name, @Nullable String m2Hash) {

        if (name == null) {

            m2 = "";

        }
        else {

            m2 = name;

        }

        if (m2Hash == null) {

            this.m2Hash = "";

        }
        else {

            this.m2Hash = m2Hash;

        }

        // Empty values remove their preference entries instead of storing an encrypted empty
        // string.
        saveM2(m2, this.m2Hash);

    }

    /**
     * Policy for saving the password.
     * @param enable whether the save password is enable
     */
    public void setSavePassword(boolean enable) {

        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(Field.SAVE_PASSWORD.name(), enable);
            editor.apply();
        }

    }

    /**
     * Assigns the SID of the user
     *
     * @param sid the SID to assign
     */
    public void setSid(@Nullable String sid) {

        if (sid == null) {

            this.sid = "";

        }
        else {

            this.sid = sid;

        }

        saveSid(this.sid);

    }

    /**
     * Notifies the Wear device that the login status has changed
     */
    public void shareLoggingStatusWithWear() {
        // make sure to only send this event if we know the Wear device exists
        if (DataMapSender.getInstance().knowItsWearNode()) {

            DataMapSender.getInstance().send("/LOGIN_CHANGED", null);

        }
    }

    /**
     * Any read or decryption failure returns "", so an unreadable entry looks the same as one
     * never set.
     */
    private String getDecryptedValue(@NonNull Field field) {
        String value;
        SharedPreferences preferences = getSharedPreferences();
        if (preferences == null) {
            value = "";
        }
        else {
            String encrypted = preferences.getString(field.name(), "");
            if (TextUtils.isEmpty(encrypted)) {
                value = "";
            } else {
                try {
                    // Flag 0 is Base64.DEFAULT, the same flag used when encoding.
                    byte[] decrypted = Security.decrypt(KeyHelper.getKey().getEncoded(), Base64.decode(encrypted, 0));
                    value = new String(decrypted, "UTF-8");
                } catch (Exception ignore) {
                    value = "";
                }
            }
        }

        return value;
    }

    private static String getEncryptedValue(String value) {

        String encryptedValue;

        // Empty input yields "". Callers then remove the entry rather than store it.
        if (TextUtils.isEmpty(value)) {
            encryptedValue = "";
        } else {
            try {

                final SecretKey secret = KeyHelper.getKey();
                final byte[] encrypted = Security.encrypt(secret.getEncoded(), value.getBytes("UTF-8"));
                encryptedValue = Base64.encodeToString(encrypted, 0);

            } catch (Exception e) {
                e.printStackTrace();
                encryptedValue = "";
            }
        }

        return encryptedValue;
    }

    /**
     * Concatenates ANDROID_ID, mid and rand, with a missing ANDROID_ID taken as "". Example: "abc"
     * + "42" + "xyz" gives "abc42xyz". A change in any part changes the key.
     */
    private String getKey() {
        String secureId;
        Context context = contextReference.get();

        if (context != null) {
            secureId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (secureId == null) {
                secureId = "";
            }
        }
        else {
            secureId = "";
        }

        String mid = Preferences.getInstance().getMid();
        return secureId + mid + rand;
    }

    @Nullable
    private SharedPreferences getSharedPreferences() {
        Context context = contextReference.get();
        // A private preference file, separate from the Mivetix preferences that hold the
        // fingerprint setting.
        return context == null? null: context.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * refreshes the application menu, triggered by the CredentialsHolder
     */
    private void refreshMenu() {
        Context context = contextReference.get();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.mivetix.android.intent.refresh_menu"));
        }
    }

    /**
     * Saves the client
     *  @param client the client to store
     */
    private void saveClient(@NonNull String client) {

        final SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {

            final SharedPreferences.Editor editor = preferences.edit();

            String encryptedValue = getEncryptedValue(client);

            // Covers both empty input and encryption failure: the stored client is removed.
            if (TextUtils.isEmpty(encryptedValue)) {
                editor.remove(Field.CLIENT.name());
            } else {
                editor.putString(Field.CLIENT.name(), encryptedValue);
            }

            editor.apply();
        }
    }

    /**
     * Stores the credentials values, encrypted.
     *
     * @param loginType the login type
     * @param username  the username to assign
     * @param password  the password to assign
     */
    private void saveCredentials(@NonNull LoginType loginType, @NonNull String username, @NonNull String password) {

        final SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {

            final SharedPreferences.Editor editor = preferences.edit();

            editor.putInt(Field.LOGIN_TYPE.name(), loginType.ordinal());
            // The password is persisted only when non-empty and save-password or fingerprint login
            // is on. Otherwise any stored one is removed.
            if(!password.isEmpty() && shouldSavePassword()) {
                String encryptedValue = getEncryptedValue(password);
                if (TextUtils.isEmpty(encryptedValue)) {
                    editor.remove(Field.PASSWORD.name());
                } else {
                    editor.putString(Field.PASSWORD.name(), encryptedValue);
                }
            } else {
                editor.remove(Field.PASSWORD.name());
            }

            if (username.isEmpty()) {

                editor.remove(Field.USERNAME.name());

            } else {

                String encryptedValue = getEncryptedValue(username);
                if(TextUtils.isEmpty(encryptedValue)) {
                    editor.remove(Field.USERNAME.name());
                } else {
                    editor.putString(Field.USERNAME.name(), encryptedValue);
                }

            }

            editor.apply();

        }

    }

    /**
     * Updates the M2 hash of the user
     *
     * @param m2 the m2 to store
     * @param m2Hash m2 hash value the user
     */
    private void saveM2(@NonNull String m2, @NonNull String m2Hash) {

        final SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {

            final SharedPreferences.Editor editor = preferences.edit();

            // Derived on every save from the current rand, so it matches init only after init has
            // loaded rand.
            final String key = getKey();
            if (m2.isEmpty()) {

                editor.remove(Field.M2.name());

            } else {

                editor.putString(Field.M2.name(), Security.aesEncrypt(key, m2));

            }

            if (m2Hash.isEmpty()) {

                editor.remove(Field.M2_HASH.name());

            } else {

                editor.putString(Field.M2_HASH.name(), Security.aesEncrypt(key, m2Hash));

            }

            editor.apply();

        }

    }

    /**
     * Updates the rand of the user
     *
     * @param rand the rand to store
     */
    private void saveRand(@NonNull String rand) {

        final SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {

            final SharedPreferences.Editor editor = preferences.edit();
            if (rand.isEmpty()) {

                editor.remove(Field.RAND.name());

            }
            else {

                editor.putString(Field.RAND.name(), rand);

            }

            editor.apply();

        }

    }

    /**
     * Updates the SID of the user
     *
     * @param sid the SID to store
     */
    private void saveSid(@NonNull String sid) {

        final SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {

            final SharedPreferences.Editor editor = preferences.edit();
            if (sid.isEmpty()) {

                editor.remove(Field.SID.name());

            } else {

                editor.putString(Field.SID.name(), sid);

            }

            editor.apply();

        }

    }

    /**
     * True when either save-password (this file) or fingerprint login (Mivetix preferences) is
     * enabled.
     */
    private boolean shouldSavePassword() {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        return hasSavePasswordEnabled() || (preferences != null && SharedPreferencesExtensionKt.useFingerprintAuthentication(preferences));
    }

    /**
     * Enum names are the preference keys, so renaming a constant loses its stored value.
     */
    public enum Field {
        CLIENT,
        LOGIN_TYPE,
        M2,
        M2_HASH,
        PASSWORD,
        RAND,
        SAVE_PASSWORD,
        SID,
        USERNAME
    }

    /**
     * Ordinals are persisted, so reordering or inserting constants changes the meaning of stored
     * login types.
     */
    public enum LoginType {
        BANK,
        PREMIUM,
        NONE
    }

}
