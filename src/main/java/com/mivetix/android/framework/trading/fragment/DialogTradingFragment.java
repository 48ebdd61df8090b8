/*
 * Hosts a trading flow in a dialog, or as an embedded fragment, whose child container at
 * R.id.dialog_trading first shows a TradingMaskFragment and later a TradeConfirmationFragment. On
 * start it opens a Realm and looks up the quote named in its arguments; if the quote is missing it
 * removes itself. While resumed it listens on the local broadcast manager for intents built by its
 * static factory methods, and for each one replaces the child content with a confirmation screen
 * built from the intent's extras. Back presses pop the child back stack, or hand navigation to
 * Mivetix when one entry or none remains.
 */
package com.mivetix.android.framework.trading.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.trade.TransactionType;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.trading.R;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmation;

import io.realm.Realm;

import java.util.HashMap;

public class DialogTradingFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnKeyListener {
    /**
     * The factory intents and the receiver's filter both use this action, so they match only while
     * both refer to this constant.
     */
    private static final String ACTION_DISPLAY_TRADE_CONFIRMATION = "com.mivetix.android.framework.intent" +
            ".display_trade_confirmation";
    private Realm realm;
    /**
     * This receiver is registered only between onResume and onPause, so broadcasts sent while the
     * fragment is paused are not delivered to it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_DISPLAY_TRADE_CONFIRMATION.equals(intent.getAction())) {
                displayTradeConfirmation(intent);
            }
        }
    };

    /**
     * Carries a finished confirmation under "model:trade_confirmation";
     * TradeConfirmationFragment.onCreate checks that key first and then skips reading the
     * individual trade fields.
     */
    @NonNull
    public static Intent getTradeConfirmationIntent(final Quote quote, final TradeConfirmation confirm) {
        final Intent intent = new Intent(ACTION_DISPLAY_TRADE_CONFIRMATION);
        intent.putExtra("model:quote_key", quote.getKey());
        intent.putExtra("model:trade_confirmation", confirm);
        return intent;
    }

    /**
     * Carries the raw request fields instead of a confirmation, and no "model:order_id" extra;
     * TradeConfirmationFragment's login action uses this to broadcast its request again.
     */
    @NonNull
    static Intent getTradeConfirmationIntent(final Quote quote, final String postEvent,
                                             final String currency, final TransactionType type,
                                             final int orderType, final String sendBack,
                                             final HashMap<String, String> fields) {
        final Intent intent = new Intent(ACTION_DISPLAY_TRADE_CONFIRMATION);
        intent.putExtra("model:quote_key", quote.getKey());
        fillIntent(intent, postEvent, currency, type, orderType, sendBack, fields);
        return intent;
    }

    /**
     * Same fields as the package-private variant, plus "model:order_id", which the receiving
     * fragments use to choose the modify endpoints.
     */
    @NonNull
    public static Intent getModifyTradeConfirmationIntent(final String orderId, final Quote quote, final String postEvent,
                                                          final String currency, final TransactionType transactionType,
                                                          final int orderType, final String sendBack,
                                                          final HashMap<String, String> fields) {
        final Intent intent = new Intent(ACTION_DISPLAY_TRADE_CONFIRMATION);
        intent.putExtra("model:quote_key", quote.getKey());
        intent.putExtra("model:order_id", orderId);
        fillIntent(intent, postEvent, currency, transactionType, orderType, sendBack, fields);
        return intent;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With the dialog's key listener set, back presses reach handleKeyEvent instead of
        // dismissing the dialog directly.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sq_fragment_dialog_trading, container, false);
        if (view != null) {
            // The root view is made focusable and focused and gets the same key listener, so back
            // presses are also handled when the fragment is embedded rather than shown as a
            // dialog.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(this);
        }
        return view;
    }

    @Override
    public boolean onKey(final DialogInterface sender, final int keyCode, final KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // registered twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter(ACTION_DISPLAY_TRADE_CONFIRMATION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh Realm is opened on each start and closed in onStop, so the QuotesManager lookup
        // below always has an open instance.
        realm = Realm.getDefaultInstance();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            final String quoteKey = arguments.getString("model:quote_key", "");
            final Quote quote = new QuotesManager(realm).getQuote(quoteKey, null);

            final String orderId = arguments.getString("model:order_id");
            final String source = arguments.getString("bundle:trade_source", "");
            if (quote != null) {
                // On a later start the child back stack already holds the mask or the
                // confirmation, so the mask is added only when the stack is empty, which keeps
                // screens from being stacked twice.
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    displayTradingMask(quote, orderId, source);
                }
            } else {
                // No quote found for this key
                detachSelf();
            }
        }
    }

    @Override
    public void onStop() {
        realm.close();
        super.onStop();
    }

    /**
     * As a dialog it dismisses itself; embedded, it is removed through its parent manager, and
     * commitAllowingStateLoss lets this run even after the activity's state has been saved.
     */
    private void detachSelf() {
        if (getShowsDialog()) {
            dismiss();
        } else {
            final FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void displayTradeConfirmation(final Intent intent) {
        // Skips the transaction when the fragment is not attached, because getChildFragmentManager
        // and getActivity need an attached fragment.
        if (isAdded()) {
            Mivetix.hideSoftKeyboard(getActivity());

            final Bundle bundle = new Bundle();
            // All extras are copied, so the confirmation screen receives the quote key, any order
            // id, and either a ready confirmation or the raw fields.
            bundle.putAll(intent.getExtras());

            final TradeConfirmationFragment fragment = new TradeConfirmationFragment();
            fragment.setArguments(bundle);
            // Both child screens go on the back stack. For example, the mask makes the count 1 and
            // a confirmation makes it 2; back then pops to the mask (count 1), and a second back
            // calls goBack.
            getChildFragmentManager().beginTransaction()
                    .addToBackStack("trading")
                    .replace(R.id.dialog_trading, fragment)
                    .commit();
        }
    }

    private void displayTradingMask(final Quote quote, final String orderId, final String source) {
        final Bundle bundle = new Bundle();
        bundle.putString("model:quote_key", quote.getKey());
        // orderId is null for a new trade and set when an existing order is being modified.
        bundle.putString("model:order_id", orderId);
        bundle.putString("bundle:trade_source", source);

        final TradingMaskFragment fragment = new TradingMaskFragment();
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .addToBackStack("trading")
                .replace(R.id.dialog_trading, fragment)
                .commit();
    }

    /**
     * Keys come from TradeConfirmationFragment's constants, except "model:transaction_type", a
     * literal that must match the one its onCreate reads.
     */
    private static void fillIntent(final Intent intent, final String postEvent,
                                   final String currency, final TransactionType type,
                                   final int orderType, final String sendBack,
                                   final HashMap<String, String> fields) {
        intent.putExtra(TradeConfirmationFragment.BUNDLE_KEY_POST_EVENT, postEvent);
        intent.putExtra(TradeConfirmationFragment.BUNDLE_KEY_ACCOUNT_CURRENCY, currency);
        intent.putExtra("model:transaction_type", type);
        intent.putExtra(TradeConfirmationFragment.BUNDLE_KEY_ORDER_TYPE, orderType);
        intent.putExtra(TradeConfirmationFragment.BUNDLE_KEY_SEND_BACK, sendBack);
        intent.putExtra(TradeConfirmationFragment.BUNDLE_KEY_FIELD_PARAMS, fields);
    }

    /**
     * Only the ACTION_DOWN of the back key is consumed; its ACTION_UP and every other key return
     * false, so the system still handles them.
     */
    private boolean handleKeyEvent(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final FragmentManager fragmentManager = getChildFragmentManager();
                // With more than one entry, a pop leaves at least one child screen visible;
                // otherwise popping would empty the container, so navigation goes up a level
                // instead.
                if (fragmentManager.getBackStackEntryCount() > 1) {
                    fragmentManager.popBackStack();
                } else {
                    Mivetix.getInstance().goBack();
                }
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
