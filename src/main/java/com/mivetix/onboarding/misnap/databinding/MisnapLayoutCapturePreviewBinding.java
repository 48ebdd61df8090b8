// View binding of res/layout/misnap_layout_capture_preview.xml, in the form the Android build generates it.
package com.mivetix.onboarding.misnap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.mivetix.onboarding.misnap.R;

/**
 * Binds an image and a description under a ConstraintLayout root;
 * MisnapActivityCaptureBinding.bind calls bind here on its preview subtree.
 */
public final class MisnapLayoutCapturePreviewBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView description;

    private MisnapLayoutCapturePreviewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView image, @NonNull android.widget.TextView description) {
        this.rootView = rootView;
        this.image = image;
        this.description = description;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent shorthand for the three-argument inflate; the root it returns is attached to
     * nothing.
     */
    @NonNull
    public static MisnapLayoutCapturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MisnapLayoutCapturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the new root so it can be bound; parent only
        // gives layout params.
        View root = inflater.inflate(R.layout.misnap_layout_capture_preview, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up image, then description, beneath rootView and throws for the first one absent. When
     * reached through the capture screen binding, the search covers only the preview subtree.
     */
    @NonNull
    public static MisnapLayoutCapturePreviewBinding bind(@NonNull View rootView) {
        android.widget.ImageView image = rootView.findViewById(R.id.image);
        if (image == null) throw missing(rootView, R.id.image);
        android.widget.TextView description = rootView.findViewById(R.id.description);
        if (description == null) throw missing(rootView, R.id.description);
        // The cast comes after the lookups, so a root that holds both views but is not a
        // ConstraintLayout fails with ClassCastException.
        return new MisnapLayoutCapturePreviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, image, description);
    }

    /**
     * Returns the exception for bind to throw; the message names the id by its full resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
