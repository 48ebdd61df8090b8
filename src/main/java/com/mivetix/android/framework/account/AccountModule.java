/*
 * Routes account-related abilities to screens. can() reports the seven display abilities this
 * module answers, and handle() maps each one to a screen: an AccountFragment opened full screen on
 * a chosen AccountSection, a crypto-currency dashboard, or the mailbox. The section and the
 * optional order id reach AccountFragment through its argument Bundle. The crypto and mailbox
 * screens open only when the matching WhiteLabel flag is set; otherwise the call does nothing.
 */
package com.mivetix.android.framework.account;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.fragment.AccountFragment;
import com.mivetix.android.framework.account.fragment.CryptoCurrenciesFragment;
import com.mivetix.android.framework.account.fragment.MailboxFragment;
import com.mivetix.android.framework.account.model.AccountSection;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.model.CryptoCurrencySection;

public class AccountModule implements Module {

    public AccountModule() {
    }

    @Override
    public boolean can(@NonNull Ability ability) {
        // Must stay in step with the switch in handle(): an ability listed here but missing there
        // falls to the default branch and silently does nothing.
        return ability == Ability.DISPLAY_ACCOUNT_OVERVIEW ||
                ability == Ability.DISPLAY_ACCOUNTS_LIST ||
                ability == Ability.DISPLAY_ASSETS_LIST ||
                ability == Ability.DISPLAY_CRYPTO_CURRENCIES ||
                ability == Ability.DISPLAY_MAILBOX ||
                ability == Ability.DISPLAY_ORDERS_LIST ||
                ability == Ability.DISPLAY_TRANSACTIONS_HISTORY;
    }

    @Override
    public void handle(@NonNull Ability ability, Object... params) {
        // Only the orders list and crypto-currency cases forward params; every other case ignores
        // whatever the caller passes.
        switch (ability) {
            case DISPLAY_ACCOUNT_OVERVIEW:
                displayAccountSection(AccountSection.ACCOUNT_OVERVIEW);
                break;
            case DISPLAY_ACCOUNTS_LIST:
                displayAccountSection(AccountSection.ACCOUNTS_LIST);
                break;
            case DISPLAY_ASSETS_LIST:
                displayAccountSection(AccountSection.ASSETS_LIST);
                break;
            case DISPLAY_CRYPTO_CURRENCIES:
                displayCryptoCurrencies(params);
                break;
            case DISPLAY_MAILBOX:
                displayMailbox();
                break;
            case DISPLAY_ORDERS_LIST:
                displayAccountSection(AccountSection.ORDERS_LIST, params);
                break;
            case DISPLAY_TRANSACTIONS_HISTORY:
                displayAccountSection(AccountSection.TRANSACTIONS_HISTORY);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the section under "account:section". For ORDERS_LIST only, it also stores the first
     * param under "model:order_id" using its toString(), so an Integer 42 becomes "42". A missing
     * or null first param simply leaves the order id out, and params given for any other section
     * are ignored.
     */
    void displayAccountSection(AccountSection accountSection, Object... params) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("account:section", accountSection);
        if (AccountSection.ORDERS_LIST.equals(accountSection)) {
            if (params != null && params.length > 0) {
                final Object orderIdCandidate = params[0];
                if (null != orderIdCandidate) {
                    arguments.putString("model:order_id", orderIdCandidate.toString());
                }
            }
        }
        AccountFragment accountFragment = new AccountFragment();
        accountFragment.setArguments(arguments);
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, accountFragment, null);
    }

    void displayCryptoCurrencies(Object... params) {
        // Does nothing when the white-label configuration disables crypto currencies. Without a
        // usable first param the dashboard opens on EXCHANGE, and a first param of any type other
        // than CryptoCurrencySection is ignored rather than rejected.
        if (WhiteLabel.getInstance().cryptoCurrencies) {
            CryptoCurrencySection dashboardType = CryptoCurrencySection.EXCHANGE;
            if (params != null && params.length > 0) {
                final Object dashboardTypeCandidate = params[0];
                if (dashboardTypeCandidate instanceof CryptoCurrencySection) {
                    dashboardType = (CryptoCurrencySection) dashboardTypeCandidate;
                }
            }

            final CryptoCurrenciesFragment fragment = CryptoCurrenciesFragment.newInstance(dashboardType);

            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, null);
        }
    }

    void displayMailbox() {
        // Gated by the white-label mailbox flag. Unlike the other screens, it goes through
        // displayContextualFragment with the string "mailbox" instead of a full-screen start.
        if (WhiteLabel.getInstance().mailbox) {
            final MailboxFragment fragment = new MailboxFragment();
            Mivetix.getInstance().displayContextualFragment(fragment, "mailbox", null);
        }
    }
}
