/*
 * Asks in a dialog for a four-character value and hands it to a LoginController that the caller
 * sets through setLoginController. The dialog's message comes from an M2Challenge stored in the
 * arguments under "model:m2_challenge". onStart points the OK button at onClick, so a value that
 * fails the check leaves the dialog open with an error on the input layout, and a passing value
 * goes to setLevel3AndLogin. Clearing the controller after submitting keeps the later onDismiss
 * from also cancelling the login.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.controller.LoginController;
import com.mivetix.android.framework.model.M2Challenge;

public class Level3Fragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    private EditText level3;
    @Nullable
    private TextInputLayout level3Layout;
    /**
     * Set from outside; it becomes null after a successful submit, which is how onDismiss tells a
     * submit from a cancel.
     */
    @Nullable
    private LoginController loginController;

    @Override
    public void onClick(View view) {
        // Stays empty when the field is gone, and getError then reports the empty-value error.
        String value = "";
        if (level3 != null) {
            Editable editable = level3.getText();
            if (editable != null) {
                value = editable.toString();
            }
        }
        String error = getError(value);

        // With no controller set, a valid value is neither submitted nor dismissed.
        if (TextUtils.isEmpty(error)) {
            if (loginController != null) {
                loginController.setLevel3AndLogin(value);
                // Cleared before dismiss() so that onDismiss, which runs during dismissal, finds
                // no controller and skips cancelLogin.
                loginController = null;
                dismiss();
            }
        } else if (level3Layout != null) {
            level3Layout.requestFocus();
            level3Layout.setError(error);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        M2Challenge m2Challenge = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            m2Challenge = arguments.getParcelable("model:m2_challenge");
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_level3, null);

        TextView level3Message = (TextView) view.findViewById(R.id.level3_message);
        if (m2Challenge != null && level3Message != null) {
            level3Message.setText(m2Challenge.getMessage());
        }

        level3 = (EditText) view.findViewById(R.id.level3);
        level3Layout = (TextInputLayout) view.findViewById(R.id.level3_layout);
        if (level3 != null) {
            level3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    boolean handled = false;
                    if (i == EditorInfo.IME_ACTION_GO) {
                        // The keyboard's Go action runs the same check as tapping OK; onClick does
                        // not use its view argument.
                        onClick(null);
                        handled = true;
                    }
                    return handled;
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.login);
        builder.setView(view);
        // The null listener is replaced in onStart; with it, AlertDialog would close on any tap of
        // OK before the value was checked.
        builder.setPositiveButton(R.string.sq_ok, null);
        builder.setNegativeButton(R.string.sq_cancel, null);

        return builder.show();
    }

    @Override
    public void onDestroyView() {
        // View references are dropped with the view, and every use of these fields checks for
        // null.
        level3 = null;
        level3Layout = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal and tells the controller to cancel with no message, unless
        // onClick has already submitted and cleared the controller.
        super.onDismiss(dialog);
        if (loginController != null) {
            loginController.cancelLogin(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The buttons are fetched from the shown dialog once the fragment starts, where onClick
        // can take over the positive one.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setOnClickListener(this);
            }
        }
    }

    public void setLoginController(@Nullable LoginController loginController) {
        this.loginController = loginController;
    }

    @NonNull
    private String getError(@Nullable String value) {
        // A fragment not attached to an activity cannot load strings, so any value passes the
        // check then.
        if (!isAdded()) {
            return "";
        } else if (value == null || value.trim().isEmpty()) {
            return getString(R.string.empty_level3);
        } else if (value.trim().length() != 4) {
            return getString(R.string.invalid_level3);
        } else {
            return "";
        }
    }
}
