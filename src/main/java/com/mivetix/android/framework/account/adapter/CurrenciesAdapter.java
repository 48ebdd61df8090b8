/*
 * Shows each Account as its currency code in a plain one-line text row. The closed spinner view
 * shows only the code, while drop-down rows also show a flag drawable that is found by name at run
 * time.
 */
package com.mivetix.android.framework.account.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.model.Account;

import java.util.List;
import java.util.Locale;

/**
 * An adapter used to display the currencies of accounts, with a flag in the drop down.
 */

public class CurrenciesAdapter extends ArrayAdapter<Account> {
    public CurrenciesAdapter(Context context, List<Account> accounts) {
        super(context, android.R.layout.simple_list_item_1, accounts);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View currencyView = super.getDropDownView(position, convertView, parent);
        setText(currencyView, getItem(position), getContext(), true);
        return currencyView;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View currencyView = super.getView(position, convertView, parent);
        setText(currencyView, getItem(position), getContext(), false);
        return currencyView;
    }

    /**
     * Acts only when the row is a TextView, which android.R.layout.simple_list_item_1 provides,
     * and ignores a null account. The flag name is built from the lower-cased currency, so "EUR"
     * looks up drawable sq_flag_eur. A code with no matching drawable gets sq_flag_empty, while an
     * empty currency keeps flag 0 and shows no icon. Passing 0 for the closed view also clears any
     * flag left on a recycled row.
     */
    private static void setText(@Nullable View view, @Nullable Account account, @Nullable Context context,
                                boolean icon) {
        if (view instanceof TextView && account != null) {

            int flag = 0;
            String currency = account.getCurrency();

            if (icon && context != null) {
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                if (!TextUtils.isEmpty(currency)) {
                    flag = resources.getIdentifier("sq_flag_" + currency.toLowerCase(Locale.US), "drawable", packageName);
                    if (flag == 0) {
                        flag = R.drawable.sq_flag_empty;
                    }
                }
            }

            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0);
            ((TextView) view).setText(currency);
        }
    }
}
