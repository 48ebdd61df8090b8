// View binding of res/layout/misnap_dialog_fragment_capture_help.xml, in the form the Android build generates it.
package com.mivetix.onboarding.misnap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.mivetix.onboarding.misnap.R;

/**
 * Typed, non-null references to the help dialog's close button, pager and next button; bind is the
 * only way to build one.
 */
public final class MisnapDialogFragmentCaptureHelpBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView helpCloseBtn;

    /**
     * A ViewPager2 whose pages come from whatever adapter a caller sets, not from this binding.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 helpVp;

    @NonNull
    public final android.widget.Button helpNextBtn;

    private MisnapDialogFragmentCaptureHelpBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView helpCloseBtn, @NonNull androidx.viewpager2.widget.ViewPager2 helpVp, @NonNull android.widget.Button helpNextBtn) {
        this.rootView = rootView;
        this.helpCloseBtn = helpCloseBtn;
        this.helpVp = helpVp;
        this.helpNextBtn = helpNextBtn;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, then binds, so the returned root is attached
     * to nothing.
     */
    @NonNull
    public static MisnapDialogFragmentCaptureHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MisnapDialogFragmentCaptureHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the new root comes back and can be bound; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.misnap_dialog_fragment_capture_help, parent, false);
        // A null parent with attachToParent true silently skips attaching.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Checks helpCloseBtn, helpVp and helpNextBtn in that order and throws for the first absent
     * one; only then is the root cast to ConstraintLayout.
     */
    @NonNull
    public static MisnapDialogFragmentCaptureHelpBinding bind(@NonNull View rootView) {
        android.widget.ImageView helpCloseBtn = rootView.findViewById(R.id.helpCloseBtn);
        if (helpCloseBtn == null) throw missing(rootView, R.id.helpCloseBtn);
        androidx.viewpager2.widget.ViewPager2 helpVp = rootView.findViewById(R.id.helpVp);
        if (helpVp == null) throw missing(rootView, R.id.helpVp);
        android.widget.Button helpNextBtn = rootView.findViewById(R.id.helpNextBtn);
        if (helpNextBtn == null) throw missing(rootView, R.id.helpNextBtn);
        return new MisnapDialogFragmentCaptureHelpBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, helpCloseBtn, helpVp, helpNextBtn);
    }

    /**
     * Turns the id into its full resource name so the error says which view is missing.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
