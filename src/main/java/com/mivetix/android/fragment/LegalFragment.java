/*
 * Shows a legal notice, loaded from an HTML asset chosen by the device language, either embedded
 * in the activity or as an alert dialog when two panes are shown. The mode is fixed in the
 * constructor, and every later callback branches on getShowsDialog(). Embedded mode inflates the
 * layout in onCreateView and titles the action bar, while dialog mode returns no view and builds
 * its own in createDialogBuilder. In both modes onViewCreated fills the text view and makes its
 * links clickable.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler;

import java.io.IOException;
import java.io.InputStream;

import okio.ByteString;

public class LegalFragment extends DialogFragment {

    public LegalFragment() {
        setShowsDialog(Mivetix.getInstance().hasTwoPanes());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only in embedded mode does the fragment own the activity's action bar; the dialog
        // carries its title itself.
        if (!getShowsDialog()) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
            if (actionBar != null) {
                actionBar.setTitle(getLegalTitle());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // show() returns the AlertDialog it has just created and displayed, and that dialog
        // becomes this fragment's dialog.
        return createDialogBuilder(savedInstanceState).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null in dialog mode places nothing in the activity; the dialog content comes
        // from createDialogBuilder instead.
        return getShowsDialog() ? null : inflater.inflate(R.layout.fragment_legal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(getLegalText());
        }
    }

    @NonNull
    protected AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_legal, null);
        // Called by hand because the framework only calls onViewCreated for a view that
        // onCreateView returned.
        onViewCreated(view, savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getLegalTitle());
        builder.setView(view);
        builder.setPositiveButton(R.string.sq_ok, null);

        return builder;
    }

    private CharSequence getLegalText() {
        // With the language code "en", for example, the asset opened is
        // disclaimer/local_restriction_en.html.
        String locale = Device.getInstance().getLocale().getLanguage();
        InputStream inputStream = null;
        try {
            inputStream = getContext().getAssets().open("disclaimer/local_restriction_" + locale + ".html");
            // The byte count available without blocking is taken as the asset size and read in one
            // call.
            int size = inputStream.available();
            ByteString bytes = ByteString.read(inputStream, size);
            return Html.fromHtml(bytes.utf8(), null, new ExtendedHtmlTagHandler());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when opening or reading the asset failed, leaving the text view empty.
        return "";
    }

    @StringRes
    private int getLegalTitle() {
        return R.string.legal;
    }
}
