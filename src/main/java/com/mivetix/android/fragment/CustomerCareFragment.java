/*
 * Shows the customer care contact options either as a dialog or as an embedded screen, chosen once
 * in the constructor from whether the app has two panes. In dialog mode onCreateDialog inflates
 * the layout, otherwise onCreateView does; both pass it to setupViews, which wires the three
 * buttons to onClick and adapts them to whether the device can place calls. onClick sends the live
 * chat button to a full-screen chatbot fragment and the phone buttons to the dialer, using
 * getPhoneNumberForViewId to pick the number. When embedded, onActivityCreated titles the action
 * bar.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;

/**
 * Customer Care dialog fragment.
 * Allows to contact the customer care.
 */
public class CustomerCareFragment extends DialogFragment implements View.OnClickListener {

  /**
   * Default constructor.
   * The dialog is shown with two panes, otherwise the fragment is directly displayed.
   */
  public CustomerCareFragment() {
    // The mode is fixed here, and onCreateView, onActivityCreated and onClick all branch on it, so
    // they stay consistent for the fragment's lifetime.
    setShowsDialog(Mivetix.getInstance().hasTwoPanes());
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // When not shown as a dialog, set up the action bar.
    if(!getShowsDialog()) {
      // Requires the host to be an AppCompatActivity so the support action bar can be reached.
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
      if(actionBar != null) {
        actionBar.setTitle(R.string.customer_care);
      }
    }
  }

  @Override public void onClick(View v) {
    if(v != null) {
      if(v.getId() == R.id.live_chat) {
        // The chatbot takes over the full screen; in dialog mode the dialog is dismissed so it
        // does not remain on top of it.
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, ChatbotFragment.newInstance(), "chatbot");
        // If the view is a dialog, dismiss it.
        if(getShowsDialog()) {
          dismiss();
        }
      } else {
        // Ids other than the two phone buttons match no number, so nothing is dialed for them.
        String number = getPhoneNumberForViewId(v.getId());
        if(!number.isEmpty()) {
          Intent intent = new Intent(Intent.ACTION_DIAL);
          // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
          // call.
          intent.setData(Uri.parse("tel:" + number));
          startActivity(intent);
        }
      }
    }
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_customer_care, null);
    setupViews(view);

    return new AlertDialog.Builder(getContext())
        .setView(view)
        .setPositiveButton(R.string.sq_ok, null)
        .show();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = null;

    // In dialog mode this returns null, leaving the view built in onCreateDialog as the only
    // content.
    if(!getShowsDialog()) {
      view = inflater.inflate(R.layout.fragment_customer_care, container, false);
      setupViews(view);
    }

    return view;
  }

  @NonNull
  String getPhoneNumberForViewId(int viewId) {
    String number = "";

    // Pick the number matching the clicked button.
    if(viewId == R.id.from_abroad) {
      number = getString(R.string.customer_care_number_abroad);
    } else if(viewId == R.id.from_swiss) {
      number = getString(R.string.customer_care_number_swiss);
    }

    return number;
  }

  private void setupViews(@Nullable View view) {
    if(view != null) {
      Button fromAbroad = view.findViewById(R.id.from_abroad);
      Button fromSwiss = view.findViewById(R.id.from_swiss);
      Button liveChat = view.findViewById(R.id.live_chat);
      TextView text = view.findViewById(R.id.text);


      if(fromAbroad != null) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(fromAbroad, R.drawable.ic_contact_customer_care_tinted, 0, 0, 0);
        fromAbroad.setOnClickListener(this);
        // Phone buttons are shown only when the device can place calls; otherwise they are removed
        // from the layout.
        if(Device.getInstance().canMakeCall()) {
          fromAbroad.setVisibility(View.VISIBLE);
        } else {
          fromAbroad.setVisibility(View.GONE);
        }
      }
      if(fromSwiss != null) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(fromSwiss, R.drawable.ic_contact_customer_care_tinted, 0, 0, 0);
        fromSwiss.setOnClickListener(this);
        if(Device.getInstance().canMakeCall()) {
          fromSwiss.setVisibility(View.VISIBLE);
        } else {
          fromSwiss.setVisibility(View.GONE);
        }
      }
      if(liveChat != null) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(liveChat, R.drawable.ic_chat, 0, 0, 0);
        liveChat.setOnClickListener(this);
      }
      // When calls are impossible, the abroad number is appended to the text so the user can still
      // read and use it.
      if(text != null && !Device.getInstance().canMakeCall()) {
        text.append(getString(R.string.customer_care_text_no_call, getString(R.string.customer_care_number_abroad)));
      }
    }
  }
}
