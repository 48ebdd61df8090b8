/*
 * Supplies the app's single AES key for encrypting stored values. The first call finds no stored
 * key, generates a 128-bit key and saves it Base64-encoded in Preferences. Later calls rebuild
 * that same key from the stored string.
 */
package com.mivetix.android.helper;

import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyHelper {

    /**
     * In bits, so generated keys are 16 bytes.
     */
    private static final int KEY_SIZE = 128;

    private static final String ALGORITHM = "AES";

    private KeyHelper() {

        //NO-OP
    }

    /**
     * Returns an existing secretKey from sharedPref or generates one and add it to sharedPref
     */
    public static SecretKey getKey() throws NoSuchAlgorithmException {

        final String key = Preferences.getInstance().getKey();

        // A null or empty stored value both lead to generating and saving a new key.
        if (TextUtils.isEmpty(key)) {

            final SecretKey secret = generateKey();

            storeKey(secret);

            return secret;

        }
        else {

            // DEFAULT matches the flag used in storeKey, so the stored string decodes back to the
            // original key bytes.
            byte[] decodedKey = Base64.decode(key, Base64.DEFAULT);

            return new SecretKeySpec(decodedKey, ALGORITHM);

        }

    }

    /**
     * Method generating a new secret key
     */

    private static SecretKey generateKey() throws NoSuchAlgorithmException {

        final SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        final KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(KEY_SIZE, random);

        return keyGenerator.generateKey();

    }

    /**
     * Method to save a key to the Preferences.
     */
    private static void storeKey(SecretKey key) {

        final String encodedKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);

        Preferences.getInstance().saveKey(encodedKey);

    }

}
