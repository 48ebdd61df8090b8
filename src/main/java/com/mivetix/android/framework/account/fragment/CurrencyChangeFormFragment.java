/*
 * Shows a form for exchanging money between a user's currency accounts, beside a table of those
 * accounts. onCreateView reads the accounts and an optional prefilled CurrencyChange from the
 * fragment arguments. It splits the accounts into a buy list and a sell list, and the chosen
 * action decides which list feeds the source spinner and which feeds the target spinner. Header
 * toggles and per-row buttons switch the action, and row buttons also preselect a source currency;
 * the action must be set first, because selectSourceCurrency does nothing while it is null.
 * Submitting checks the amount and the two spinner currencies, then opens CurrencyChangeFragment
 * as a child dialog carrying the CurrencyChange.
 */
package com.mivetix.android.framework.account.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.adapter.AccountPagerAdapter;
import com.mivetix.android.framework.account.adapter.CurrenciesAdapter;
import com.mivetix.android.framework.account.model.Account;
import com.mivetix.android.framework.account.model.CurrencyChange;
import com.mivetix.android.framework.account.model.CurrencyChangeAction;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.SnackBarHelper;
import com.mivetix.android.framework.model.trade.mask.TradingMaskField;
import com.mivetix.android.framework.view.NumericEditText;

import java.util.ArrayList;
import java.util.List;

public class CurrencyChangeFormFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * View references are found in onCreateView and set to null in onDestroyView, so every use
     * checks for null while no view exists.
     */
    @Nullable
    private NumericEditText amount;

    @Nullable
    private Spinner sourceCurrencySpinner, targetCurrencySpinner;

    @Nullable
    private LinearLayout currencyBuy, currencySell;

    @Nullable
    private TextView currencyBuyArrow, currencySellArrow;

    @Nullable
    private TextView directionLabelSource, directionLabelTarget;

    /**
     * Holds every account from the arguments in their given order; displayAccounts builds one
     * table row per entry.
     */
    @NonNull
    private final List<Account> accounts = new ArrayList<>();

    /**
     * Holds the accounts whose canBuy is true; an account can sit in both this list and the sell
     * list.
     */
    @NonNull
    private final List<Account> currenciesBuyList = new ArrayList<>();

    @NonNull
    private final List<Account> currenciesSellList = new ArrayList<>();

    /**
     * The adapters wrap the two lists, and setCurrencyChangeAction swaps them between the source
     * and target spinners.
     */
    @Nullable
    private CurrenciesAdapter currenciesBuyAdapter, currenciesSellAdapter;

    /**
     * Stays null until an action is first set; onCreateView also clears it so the current action
     * can be applied again to new views.
     */
    private CurrencyChangeAction action;

    /**
     * Only onItemSelected writes these, and they stay empty until a spinner reports a selection.
     * While both are still empty, submitting shows the same-currency error.
     */
    @NonNull
    private String sourceCurrency = "", targetCurrency = "";

    /**
     * In the single-pane layout the action bar gets a title and an up arrow, while the dual layout
     * shows a cancel button instead (see onCreateView). The cast expects the host to be an
     * AppCompatActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!AccountPagerAdapter.useDualAccountFragment(getResources())) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Mivetix.getInstance().displayHomeAsUp(getActivity(), true);
            if (actionBar != null) {
                actionBar.setTitle(R.string.sq_cash_transfer);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            Object tag = view.getTag();
            // Row buttons carry their Account as tag and share the currency_buy and currency_sell
            // ids with the header toggles, so one row tap both switches the action and then
            // selects the source currency below.
            if (id == R.id.change_cancel) {
                cancelCurrencyChange();
            } else if (id == R.id.change_currency) {
                checkChangeCurrencyFormAndSendRequestIfValid();
            } else if (id == R.id.currency_buy) {
                setCurrencyChangeAction(CurrencyChangeAction.BUY);
            } else if (id == R.id.currency_sell) {
                setCurrencyChangeAction(CurrencyChangeAction.SELL);
            }
            // This runs after the id dispatch, so selectSourceCurrency reads the action just set;
            // views without an Account tag skip it.
            if (tag instanceof Account) {
                Account account = (Account) tag;
                String currency = account.getCurrency();
                selectSourceCurrency(currency);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sq_fragment_currency_change_form, container, false);

        if (view != null) {
            TextView actionLabel = (TextView) view.findViewById(R.id.accounts_action_label);
            Button cancel = (Button) view.findViewById(R.id.change_cancel);
            Button exchange = (Button) view.findViewById(R.id.change_currency);

            if (actionLabel != null) {
                actionLabel.setText(R.string.sq_action);
            }
            if (cancel != null) {
                // Cancel is offered only in the dual layout, where there is no up arrow to leave
                // the form.
                if (AccountPagerAdapter.useDualAccountFragment(getResources())) {
                    cancel.setOnClickListener(this);
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }
            if (exchange != null) {
                exchange.setOnClickListener(this);
            }

            amount = (NumericEditText) view.findViewById(R.id.change_amount);
            currencyBuy = (LinearLayout) view.findViewById(R.id.currency_buy);
            currencyBuyArrow = (TextView) view.findViewById(R.id.currency_buy_arrow);
            currencySell = (LinearLayout) view.findViewById(R.id.currency_sell);
            currencySellArrow = (TextView) view.findViewById(R.id.currency_sell_arrow);
            directionLabelSource = (TextView) view.findViewById(R.id.change_direction_label_source);
            directionLabelTarget = (TextView) view.findViewById(R.id.change_direction_label_target);
            sourceCurrencySpinner = (Spinner) view.findViewById(R.id.source_currency);
            targetCurrencySpinner = (Spinner) view.findViewById(R.id.target_currency);

            // The mask allows zero, so the submit check still rejects an amount of 0.
            if (amount != null) {
                TradingMaskField maskField = new TradingMaskField();
                maskField.setDataType(TradingMaskField.DataType.DOUBLE);
                maskField.setCanEmpty(false);
                maskField.setMin(0.0);
                amount.setField(maskField);
            }
            if (currencyBuy != null) {
                currencyBuy.setOnClickListener(this);
            }
            if (currencySell != null) {
                currencySell.setOnClickListener(this);
            }
            if (sourceCurrencySpinner != null) {
                sourceCurrencySpinner.setOnItemSelectedListener(this);
            }
            if (targetCurrencySpinner != null) {
                targetCurrencySpinner.setOnItemSelectedListener(this);
            }

            // A recreated view starts without adapters and styling, so a kept action is applied
            // again below.
            CurrencyChangeAction keptAction = action;
            // Clearing the action lets the inequality check in setCurrencyChangeAction pass;
            // otherwise the new spinners would keep no adapters and the toggles would not be
            // styled.
            action = null;

            Bundle args = getArguments();
            if (args != null) {
                CurrencyChange currencyChange = (CurrencyChange) args.getParcelable("model:currency_change");
                ArrayList<Account> accountArrayList = args.getParcelableArrayList("model:account_currencies");
                // The lists are rebuilt from scratch each time the view is created, and clearing
                // them first keeps a recreated view from doubling every account.
                if (accountArrayList != null) {
                    accounts.clear();
                    currenciesBuyList.clear();
                    currenciesSellList.clear();
                    accounts.addAll(accountArrayList);
                    for (Account account : accounts) {
                        if (account.canBuy()) {
                            currenciesBuyList.add(account);
                        }
                        if (account.canSell()) {
                            currenciesSellList.add(account);
                        }
                    }

                    // The adapters must exist before setCurrencyChangeAction below attaches them.
                    // If the arguments carry no account list, the adapters keep their earlier
                    // values.
                    currenciesBuyAdapter = new CurrenciesAdapter(getContext(), currenciesBuyList);
                    currenciesSellAdapter = new CurrenciesAdapter(getContext(), currenciesSellList);
                }
                // A prefilled change with no action defaults to BUY. The action is set before
                // selectSourceCurrency, because that method returns early when the action is null.
                if (currencyChange != null) {
                    CurrencyChangeAction currencyChangeAction = currencyChange.getAction();
                    if (currencyChangeAction == null) {
                        setCurrencyChangeAction(CurrencyChangeAction.BUY);
                    } else {
                        setCurrencyChangeAction(currencyChangeAction);
                    }
                    selectSourceCurrency(currencyChange.getSourceCurrency());
                }
            }
            // An action taken from the arguments wins. The kept action is used only when the
            // arguments set none.
            if (action == null && keptAction != null) {
                setCurrencyChangeAction(keptAction);
            }
            displayAccounts(view.findViewById(R.id.accounts_container), view.findViewById(R.id.accounts_card));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The account lists belong to the fragment instance and are emptied when the fragment
        // itself is destroyed.
        accounts.clear();
        currenciesBuyList.clear();
        currenciesSellList.clear();
        super.onDestroy();
    }

    /**
     * Only view references are dropped; the action, lists and adapters outlive the view, which is
     * why onCreateView reapplies the kept action.
     */
    @Override
    public void onDestroyView() {
        amount = null;
        currencyBuy = null;
        currencyBuyArrow = null;
        currencySell = null;
        currencySellArrow = null;
        directionLabelSource = null;
        directionLabelTarget = null;
        sourceCurrencySpinner = null;
        targetCurrencySpinner = null;
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners and tells them apart by id. A selected item that is
        // not an Account records an empty currency.
        if (parent != null) {
            int parentId = parent.getId();
            Object item = parent.getSelectedItem();
            String currency = "";
            if (item instanceof Account) {
                Account account = (Account) item;
                currency = account.getCurrency();
            }
            if (parentId == R.id.source_currency) {
                sourceCurrency = currency;
            } else if (parentId == R.id.target_currency) {
                targetCurrency = currency;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void cancelCurrencyChange() {
        Mivetix.getInstance().goBack();
    }

    /**
     * The checks run in order. For example, an unparsable or 0 amount shows the amount error
     * first; amount 5 with source "EUR" and target "eur" shows the same-currency error, since case
     * is ignored. Only when both checks pass is the dialog shown, through the child fragment
     * manager under tag "change_currency".
     */
    private void checkChangeCurrencyFormAndSendRequestIfValid() {
        double amount = getAmount();

        if (amount <= 0) {
            SnackBarHelper.show(getView(), getContext(), R.string.sq_error_amount);
        } else if (sourceCurrency.equalsIgnoreCase(targetCurrency)) {
            SnackBarHelper.show(getView(), getContext(), R.string.sq_error_same_currency);
        } else {
            CurrencyChange currencyChange = new CurrencyChange();
            currencyChange.setAction(action);
            currencyChange.setAmount(amount);
            currencyChange.setSourceCurrency(sourceCurrency);
            currencyChange.setTargetCurrency(targetCurrency);

            Bundle args = new Bundle();
            args.putParcelable("model:currency_change", currencyChange);

            CurrencyChangeFragment fragment = new CurrencyChangeFragment();
            fragment.setArguments(args);
            fragment.show(getChildFragmentManager(), "change_currency");
        }
    }

    /**
     * The accountsParent group must hold its header as its first child, because only the views
     * after it are replaced on each call.
     */
    private void displayAccounts(@Nullable View accountsParent, @Nullable View card) {
        FragmentActivity activity = getActivity();
        Resources resources = getResources();

        if (activity != null && resources != null && accountsParent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) accountsParent;
            LayoutInflater inflater = LayoutInflater.from(activity);
            String packageName = activity.getPackageName();

            //Remove all but the header
            group.removeViews(1, group.getChildCount() - 1);

            // The card is hidden when there are no accounts, so no empty table with only a header
            // is shown.
            if (card != null) {
                if (accounts.isEmpty()) {
                    card.setVisibility(View.GONE);
                } else {
                    card.setVisibility(View.VISIBLE);
                }
            }

            for (Account account : accounts) {
                // Rows are inflated with attachToRoot false and added only when both the account
                // and the row are non-null.
                TableRow row = (TableRow) inflater.inflate(R.layout.sq_accounts_item_cash_transfer, group, false);

                if (account != null && row != null) {
                    String currency = account.getCurrency();
                    TextView accountCash = (TextView) row.findViewById(R.id.accounts_cash);
                    TextView accountCurrency = (TextView) row.findViewById(R.id.accounts_currency);
                    Button currencyBuy = (Button) row.findViewById(R.id.currency_buy);
                    Button currencySell = (Button) row.findViewById(R.id.currency_sell);

                    if (accountCash != null) {
                        // For example, a cash value of 120.5 in "USD" shows as "120.5 USD".
                        String cash = account.getCash() + " " + currency;
                        accountCash.setText(cash);
                    }
                    if (accountCurrency != null) {
                        if (!TextUtils.isEmpty(currency)) {
                            // The flag drawable is found by name, so "USD" looks up "sq_flag_usd",
                            // lowercased with the device locale. getIdentifier returns 0 when no
                            // such drawable exists, which selects the empty flag.
                            int flagId = resources.getIdentifier("sq_flag_" + currency.toLowerCase(Device.getInstance().getLocale()), "drawable", packageName);
                            if (flagId == 0) {
                                flagId = R.drawable.sq_flag_empty;
                            }
                            accountCurrency.setCompoundDrawablesWithIntrinsicBounds(flagId, 0, 0, 0);
                        }
                        accountCurrency.setText(currency);
                    }

                    // Row buttons share the header toggles' listener and ids, and their tag
                    // carries the account for onClick. INVISIBLE instead of GONE keeps each
                    // button's space in the row.
                    if (currencyBuy != null) {
                        currencyBuy.setOnClickListener(this);
                        currencyBuy.setTag(account);
                        if (account.canBuy()) {
                            currencyBuy.setVisibility(View.VISIBLE);
                        } else {
                            currencyBuy.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (currencySell != null) {
                        currencySell.setOnClickListener(this);
                        currencySell.setTag(account);
                        if (account.canSell()) {
                            currencySell.setVisibility(View.VISIBLE);
                        } else {
                            currencySell.setVisibility(View.INVISIBLE);
                        }
                    }

                    group.addView(row);
                }
            }
        } else if (card != null) {
            card.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first index whose currency matches, ignoring case, or -1 if there is none or an
     * input is null. For example, [USD, EUR] with "eur" gives 1.
     */
    static int findCurrency(List<Account> list, String what) {
        if (list != null && what != null) {
            for (int i = 0; i < list.size(); i++) {
                if (what.equalsIgnoreCase(list.get(i).getCurrency())) return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first index whose currency does not match, ignoring case. For example, [EUR,
     * USD] with "EUR" gives 1, and [EUR, EUR] gives -1.
     */
    static int findFirstDifferentCurrency(List<Account> list, String what) {
        if (list != null && what != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!what.equalsIgnoreCase(list.get(i).getCurrency())) return i;
            }
        }
        return -1;
    }

    /**
     * A missing view or an unparsable value yields 0, which the submit check then reports as an
     * invalid amount.
     */
    private double getAmount() {
        if (amount != null) {
            String value = amount.getValue(false);
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                Log.d("AccountsListFragment", value + " could not be parsed into a double");
            }
        }
        return 0;
    }

    /**
     * The lists are picked to match the adapters that setCurrencyChangeAction attached for the
     * same action, so the indexes line up with the spinner items. An empty currency or a null
     * action selects nothing.
     */
    private void selectSourceCurrency(String currency) {
        if (!TextUtils.isEmpty(currency)) {
            List<Account> sourceCurrencyAdapter, targetCurrencyAdapter;

            if (CurrencyChangeAction.BUY.equals(action)) {
                sourceCurrencyAdapter = new ArrayList<>(currenciesBuyList);
                targetCurrencyAdapter = new ArrayList<>(currenciesSellList);
            } else if (CurrencyChangeAction.SELL.equals(action)) {
                sourceCurrencyAdapter = new ArrayList<>(currenciesSellList);
                targetCurrencyAdapter = new ArrayList<>(currenciesBuyList);
            } else {
                return;
            }

            // Falls back to the first entry when the currency is not offered for this action.
            // Nothing is selected when the chosen list holds no account.
            if (sourceCurrencyAdapter.isEmpty()) {
                return;
            }
            int sourceCurrencyIndex = Math.max(findCurrency(sourceCurrencyAdapter, currency), 0);
            String selectedSourceCurrency = sourceCurrencyAdapter.get(sourceCurrencyIndex).getCurrency();
            // The target is the first entry that differs from the chosen source. For example, with
            // BUY, buy list [USD, EUR] and sell list [USD, CHF], the currency "GBP" is not found,
            // so the source falls to index 0 (USD) and the target becomes index 1 (CHF). If every
            // target matches the source, the index falls to 0, and the submit check catches the
            // same currency.
            int targetCurrencyIndex = Math.max(findFirstDifferentCurrency(targetCurrencyAdapter, selectedSourceCurrency), 0);

            if (sourceCurrencySpinner != null) {
                sourceCurrencySpinner.setSelection(sourceCurrencyIndex);
            }
            if (targetCurrencySpinner != null) {
                targetCurrencySpinner.setSelection(targetCurrencyIndex);
            }
        }
    }

    /**
     * Nothing happens when the action is unchanged, so repeated taps do not reset the adapters or
     * restart the animations. Replacing an adapter moves the spinner back to its first item, which
     * is why callers choose the source currency afterwards.
     */
    private void setCurrencyChangeAction(CurrencyChangeAction newAction) {
        if (newAction != action) {
            action = newAction;

            switch (action) {
                case BUY:
                    if (sourceCurrencySpinner != null) {
                        sourceCurrencySpinner.setAdapter(currenciesBuyAdapter);
                    }
                    if (targetCurrencySpinner != null) {
                        targetCurrencySpinner.setAdapter(currenciesSellAdapter);
                    }
                    // The active toggle widens to weight 6 at full alpha, and the other narrows to
                    // weight 4 at alpha 0.3. The direction labels name the source side and the
                    // target side.
                    updateCurrencyActionButtons(6f, 1f, 4f, 0.3f, R.string.sq_buy, R.string.sq_sell);
                    break;
                case SELL:
                    if (sourceCurrencySpinner != null) {
                        sourceCurrencySpinner.setAdapter(currenciesSellAdapter);
                    }
                    if (targetCurrencySpinner != null) {
                        targetCurrencySpinner.setAdapter(currenciesBuyAdapter);
                    }
                    updateCurrencyActionButtons(4f, 0.3f, 6f, 1f, R.string.sq_sell, R.string.sq_buy);
                    break;
            }
        }
    }

    /**
     * Both toggles are animated toward the given weights and alphas, while the labels change at
     * once without animation.
     */
    private void updateCurrencyActionButtons(float buyWeight, float buyAlpha, float sellWeight, float sellAlpha, @StringRes int sourceText, @StringRes int targetText) {
        if (currencyBuy != null) {
            currencyBuy.startAnimation(new ExpandAnimation(currencyBuy, currencyBuyArrow, buyWeight, buyAlpha));
        }
        if (currencySell != null) {
            currencySell.startAnimation(new ExpandAnimation(currencySell, currencySellArrow, sellWeight, sellAlpha));
        }
        if (directionLabelSource != null) {
            directionLabelSource.setText(sourceText);
        }
        if (directionLabelTarget != null) {
            directionLabelTarget.setText(targetText);
        }
    }

    /**
     * Animates a LinearLayout child's weight and alpha from their current values to the targets,
     * so an interrupted run continues from where it stopped. For example, a weight of 4 moving to
     * 6 is 5 at interpolated time 0.5. The view's layout params must be LinearLayout.LayoutParams.
     */
    private static class ExpandAnimation extends Animation {
        @NonNull
        private final View view;
        @Nullable
        private final View arrow;
        private final float startWeight, startAlpha, deltaAlpha, startArrow, deltaArrow;
        private final float deltaWeight;

        private ExpandAnimation(@NonNull View view, @Nullable View arrow, float targetWeight, float targetAlpha) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            this.arrow = arrow;
            this.startAlpha = view.getAlpha();
            this.deltaAlpha = targetAlpha - this.startAlpha;
            this.startWeight = params.weight;
            this.deltaWeight = targetWeight - this.startWeight;
            this.view = view;

            // The arrow fades in fully when the target alpha is 1 and fades out otherwise, always
            // over the whole range from 0 or from 1.
            if (this.arrow != null) {
                if (targetAlpha == 1f) {
                    this.startArrow = 0f;
                    this.deltaArrow = 1f;
                } else {
                    this.startArrow = 1f;
                    this.deltaArrow = -1f;
                }
            } else {
                this.startArrow = this.deltaArrow = 0f;
            }
            // The duration is the platform's medium animation time, and fillAfter keeps the final
            // frame after the animation ends.
            setDuration(view.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            setFillAfter(true);
            setFillEnabled(true);
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        /**
         * Returns true because changing the weight changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame writes the weight and alpha straight to the view instead of using the
            // Transformation, and setLayoutParams makes the row lay out again with the new weight.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = startWeight + deltaWeight * interpolatedTime;
            view.setAlpha(startAlpha + deltaAlpha * interpolatedTime);
            view.setLayoutParams(params);

            if (arrow != null) {
                arrow.setAlpha(startArrow + deltaArrow * interpolatedTime);
            }
        }
    }
}
