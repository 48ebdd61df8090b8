// View binding of res/layout/misnap_activity_capture.xml, in the form the Android build generates it.
package com.mivetix.onboarding.misnap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.mivetix.onboarding.misnap.R;

/**
 * Holds typed, non-null references to the capture screen's views. The constructor is private, so
 * instances come only from bind, and every inflate path ends in bind, so every field is set once a
 * binding exists.
 */
public final class MisnapActivityCaptureBinding implements ViewBinding {

    /**
     * The view passed to bind after a cast to ConstraintLayout; getRoot returns it, and unlike the
     * other fields it is private.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.FrameLayout misnapWorkflowFragmentContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout overlayLayout;

    @NonNull
    public final android.widget.ImageView documentAlignmentGuide;

    @NonNull
    public final android.widget.ImageView documentAlignmentMrzImage;

    @NonNull
    public final android.widget.ImageView faceAlignmentGuideImage;

    @NonNull
    public final android.widget.TextView scanningHintTv;

    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references, so toggling it shows or hides those views together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group tutorialGroup;

    @NonNull
    public final android.widget.TextView tutorialTv;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View tutorialBottomRectangle;

    @NonNull
    public final android.widget.ImageView backIv;

    @NonNull
    public final android.widget.ImageView helpIv;

    @NonNull
    public final android.widget.ImageButton manualCaptureBtn;

    @NonNull
    public final android.widget.ProgressBar manualCaptureProgress;

    @NonNull
    public final android.widget.Button retakeBtn;

    @NonNull
    public final android.widget.Button usePhotoBtn;

    /**
     * Not a view but a nested binding over the subtree under the preview id; its image and
     * description are reached through it, and its getRoot is that subtree's top view.
     */
    @NonNull
    public final MisnapLayoutCapturePreviewBinding preview;

    /**
     * Private: only bind calls it, after every lookup has succeeded, so no argument is null here.
     */
    private MisnapActivityCaptureBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout misnapWorkflowFragmentContainer, @NonNull androidx.constraintlayout.widget.ConstraintLayout overlayLayout, @NonNull android.widget.ImageView documentAlignmentGuide, @NonNull android.widget.ImageView documentAlignmentMrzImage, @NonNull android.widget.ImageView faceAlignmentGuideImage, @NonNull android.widget.TextView scanningHintTv, @NonNull androidx.constraintlayout.widget.Group tutorialGroup, @NonNull android.widget.TextView tutorialTv, @NonNull android.view.View tutorialBottomRectangle, @NonNull android.widget.ImageView backIv, @NonNull android.widget.ImageView helpIv, @NonNull android.widget.ImageButton manualCaptureBtn, @NonNull android.widget.ProgressBar manualCaptureProgress, @NonNull android.widget.Button retakeBtn, @NonNull android.widget.Button usePhotoBtn, @NonNull MisnapLayoutCapturePreviewBinding preview) {
        this.rootView = rootView;
        this.misnapWorkflowFragmentContainer = misnapWorkflowFragmentContainer;
        this.overlayLayout = overlayLayout;
        this.documentAlignmentGuide = documentAlignmentGuide;
        this.documentAlignmentMrzImage = documentAlignmentMrzImage;
        this.faceAlignmentGuideImage = faceAlignmentGuideImage;
        this.scanningHintTv = scanningHintTv;
        this.tutorialGroup = tutorialGroup;
        this.tutorialTv = tutorialTv;
        this.tutorialBottomRectangle = tutorialBottomRectangle;
        this.backIv = backIv;
        this.helpIv = helpIv;
        this.manualCaptureBtn = manualCaptureBtn;
        this.manualCaptureProgress = manualCaptureProgress;
        this.retakeBtn = retakeBtn;
        this.usePhotoBtn = usePhotoBtn;
        this.preview = preview;
    }

    /**
     * Typed as ConstraintLayout rather than View, so callers get ConstraintLayout methods without
     * casting.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching; with no parent the
     * inflater has nothing to build layout params from, so the root's layout_ attributes are not
     * applied.
     */
    @NonNull
    public static MisnapActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true but parent is null, the tree is built and bound yet attached
     * nowhere, and no error is raised.
     */
    @NonNull
    public static MisnapActivityCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the new root rather than parent;
        // parent is used only to build the root's layout params.
        View root = inflater.inflate(R.layout.misnap_activity_capture, parent, false);
        // Attaching by hand after inflating keeps bind working on the new root rather than on
        // parent.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up each view by id in rootView and its descendants, in declared order, and throws on
     * the first one absent. For example, with both retakeBtn and usePhotoBtn absent, the message
     * names retakeBtn, the earlier one.
     */
    @NonNull
    public static MisnapActivityCaptureBinding bind(@NonNull View rootView) {
        android.widget.FrameLayout misnapWorkflowFragmentContainer = rootView.findViewById(R.id.misnapWorkflowFragmentContainer);
        if (misnapWorkflowFragmentContainer == null) throw missing(rootView, R.id.misnapWorkflowFragmentContainer);
        androidx.constraintlayout.widget.ConstraintLayout overlayLayout = rootView.findViewById(R.id.overlayLayout);
        if (overlayLayout == null) throw missing(rootView, R.id.overlayLayout);
        android.widget.ImageView documentAlignmentGuide = rootView.findViewById(R.id.documentAlignmentGuide);
        if (documentAlignmentGuide == null) throw missing(rootView, R.id.documentAlignmentGuide);
        android.widget.ImageView documentAlignmentMrzImage = rootView.findViewById(R.id.documentAlignmentMrzImage);
        if (documentAlignmentMrzImage == null) throw missing(rootView, R.id.documentAlignmentMrzImage);
        android.widget.ImageView faceAlignmentGuideImage = rootView.findViewById(R.id.faceAlignmentGuideImage);
        if (faceAlignmentGuideImage == null) throw missing(rootView, R.id.faceAlignmentGuideImage);
        android.widget.TextView scanningHintTv = rootView.findViewById(R.id.scanningHintTv);
        if (scanningHintTv == null) throw missing(rootView, R.id.scanningHintTv);
        androidx.constraintlayout.widget.Group tutorialGroup = rootView.findViewById(R.id.tutorialGroup);
        if (tutorialGroup == null) throw missing(rootView, R.id.tutorialGroup);
        android.widget.TextView tutorialTv = rootView.findViewById(R.id.tutorialTv);
        if (tutorialTv == null) throw missing(rootView, R.id.tutorialTv);
        android.view.View tutorialBottomRectangle = rootView.findViewById(R.id.tutorialBottomRectangle);
        if (tutorialBottomRectangle == null) throw missing(rootView, R.id.tutorialBottomRectangle);
        android.widget.ImageView backIv = rootView.findViewById(R.id.backIv);
        if (backIv == null) throw missing(rootView, R.id.backIv);
        android.widget.ImageView helpIv = rootView.findViewById(R.id.helpIv);
        if (helpIv == null) throw missing(rootView, R.id.helpIv);
        android.widget.ImageButton manualCaptureBtn = rootView.findViewById(R.id.manualCaptureBtn);
        if (manualCaptureBtn == null) throw missing(rootView, R.id.manualCaptureBtn);
        android.widget.ProgressBar manualCaptureProgress = rootView.findViewById(R.id.manualCaptureProgress);
        if (manualCaptureProgress == null) throw missing(rootView, R.id.manualCaptureProgress);
        android.widget.Button retakeBtn = rootView.findViewById(R.id.retakeBtn);
        if (retakeBtn == null) throw missing(rootView, R.id.retakeBtn);
        android.widget.Button usePhotoBtn = rootView.findViewById(R.id.usePhotoBtn);
        if (usePhotoBtn == null) throw missing(rootView, R.id.usePhotoBtn);
        // Looked up as a plain View because it only serves as the root for the nested bind.
        View previewView = rootView.findViewById(R.id.preview);
        if (previewView == null) throw missing(rootView, R.id.preview);
        // The nested bind searches only within previewView and casts it to ConstraintLayout, so a
        // missing image or description, or a preview of another type, fails here with that
        // binding's own error.
        MisnapLayoutCapturePreviewBinding preview = MisnapLayoutCapturePreviewBinding.bind(previewView);
        // The cast runs only after every lookup has passed; a root that is not a ConstraintLayout
        // then throws ClassCastException instead of the missing-view error.
        return new MisnapActivityCaptureBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, misnapWorkflowFragmentContainer, overlayLayout, documentAlignmentGuide, documentAlignmentMrzImage, faceAlignmentGuideImage, scanningHintTv, tutorialGroup, tutorialTv, tutorialBottomRectangle, backIv, helpIv, manualCaptureBtn, manualCaptureProgress, retakeBtn, usePhotoBtn, preview);
    }

    /**
     * Builds rather than throws the exception, so each call site writes throw missing(...). The
     * message carries the id's full resource name from getResourceName, in package:type/entry
     * form.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
