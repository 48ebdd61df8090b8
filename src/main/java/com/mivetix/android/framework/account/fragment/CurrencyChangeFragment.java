/*
 * Shows a dialog that fetches a currency-change quote, lets the user book it before it expires,
 * and reports the result. The fragment arguments supply the change parameters, and
 * onActivityCreated sends the first quote request. onClick sends either a fresh quote from the
 * refresh icon or a booking from the dialog's positive button, and the booking flag decides which
 * one sendRequest makes. A quote response fills the labels, stores requestId and valueDate, and
 * starts a ChangeCountDown that hides the offer when the quote's timeout runs out. View fields are
 * set in onCreateDialog and onStart and nulled in onDestroyView, and every UI update checks them
 * for null first.
 */
package com.mivetix.android.framework.account.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.model.CreateCurrencyChangeResponse;
import com.mivetix.android.framework.account.model.CurrencyChange;
import com.mivetix.android.framework.account.model.CurrencyChangeAction;
import com.mivetix.android.framework.account.model.ResponseStatus;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.extension.IterableExtensionKt;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.network.Services;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment itself is the Retrofit callback for quote requests only; bookings use their own
 * anonymous callback inside sendRequest.
 */
public class CurrencyChangeFragment extends DialogFragment implements View.OnClickListener, Callback<CreateCurrencyChangeResponse> {

    private CurrencyChangeAction changeAction = CurrencyChangeAction.BUY;
    private double amount;
    /**
     * False makes sendRequest ask for a new quote, true makes it book the quote in requestId; it
     * is set just before each sendRequest call.
     */
    private boolean booking;
    @Nullable
    private CountDownTimer changeCountdown;
    @Nullable
    private TextView creditValue;
    @Nullable
    private TextView debitValue;
    @Nullable
    private LinearLayout offerLayout;
    @Nullable
    ProgressBar progress;
    @Nullable
    private TextView rate;
    @Nullable
    private RelativeLayout rateLayout;
    @Nullable
    ImageView refresh;
    @NonNull
    private final AccountServices services = Services.trading(AccountServices.class);
    private String sourceCurrency = "";
    private String targetCurrency = "";
    @Nullable
    private Button submitButton;
    @Nullable
    private TextView time;
    @Nullable
    private TextView timedOut;
    @Nullable
    TextView timeout;
    /**
     * Id of the latest quote, sent by bookCurrencyChange; it stays 0 until a quote response has
     * been handled.
     */
    private long requestId;
    /**
     * Value date of the latest quote, put into the success message once the booking succeeds.
     */
    private String valueDate = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // With no arguments or no parcelable under this key, the fields keep their defaults
            // and no request is sent.
            final CurrencyChange currencyChange = args.getParcelable("model:currency_change");
            if (currencyChange != null) {
                amount = currencyChange.getAmount();
                // Forces the first request to be a quote, since nothing can be booked before a
                // requestId exists.
                booking = false;
                changeAction = currencyChange.getAction();
                sourceCurrency = currencyChange.getSourceCurrency();
                targetCurrency = currencyChange.getTargetCurrency();

                sendRequest();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Only the refresh icon and the positive button use this listener, so the refresh id
            // gives false (a new quote) and any other id, the positive button, gives true (book).
            booking = v.getId() != R.id.change_refresh;
            sendRequest();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog hosts the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sq_fragment_currency_change, null);
        // get UI
        if (view != null) {
            creditValue = view.findViewById(R.id.change_credit_value);
            debitValue = view.findViewById(R.id.change_debit_value);
            offerLayout = view.findViewById(R.id.change_offer);
            progress = view.findViewById(R.id.progress);
            rate = view.findViewById(R.id.change_rate);
            rateLayout = view.findViewById(R.id.change_rate_layout);
            refresh = view.findViewById(R.id.change_refresh);
            time = view.findViewById(R.id.change_time);
            timedOut = view.findViewById(R.id.change_timed_out);
            timeout = view.findViewById(R.id.change_timeout);

            // set listeners
            if (refresh != null) {
                refresh.setOnClickListener(this);
            }
            if (timeout != null) {
                // Puts the timeout icon at the start side of the countdown label, which follows
                // the layout direction.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.sq_ic_timeout);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(timeout, drawable, null, null, null);
            }
        }
        // set Dialog view
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.sq_cash_transfer);
        builder.setView(view);
        // A null listener here, because onStart replaces the button's own click listener so a tap
        // goes through onClick and books, instead of only closing the dialog.
        builder.setPositiveButton(R.string.sq_validate, null);
        builder.setNegativeButton(R.string.sq_cancel, null);
        return builder.show();
    }

    @Override
    public void onDestroyView() {
        // With the views nulled, network callbacks that arrive after the view is gone skip their
        // UI updates through the null checks.
        creditValue = null;
        debitValue = null;
        offerLayout = null;
        progress = null;
        rate = null;
        rateLayout = null;
        refresh = null;
        submitButton = null;
        time = null;
        timedOut = null;
        timeout = null;
        super.onDestroyView();
    }

    @Override
    public void onFailure(@NonNull Call<CreateCurrencyChangeResponse> call, @NonNull Throwable t) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull Call<CreateCurrencyChangeResponse> call, @NonNull Response<CreateCurrencyChangeResponse> response) {
        if (!response.isSuccessful()) {
            // An unsuccessful quote response goes to the shared helper along with the call, this
            // fragment as callback and the resume action.
            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, getResumeAction());
        } else {
            CreateCurrencyChangeResponse changeResponse = response.body();
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            if (refresh != null) {
                refresh.setVisibility(View.VISIBLE);
            }
            if (timeout != null) {
                timeout.setVisibility(View.VISIBLE);
            }

            // A null body is ignored inside handleCreateRequestResponse.
            handleCreateRequestResponse(changeResponse);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // The positive button exists only once the dialog is shown, so it is fetched here and
            // hidden until a quote arrives.
            submitButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            if (submitButton != null) {
                submitButton.setOnClickListener(this);
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        if (changeCountdown != null) {
            // Stops further ticks and the onFinish call, since the timer keeps its own view
            // references.
            changeCountdown.cancel();
        }
        super.onStop();
    }

    private boolean canRequestChangeId() {
        // Requires a positive amount, an action and two non-empty, different currencies; for
        // example "EUR" to "eur" fails because the comparison ignores case. When this is false,
        // sendRequest sends nothing.
        return !(amount <= 0) &&
                changeAction != null &&
                !TextUtils.isEmpty(sourceCurrency) &&
                !TextUtils.isEmpty(targetCurrency) &&
                !sourceCurrency.equalsIgnoreCase(targetCurrency);
    }

    private void displayErrors(@Nullable final List<String> errors) {
        // A null or empty list shows nothing; otherwise all messages appear in one alert, one per
        // line.
        if (errors != null && !errors.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(IterableExtensionKt.join(errors, "\n"))
                    .setPositiveButton(R.string.sq_ok, null)
                    .show();
        }
    }

    /**
     * Handed to the helper with failed responses; when run, it asks the Mivetix singleton to show
     * the accounts list.
     */
    Runnable getResumeAction() {
        return new Runnable() {
            @Override
            public void run() {
                Mivetix.getInstance().displayAccountsList();
            }
        };
    }

    void handleBookingResponse(@Nullable final ResponseStatus status) {
        if (status != null) {
            if (status.isSuccess()) {
                // Closes this dialog first, then shows a separate information dialog with the
                // value date of the booked quote, then asks for the accounts list.
                CurrencyChangeFragment.this.dismiss();
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.sq_information)
                        .setMessage(getString(R.string.sq_change_success, valueDate))
                        .setPositiveButton(R.string.sq_ok, null)
                        .show();

                Mivetix.getInstance().displayAccountsList();
            } else {
                displayErrors(status.getErrors());
            }
        }
    }

    private void handleCreateRequestResponse(@Nullable final CreateCurrencyChangeResponse response) {
        if (response != null) {
            // starts countdown
            if (changeCountdown != null) {
                changeCountdown.cancel();
            }
            // The timer gets the view references current at this moment and keeps them, so the
            // submit button is only hidden on expiry if onStart had already set it.
            changeCountdown = new ChangeCountDown(response.getTimeoutMs(), timeout, timedOut, offerLayout, submitButton);
            changeCountdown.start();

            // applies values
            if (creditValue != null) {
                final String value;
                // For BUY, the highlighted line shows the base amount in the source currency and
                // the plain line shows the term amount in the target currency; any other action
                // swaps them.
                if (CurrencyChangeAction.BUY.equals(changeAction)) {
                    value = response.getBaseAmountRounded() + " " + sourceCurrency;
                } else {
                    value = response.getTermAmount() + " " + targetCurrency;
                }
                final int colorSpan = ContextCompat.getColor(getContext(), R.color.sq_blue);
                final String viewValue = getString(R.string.sq_buying, value);
                // The span covers the first place where value appears in the formatted text. For
                // example, for text "Buy 100 USD" and value "100 USD", start is 4 and end is 11;
                // that part is drawn at 24dp and in sq_blue.
                final int start = viewValue.indexOf(value);
                final int end = start + value.length();
                final Spannable span = new SpannableString(viewValue);
                span.setSpan(new AbsoluteSizeSpan(24, true), start, end, 0);
                span.setSpan(new ForegroundColorSpan(colorSpan), start, end, 0);
                creditValue.setText(span);
            }
            if (debitValue != null) {
                final String value;
                if (CurrencyChangeAction.BUY.equals(changeAction)) {
                    value = response.getTermAmount() + " " + targetCurrency;
                } else {
                    value = response.getBaseAmountRounded() + " " + sourceCurrency;
                }
                debitValue.setText(value);
            }
            if (rate != null) {
                final String value = response.getRate();
                // Enlarges the last two characters to 48dp. For "1.0845", start is 4 and end is 6,
                // so "45" is enlarged; Math.max keeps start at 0 for strings shorter than two
                // characters.
                final int start = Math.max(value.length() - 2, 0);
                final int end = value.length();
                final Spannable span = new SpannableString(value);
                span.setSpan(new AbsoluteSizeSpan(48, true), start, end, 0);
                rate.setText(span);
            }
            if (rateLayout != null) {
                rateLayout.setVisibility(View.VISIBLE);
            }
            // The submit button becomes visible only here, after a requestId is stored, so a
            // booking always refers to a quote already received.
            requestId = response.getRequestId();
            if (submitButton != null) {
                submitButton.setVisibility(View.VISIBLE);
            }
            if (time != null) {
                // Device time in the default locale's time format at the moment the response is
                // handled.
                final String timestamp = DateFormat.getTimeInstance().format(new Date());
                time.setText(getString(R.string.sq_calculated_rate, timestamp));
            }
            if (timeout != null) {
                // Integer division truncates: 30000 ms shows 30 and 29999 ms shows 29; onTick uses
                // the same formula.
                timeout.setText(getString(R.string.sq_timeout, response.getTimeoutMs() / 1000));
                timeout.setVisibility(View.VISIBLE);
            }
            valueDate = response.getValueDate();
        }
    }

    /**
     * The spinner is shown and refresh hidden while a request is in flight; the response handlers
     * reverse this.
     */
    private void sendRequest() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        if (refresh != null) {
            refresh.setVisibility(View.GONE);
        }

        if (booking) {
            // Hiding the button while the booking is in flight keeps it from being tapped again
            // for the same requestId.
            if (submitButton != null) {
                submitButton.setVisibility(View.GONE);
            }
            if (timeout != null) {
                timeout.setVisibility(View.INVISIBLE);
            }
            services.bookCurrencyChange(requestId).enqueue(new Callback<ResponseStatus>() {
                @Override
                public void onFailure(@NonNull Call<ResponseStatus> call, @NonNull Throwable t) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    // After a failure, refresh and the timeout label come back so a new quote can
                    // be requested; the submit button stays hidden.
                    if (refresh != null) {
                        refresh.setVisibility(View.VISIBLE);
                    }
                    if (timeout != null) {
                        timeout.setVisibility(View.VISIBLE);
                    }
                    NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
                }

                @Override
                public void onResponse(@NonNull Call<ResponseStatus> call, @NonNull Response<ResponseStatus> response) {
                    if (!response.isSuccessful()) {
                        // Here this is the anonymous booking callback, not the fragment, so the
                        // helper receives the booking handler.
                        NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, getResumeAction());
                    } else {
                        ResponseStatus res = response.body();

                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (refresh != null) {
                            refresh.setVisibility(View.VISIBLE);
                        }
                        if (timeout != null) {
                            timeout.setVisibility(View.VISIBLE);
                        }

                        handleBookingResponse(res);
                    }
                }
            });
        } else if (canRequestChangeId()) {
            // The result comes back to this fragment's onResponse or onFailure.
            services.createCurrencyChange(changeAction, amount, sourceCurrency, targetCurrency).enqueue(this);
        }
    }

    /**
     * A static class, so it holds only the views it was given and not the fragment; it ticks once
     * per second until the quote timeout.
     */
    private static class ChangeCountDown extends CountDownTimer {

        @Nullable
        private final LinearLayout offer;
        @Nullable
        private final Button submit;
        @Nullable
        private final TextView timedOut;
        @Nullable
        private final TextView timeout;

        ChangeCountDown(final long millisInFuture, @Nullable final TextView timeout, @Nullable final TextView timedOut, @Nullable final LinearLayout offer, @Nullable final Button submit) {
            super(millisInFuture, 1000L);
            this.offer = offer;
            this.submit = submit;
            this.timedOut = timedOut;
            this.timeout = timeout;
            // Shows the offer and hides the timed-out label, so a refreshed quote undoes the
            // display of an earlier expiry.
            if (this.offer != null) {
                this.offer.setVisibility(View.VISIBLE);
            }
            if (this.timedOut != null) {
                this.timedOut.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            // On expiry, the offer and submit button are hidden, so the expired requestId can no
            // longer be booked from the button; the timed-out label and expired text are shown
            // instead.
            if (offer != null) {
                offer.setVisibility(View.GONE);
            }
            if (submit != null) {
                submit.setVisibility(View.GONE);
            }
            if (timedOut != null) {
                timedOut.setVisibility(View.VISIBLE);
            }
            if (timeout != null) {
                timeout.setText(R.string.sq_change_expired);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timeout != null) {
                final Resources resources = timeout.getResources();
                // Whole seconds left, truncated: 29400 ms shows 29.
                timeout.setText(resources.getString(R.string.sq_timeout, millisUntilFinished / 1000));
            }
        }
    }
}
