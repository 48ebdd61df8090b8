// View binding of res/layout/misnap_layout_capture_help.xml, in the form the Android build generates it.
package com.mivetix.onboarding.misnap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.mivetix.onboarding.misnap.R;

/**
 * A binding whose root is a plain View rather than a ConstraintLayout. It covers two
 * ConstraintLayouts and, for each of the positive and negative sides, an image, a description and
 * a sub-description.
 */
public final class MisnapLayoutCaptureHelpBinding implements ViewBinding {

    /**
     * Typed as View because bind casts nothing, so any view, including the parent passed to
     * inflate, can serve as the root.
     */
    @NonNull
    private final android.view.View rootView;

    /**
     * The positive and negative fields are each found separately from the root, so nothing checks
     * that helpPositiveIv sits inside positiveCl.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout positiveCl;

    @NonNull
    public final android.widget.ImageView helpPositiveIv;

    @NonNull
    public final android.widget.TextView helpPositiveDescriptionTv;

    @NonNull
    public final android.widget.TextView helpPositiveSubDescriptionTv;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout negativeCl;

    @NonNull
    public final android.widget.ImageView helpNegativeIv;

    @NonNull
    public final android.widget.TextView helpNegativeDescriptionTv;

    @NonNull
    public final android.widget.TextView helpNegativeSubDescriptionTv;

    /**
     * Private; bind passes rootView unchanged, with no cast, plus the eight found views.
     */
    private MisnapLayoutCaptureHelpBinding(@NonNull android.view.View rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout positiveCl, @NonNull android.widget.ImageView helpPositiveIv, @NonNull android.widget.TextView helpPositiveDescriptionTv, @NonNull android.widget.TextView helpPositiveSubDescriptionTv, @NonNull androidx.constraintlayout.widget.ConstraintLayout negativeCl, @NonNull android.widget.ImageView helpNegativeIv, @NonNull android.widget.TextView helpNegativeDescriptionTv, @NonNull android.widget.TextView helpNegativeSubDescriptionTv) {
        this.rootView = rootView;
        this.positiveCl = positiveCl;
        this.helpPositiveIv = helpPositiveIv;
        this.helpPositiveDescriptionTv = helpPositiveDescriptionTv;
        this.helpPositiveSubDescriptionTv = helpPositiveSubDescriptionTv;
        this.negativeCl = negativeCl;
        this.helpNegativeIv = helpNegativeIv;
        this.helpNegativeDescriptionTv = helpNegativeDescriptionTv;
        this.helpNegativeSubDescriptionTv = helpNegativeSubDescriptionTv;
    }

    /**
     * Returns a View, not a ConstraintLayout; after inflate this is the parent passed in, not a
     * view from this layout.
     */
    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Needs a non-null parent and has no parentless form, because the layout is always attached to
     * that parent.
     */
    @NonNull
    public static MisnapLayoutCaptureHelpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the result to parent because parent is non-null.
        inflater.inflate(R.layout.misnap_layout_capture_help, parent);
        // Binding parent, not an inflated root, makes parent the binding's root and searches all
        // of parent's descendants. If parent already held a view with one of these ids,
        // findViewById may return that earlier view instead.
        return bind(parent);
    }

    /**
     * Checks the positive-side views, then the negative-side ones, and throws for the first absent
     * id; for example, if both panels are missing, the error names positiveCl.
     */
    @NonNull
    public static MisnapLayoutCaptureHelpBinding bind(@NonNull View rootView) {
        androidx.constraintlayout.widget.ConstraintLayout positiveCl = rootView.findViewById(R.id.positiveCl);
        if (positiveCl == null) throw missing(rootView, R.id.positiveCl);
        android.widget.ImageView helpPositiveIv = rootView.findViewById(R.id.helpPositiveIv);
        if (helpPositiveIv == null) throw missing(rootView, R.id.helpPositiveIv);
        android.widget.TextView helpPositiveDescriptionTv = rootView.findViewById(R.id.helpPositiveDescriptionTv);
        if (helpPositiveDescriptionTv == null) throw missing(rootView, R.id.helpPositiveDescriptionTv);
        android.widget.TextView helpPositiveSubDescriptionTv = rootView.findViewById(R.id.helpPositiveSubDescriptionTv);
        if (helpPositiveSubDescriptionTv == null) throw missing(rootView, R.id.helpPositiveSubDescriptionTv);
        androidx.constraintlayout.widget.ConstraintLayout negativeCl = rootView.findViewById(R.id.negativeCl);
        if (negativeCl == null) throw missing(rootView, R.id.negativeCl);
        android.widget.ImageView helpNegativeIv = rootView.findViewById(R.id.helpNegativeIv);
        if (helpNegativeIv == null) throw missing(rootView, R.id.helpNegativeIv);
        android.widget.TextView helpNegativeDescriptionTv = rootView.findViewById(R.id.helpNegativeDescriptionTv);
        if (helpNegativeDescriptionTv == null) throw missing(rootView, R.id.helpNegativeDescriptionTv);
        android.widget.TextView helpNegativeSubDescriptionTv = rootView.findViewById(R.id.helpNegativeSubDescriptionTv);
        if (helpNegativeSubDescriptionTv == null) throw missing(rootView, R.id.helpNegativeSubDescriptionTv);
        // rootView is passed without a cast, so unlike the other bindings no ClassCastException
        // can arise here.
        return new MisnapLayoutCaptureHelpBinding(rootView, positiveCl, helpPositiveIv, helpPositiveDescriptionTv, helpPositiveSubDescriptionTv, negativeCl, helpNegativeIv, helpNegativeDescriptionTv, helpNegativeSubDescriptionTv);
    }

    /**
     * Returns the exception for bind to throw, with the id's full resource name in the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
