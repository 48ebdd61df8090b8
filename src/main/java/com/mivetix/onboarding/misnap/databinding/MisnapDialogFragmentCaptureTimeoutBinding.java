// View binding of res/layout/misnap_dialog_fragment_capture_timeout.xml, in the form the Android build generates it.
package com.mivetix.onboarding.misnap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.mivetix.onboarding.misnap.R;

/**
 * Typed, non-null references to the capture-timeout dialog: a close button and a description, plus
 * an image, a text and a button for each of auto and manual capture.
 */
public final class MisnapDialogFragmentCaptureTimeoutBinding implements ViewBinding {

    /**
     * The view passed to bind after the cast to ConstraintLayout, reachable only through getRoot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView timeoutCloseButton;

    @NonNull
    public final android.widget.TextView timeoutDescription;

    /**
     * Paired by name with autoCaptureDescriptionTextView and timeoutAutoCaptureButton; the binding
     * keeps these as three separate fields with nothing grouping them.
     */
    @NonNull
    public final android.widget.ImageView autoCaptureImageView;

    @NonNull
    public final android.widget.TextView autoCaptureDescriptionTextView;

    @NonNull
    public final android.widget.Button timeoutAutoCaptureButton;

    /**
     * The manual-capture counterpart of autoCaptureImageView, matched with
     * manualCaptureDescriptionTextView and timeoutManualCaptureButton.
     */
    @NonNull
    public final android.widget.ImageView manualCaptureImageView;

    @NonNull
    public final android.widget.TextView manualCaptureDescriptionTextView;

    @NonNull
    public final android.widget.Button timeoutManualCaptureButton;

    /**
     * Private: only bind calls it, after each of the eight lookups has returned a view.
     */
    private MisnapDialogFragmentCaptureTimeoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView timeoutCloseButton, @NonNull android.widget.TextView timeoutDescription, @NonNull android.widget.ImageView autoCaptureImageView, @NonNull android.widget.TextView autoCaptureDescriptionTextView, @NonNull android.widget.Button timeoutAutoCaptureButton, @NonNull android.widget.ImageView manualCaptureImageView, @NonNull android.widget.TextView manualCaptureDescriptionTextView, @NonNull android.widget.Button timeoutManualCaptureButton) {
        this.rootView = rootView;
        this.timeoutCloseButton = timeoutCloseButton;
        this.timeoutDescription = timeoutDescription;
        this.autoCaptureImageView = autoCaptureImageView;
        this.autoCaptureDescriptionTextView = autoCaptureDescriptionTextView;
        this.timeoutAutoCaptureButton = timeoutAutoCaptureButton;
        this.manualCaptureImageView = manualCaptureImageView;
        this.manualCaptureDescriptionTextView = manualCaptureDescriptionTextView;
        this.timeoutManualCaptureButton = timeoutManualCaptureButton;
    }

    /**
     * Returns the root with its ConstraintLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the root comes back
     * detached.
     */
    @NonNull
    public static MisnapDialogFragmentCaptureTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MisnapDialogFragmentCaptureTimeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false as attachToRoot makes inflate return the new root itself; parent, if any,
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.misnap_dialog_fragment_capture_timeout, parent, false);
        // Attaching happens here instead, and only when a parent exists, so attachToParent true
        // with a null parent does nothing.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup searches rootView and its descendants, and the order of the checks decides the
     * error. For example, with both buttons absent the message names timeoutAutoCaptureButton,
     * which is checked first.
     */
    @NonNull
    public static MisnapDialogFragmentCaptureTimeoutBinding bind(@NonNull View rootView) {
        android.widget.ImageView timeoutCloseButton = rootView.findViewById(R.id.timeoutCloseButton);
        if (timeoutCloseButton == null) throw missing(rootView, R.id.timeoutCloseButton);
        android.widget.TextView timeoutDescription = rootView.findViewById(R.id.timeoutDescription);
        if (timeoutDescription == null) throw missing(rootView, R.id.timeoutDescription);
        android.widget.ImageView autoCaptureImageView = rootView.findViewById(R.id.autoCaptureImageView);
        if (autoCaptureImageView == null) throw missing(rootView, R.id.autoCaptureImageView);
        android.widget.TextView autoCaptureDescriptionTextView = rootView.findViewById(R.id.autoCaptureDescriptionTextView);
        if (autoCaptureDescriptionTextView == null) throw missing(rootView, R.id.autoCaptureDescriptionTextView);
        android.widget.Button timeoutAutoCaptureButton = rootView.findViewById(R.id.timeoutAutoCaptureButton);
        if (timeoutAutoCaptureButton == null) throw missing(rootView, R.id.timeoutAutoCaptureButton);
        android.widget.ImageView manualCaptureImageView = rootView.findViewById(R.id.manualCaptureImageView);
        if (manualCaptureImageView == null) throw missing(rootView, R.id.manualCaptureImageView);
        android.widget.TextView manualCaptureDescriptionTextView = rootView.findViewById(R.id.manualCaptureDescriptionTextView);
        if (manualCaptureDescriptionTextView == null) throw missing(rootView, R.id.manualCaptureDescriptionTextView);
        android.widget.Button timeoutManualCaptureButton = rootView.findViewById(R.id.timeoutManualCaptureButton);
        if (timeoutManualCaptureButton == null) throw missing(rootView, R.id.timeoutManualCaptureButton);
        // The ConstraintLayout cast comes last, so a wrong root type is reported as
        // ClassCastException only when all eight views were found.
        return new MisnapDialogFragmentCaptureTimeoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, timeoutCloseButton, timeoutDescription, autoCaptureImageView, autoCaptureDescriptionTextView, timeoutAutoCaptureButton, manualCaptureImageView, manualCaptureDescriptionTextView, timeoutManualCaptureButton);
    }

    /**
     * Returns the exception for the caller to throw; getResourceName gives the id's full name so
     * the message identifies the view.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
