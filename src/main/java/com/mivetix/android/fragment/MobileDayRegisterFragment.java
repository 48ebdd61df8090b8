/*
 * Collects first name, last name, email, a time slot, expectations and an existing-client flag,
 * checks them locally and submits them to the mobile day subscription service. It shows as a
 * dialog on two-pane layouts or full-screen otherwise. onViewCreated binds the fields and fills
 * the spinner with stored time slots behind a label entry. The subscribe button calls
 * submitFormIfValid, which marks each invalid field and enqueues the request only when all pass.
 * onResponse shows field errors from a 450 error body, or on success a toast followed by the last
 * personal page's quotes list.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mivetix.android.R;
import com.mivetix.android.adapter.TimeSlotsAdapter;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.manager.MobileDayManager;
import com.mivetix.android.model.MobileDayErrors;
import com.mivetix.android.model.MobileDayResponse;
import com.mivetix.android.model.MobileDaySlot;
import com.mivetix.android.network.MobileDayServices;

import io.realm.Realm;

import java.util.List;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the user to register for the mobile day.
 */
public class MobileDayRegisterFragment
        extends DialogFragment
        implements Callback<MobileDayResponse>, View.OnClickListener {

    /**
     * View references stay null when the layout lacks the view, and after onDestroyView.
     */
    @Nullable
    private CheckBox alreadyClient;

    @Nullable
    private EditText email;

    @Nullable
    private TextInputLayout emailLayout;

    @Nullable
    private EditText expectations;

    @Nullable
    private EditText firstName;

    @Nullable
    private TextInputLayout firstNameLayout;

    @Nullable
    private EditText lastName;

    @Nullable
    private TextInputLayout lastNameLayout;

    @Nullable
    private Spinner timeSlots;

    @Nullable
    private TextInputLayout timeSlotsLayout;

    /**
     * Set in the constructor so the dialog or embedded mode is fixed before onCreateDialog or
     * onCreateView runs.
     */
    public MobileDayRegisterFragment() {
        setShowsDialog(Mivetix.getInstance().hasTwoPanes());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!getShowsDialog()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            // Unlike the mobile day page, this embedded form shows the up arrow to go back.
            Mivetix.getInstance().displayHomeAsUp(getActivity(), true);
            if (actionBar != null) {
                actionBar.setTitle(R.string.subscribe);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mobile_day_subscribe) {
            submitFormIfValid();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent for the dialog; onViewCreated is called by hand because
        // onCreateView returns null in dialog mode.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mobile_day_register, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        onViewCreated(view, savedInstanceState);
        return builder.show();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getShowsDialog() ? null : inflater.inflate(R.layout.fragment_mobile_day_register, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing these makes a late network callback's displayErrorMessages skip the destroyed
        // fields.
        alreadyClient = null;
        email = null;
        emailLayout = null;
        expectations = null;
        firstName = null;
        firstNameLayout = null;
        lastName = null;
        lastNameLayout = null;
        timeSlots = null;
        timeSlotsLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onFailure(@NonNull Call<MobileDayResponse> call, @NonNull Throwable t) {
        // Network failures are only logged; the form stays as filled in, with no message to the
        // user.
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<MobileDayResponse> call,
                           @NonNull Response<MobileDayResponse> response) {
        if (!response.isSuccessful()) {
            // Status 450 carries per-field errors in its body, parsed into MobileDayErrors; any
            // other unsuccessful code is ignored.
            if (response.code() == 450) {
                MobileDayErrors errors = NetworkRequestHelper.getInstance()
                        .convertResponse(response.errorBody(), MobileDayErrors.class);
                displayErrorMessages(errors);
            }
        } else {
            Context context = getContext();
            MobileDayResponse mobileDayResponse = response.body();
            // The toast needs an attached context and a parsed body; navigation below runs even
            // without them.
            if (context != null && mobileDayResponse != null) {
                Toast.makeText(context, mobileDayResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
            PersonalPage personalPage = Preferences.getInstance().getLastPersonalPage();
            Mivetix.getInstance().displayQuotesList(personalPage);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alreadyClient = (CheckBox) view.findViewById(R.id.mobile_day_already_client);
        email = (EditText) view.findViewById(R.id.mobile_day_email);
        emailLayout = (TextInputLayout) view.findViewById(R.id.mobile_day_email_layout);
        expectations = (EditText) view.findViewById(R.id.mobile_day_expectations);
        firstName = (EditText) view.findViewById(R.id.mobile_day_first_name);
        firstNameLayout = (TextInputLayout) view.findViewById(R.id.mobile_day_first_name_layout);
        lastName = (EditText) view.findViewById(R.id.mobile_day_last_name);
        lastNameLayout = (TextInputLayout) view.findViewById(R.id.mobile_day_last_name_layout);
        timeSlots = (Spinner) view.findViewById(R.id.mobile_day_time_slots);
        timeSlotsLayout = (TextInputLayout) view.findViewById(R.id.mobile_day_time_slots_layout);

        if (timeSlots != null) {
            // The Realm is opened only to read the slots; copyFromRealm returns detached objects
            // in a standalone list that stays readable after close and accepts the label inserted
            // below.
            Realm realm = Realm.getInstance(MobileDayManager.getRealmConfiguration(getContext()));
            List<MobileDaySlot> timeSlots = realm.copyFromRealm(new MobileDayManager(realm).getTimeSlots());
            realm.close();

            // Label entry at index 0 shows the prompt text and has a null value, so leaving it
            // selected fails the time slot check.
            MobileDaySlot labelTimeSlot = new MobileDaySlot();
            labelTimeSlot.setComplete(true);
            labelTimeSlot.setMobileFormattedValue(getString(R.string.time_slot));
            labelTimeSlot.setValue(null);

            timeSlots.add(0, labelTimeSlot);

            // The local list shadows the field, hence this.timeSlots for the spinner.
            this.timeSlots.setAdapter(new TimeSlotsAdapter(getContext(), timeSlots));
        }

        Button subscribe = (Button) view.findViewById(R.id.mobile_day_subscribe);
        if (subscribe != null) {
            subscribe.setOnClickListener(this);
        }
    }

    /**
     * Sets the error text when invalid or clears it when valid, and returns valid unchanged so
     * calls can be chained; a null layout only skips the display.
     */
    private boolean checkField(boolean valid, @StringRes int errorMessage, @Nullable TextInputLayout errorField) {
        if (valid) {
            if (errorField != null) {
                errorField.setError(null);
            }
        } else {
            if (errorField != null) {
                errorField.setError(getString(errorMessage));
            }
        }
        return valid;
    }

    private void displayErrorMessages(@Nullable MobileDayErrors errors) {
        // A body that could not be parsed, or one with no details, changes no field.
        if (errors == null) {
            return;
        }

        List<MobileDayErrors.ErrorType> details = errors.getDetails();
        if (details == null || details.isEmpty()) {
            return;
        }

        // Each listed detail marks its field as invalid; fields not listed keep their current
        // error state and unknown types are skipped.
        for (MobileDayErrors.ErrorType detail : details) {
            switch (detail) {
                case USEREMAIL:
                    checkField(false, R.string.sq_error_invalid_email, emailLayout);
                    break;
                case USERFNAME:
                    checkField(false, R.string.invalid_first_name, firstNameLayout);
                    break;
                case USERLNAME:
                    checkField(false, R.string.invalid_last_name, lastNameLayout);
                    break;
                case TIMESLOT:
                    checkField(false, R.string.invalid_time_slot, timeSlotsLayout);
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    private String getEditTextValue(@Nullable EditText editText) {
        // A missing field or text yields "", so the checks below always get a non-null string.
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                return editable.toString();
            }
        }
        return "";
    }

    @Nullable
    private String getTimeSlot(@Nullable Spinner timeSlots) {
        if (timeSlots != null) {
            // Yields the selected slot's value, null for the label entry, or "" when the spinner
            // is missing or the item is not a slot; all three fail the time slot check.
            Object timeSlot = timeSlots.getSelectedItem();
            if (timeSlot instanceof MobileDaySlot) {
                return ((MobileDaySlot) timeSlot).getValue();
            }
        }
        return "";
    }

    private boolean isAlreadyClient(@Nullable CheckBox alreadyClient) {
        return alreadyClient != null && alreadyClient.isChecked();
    }

    private void submitFormIfValid() {
        boolean isAlreadyClient = isAlreadyClient(alreadyClient);
        String userEmail = getEditTextValue(email);
        String userExpectations = getEditTextValue(expectations);
        String userFirstName = getEditTextValue(firstName);
        String userLastName = getEditTextValue(lastName);
        String userTimeSlot = getTimeSlot(timeSlots);

        boolean valid = true;

        // Placing && valid after the call makes every checkField run, so a bad email and a blank
        // first name are both flagged at once instead of stopping at the first failure.
        valid = checkField(Patterns.EMAIL_ADDRESS.matcher(userEmail).matches(),
                           R.string.sq_error_invalid_email, emailLayout) && valid;

        // isBlank is true for empty or whitespace-only text, so "  " counts as missing.
        valid = checkField(!StringsKt.isBlank(userFirstName),
                           R.string.invalid_first_name, firstNameLayout) && valid;

        valid = checkField(!StringsKt.isBlank(userLastName),
                           R.string.invalid_last_name, lastNameLayout) && valid;

        // The label entry of the spinner has no value
        valid = checkField(userTimeSlot != null && !StringsKt.isBlank(userTimeSlot),
                           R.string.invalid_time_slot, timeSlotsLayout) && valid;

        if (valid) {
            // Expectations and the client flag are sent as they are, without checks; the answer
            // arrives in onResponse or onFailure.
            Services.info(MobileDayServices.class).subscribeToMobileDay(userFirstName,
                                                                        userLastName,
                                                                        userEmail,
                                                                        userTimeSlot,
                                                                        userExpectations,
                                                                        isAlreadyClient)
                    .enqueue(this);
        }
    }
}
