/*
 * Provides static helpers for AES encryption of strings and byte arrays, random token generation
 * and SHA-1 request signatures. aesEncrypt and aesDecrypt pass the password through buildKey to
 * get a 32-byte key, run the platform Cipher, and carry ciphertext as Base64 text; on a crypto or
 * encoding exception they print the stack trace and return an empty string. encrypt and decrypt
 * take a ready key and let exceptions reach the caller. The signature methods join a command,
 * stored identifiers, a value and a fixed pass phrase, then hash the result through sha1.
 */
package com.mivetix.android.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Base64;

import com.mivetix.android.framework.helper.Device;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

public abstract class Security
{
    /**
     * Constant mixed into every hash built by signaturePush, between the value and the session id.
     */
    private static final String PASS_PHRASE = "YOUR_PASS_PHRASE";
    public static final String IV = "E7628B12587AD0FCC05F928FA3818B93";
    /**
     * Byte length of keys from buildKey (32 bytes gives AES-256) and character count of tokens
     * from getRand.
     */
    private static final int KEY_LENGTH = 32;
    /**
     * Alphabet of 36 characters, 26 uppercase letters and 10 digits, that getRand draws from.
     */
    private static final String KEY_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    @NonNull
    public static String aesDecrypt(@Nullable String password, @Nullable String content)
    {
        // Stays empty when decryption throws, so an empty result covers both a failure and an
        // empty plaintext.
        String result = "";

        if(content == null) content = "";

        byte[] key = buildKey(password);

        try
        {
            SecretKeySpec sks = new SecretKeySpec(key, "AES");

            // Create cipher
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);

            // The content is expected to be Base64 text written with the same Base64.DEFAULT flags
            // aesEncrypt uses.
            byte[] encryptedBytes = Base64.decode(content.getBytes("UTF-8"), Base64.DEFAULT);

            // The plaintext is read as UTF-8 and trimmed, so leading or trailing whitespace of the
            // original text does not survive a round trip.
            result = new String(cipher.doFinal(encryptedBytes), "UTF-8").trim();
        }
        catch(BadPaddingException | IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    @NonNull
    public static String aesEncrypt(@Nullable String password, @Nullable String content)
    {
        String result = "";

        if(content == null) content = "";

        byte[] key = buildKey(password);

        try
        {
            SecretKeySpec sks = new SecretKeySpec(key, "AES");

            // Create cipher
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, sks);

            byte[] clearText = content.getBytes("UTF-8");
            byte[] encryptedText = cipher.doFinal(clearText);

            // Base64.DEFAULT adds line breaks to its output, including a trailing newline, and
            // trim removes that trailing one.
            result = Base64.encodeToString(encryptedText, Base64.DEFAULT).trim();
        }
        catch(BadPaddingException | IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Unlike aesDecrypt, the key is used as given, without buildKey, so it must be 16, 24 or 32
     * bytes or init throws InvalidKeyException; every failure propagates to the caller.
     */
    public static byte[] decrypt(byte[] key, byte[] encrypted) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");

        // Create cipher
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, sks);

        return cipher.doFinal(encrypted);
    }

    public static byte[] encrypt(byte[] key, byte[] clear) throws BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");

        // Create cipher
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, sks);

        return cipher.doFinal(clear);
    }

    @NonNull
    public static String getRand()
    {
        // Builds a KEY_LENGTH-character token, drawing each character independently and uniformly
        // from KEY_CHARACTERS with SecureRandom.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(KEY_LENGTH);
        int len = KEY_CHARACTERS.length();
        for(int i = 0; i < KEY_LENGTH; i++)
        {
            sb.append(KEY_CHARACTERS.charAt(random.nextInt(len)));
        }

        return sb.toString();
    }

    @NonNull
    public static String sha1(@Nullable String value)
    {
        if(value == null) value = "";

        // getBytes() uses the default charset, which is UTF-8 on Android; the digest comes back as
        // 40 uppercase hex characters.
        return ByteString.of(value.getBytes()).sha1().hex().toUpperCase();
    }

    @NonNull
    public static String signatureBig8(String username)
    {
        // The name is uppercased so the signature does not depend on letter case, and null becomes
        // an empty string.
        String password = username == null ? "" : username.toUpperCase();

        return signaturePush("", password);
    }

    @NonNull
    public static String signaturePush(String command, String value)
    {
        CredentialsHolder instance = CredentialsHolder.getInstance();

        String mid = Preferences.getInstance().getMid();
        String sid = instance.getSid();

        // The parts are joined in the order command, mid, value, pass phrase, sid, and any check
        // must repeat that order; a null mid or sid is joined as the text "null".
        return sha1(command + mid + value + PASS_PHRASE + sid);
    }

    @NonNull
    public static String signatureStats()
    {
        // Signs the app version code with an empty command.
        return signaturePush("", Device.getInstance().getVersionCode());
    }

    @NonNull
    private static byte[] buildKey(@Nullable String password)
    {
        if(password == null) password = "";

        byte[] key = new byte[0];
        try
        {
            key = password.getBytes("UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // Normalises the key to exactly KEY_LENGTH bytes: a 3-byte password fills the first 3
        // bytes and the other 29 are zero, while a 40-byte password keeps bytes 8 to 39.
        if(key.length != KEY_LENGTH)
        {
            byte[] key2 = new byte[KEY_LENGTH];
            if(key.length < KEY_LENGTH)
            {
                System.arraycopy(key, 0, key2, 0, key.length);
            }
            else
            {
                // Keep only the last KEY_LENGTH bytes
                int start = key.length - KEY_LENGTH;
                int destination = 0;
                for(int o = start; o < key.length; o++)
                {
                    key2[destination++] = key[o];
                }
            }

            key = key2;
        }

        return key;
    }
}
