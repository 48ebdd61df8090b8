// Stand-in for the MiSnap SDK's MibiDataException (the SDK is not served by any registry).
package com.lanlazo.misnap.mibidata;

/** Raised when the MIBI session data cannot be built. */
public class MibiDataException extends Exception {
    public MibiDataException(String message) {
        super(message);
    }
}
