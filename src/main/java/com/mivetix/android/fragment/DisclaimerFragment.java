/*
 * Presents the legal content built by LegalFragment as a modal dialog with accept and refuse
 * buttons, both handled by onClick. Accepting stores the acceptance in Preferences and resumes the
 * app; any other button stores a refusal and finishes the host activity.
 */
package com.mivetix.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.helper.Preferences;

/**
 * Dialog fragment to display the app disclaimer.
 * Accepting it resumes the app, refusing it finishes the activity.
 */
public class DisclaimerFragment extends LegalFragment implements DialogInterface.OnClickListener {

  /**
   * Default constructor.
   */
  public DisclaimerFragment() {
    setShowsDialog(true);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    if(which == DialogInterface.BUTTON_POSITIVE) {
      Preferences.getInstance().saveHasAcceptedDisclaimer(true);
      Mivetix.getInstance().onResume();
    } else {
      Preferences.getInstance().saveHasAcceptedDisclaimer(false);
      getActivity().finish();
    }
  }

  @NonNull
  @Override protected AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
    AlertDialog.Builder builder = super.createDialogBuilder(savedInstanceState);
    // Both buttons share this listener, which tells them apart by the which code.
    builder.setPositiveButton(R.string.sq_accept, this);
    builder.setNegativeButton(R.string.refuse, this);
    return builder;
  }
}
