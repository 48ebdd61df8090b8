/*
 * Supplies the pages and titles of the account pager, matching page indices to AccountSection
 * values through each section's getPosition(). On a two-pane device in landscape, page 0 becomes a
 * DualAccountFragment that also covers the accounts list, so the page count drops by one and every
 * later index is shifted up by one before the lookup. getItem and getPageTitle apply the same
 * shift. The orders page is created by reflection when an alerts-aware fragment class can be
 * loaded, and falls back to OpenOrdersFragment otherwise.
 */
package com.mivetix.android.framework.account.adapter;

import android.content.res.Configuration;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.fragment.AccountOverviewFragment;
import com.mivetix.android.framework.account.fragment.AccountsListFragment;
import com.mivetix.android.framework.account.fragment.AssetsListFragment;
import com.mivetix.android.framework.account.fragment.DualAccountFragment;
import com.mivetix.android.framework.account.fragment.OpenOrdersFragment;
import com.mivetix.android.framework.account.fragment.TransactionsFragment;
import com.mivetix.android.framework.account.model.AccountSection;

/**
 * An adapter providing one fragment per account section.
 */

public class AccountPagerAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private final Resources resources;

    /**
     * Decided once in the constructor and never refreshed, so getCount, getItem and getPageTitle
     * agree with each other for the whole life of this adapter; picking up a later orientation
     * change takes a new adapter.
     */
    boolean useDualAccountFragment;

    public AccountPagerAdapter(FragmentManager fragmentManager, @NonNull Resources resources) {
        super(fragmentManager);
        this.resources = resources;
        useDualAccountFragment = useDualAccountFragment(this.resources);
    }

    @Override
    public int getCount() {
        // With N sections in the enum the pager shows N pages, or N - 1 in dual mode because the
        // accounts list page is folded into the overview.
        int count = AccountSection.values().length;
        if (useDualAccountFragment) {
            count--;
        }
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        if (position == AccountSection.ACCOUNT_OVERVIEW.getPosition()) {
            fragment = useDualAccountFragment ? new DualAccountFragment() : new AccountOverviewFragment();
        } else {

            // the dual pane fragment takes the place of the accounts list page as well, so that page is skipped
            if (useDualAccountFragment && position > 0) {
                // Maps a page index to a section position: in dual mode page 1 is looked up as
                // position 2, page 2 as position 3, and so on. getPageTitle repeats this exact
                // shift, so the two must change together.
                position = position + 1;
            }

            if (position == AccountSection.ACCOUNTS_LIST.getPosition()) {
                fragment = new AccountsListFragment();
            } else if (position == AccountSection.ORDERS_LIST.getPosition()) {
                // prefer the alerts-aware orders fragment when its module is available
                final String orderFragmentFullClassName = "com.mivetix.android.framework.account_alerts" +
                        ".fragment.AlertsAwareOpenOrdersFragments";
                // Loads the alerts-aware orders fragment by name and creates it through its
                // no-argument constructor. When the class is absent or cannot be instantiated, the
                // stack trace is printed and execution falls through to the plain
                // OpenOrdersFragment.
                try {
                    final Class<?> fragmentClass = Class.forName(orderFragmentFullClassName);
                    final Fragment orderFragment = (Fragment) fragmentClass.newInstance();
                    return orderFragment;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                fragment = new OpenOrdersFragment();
            } else if (position == AccountSection.ASSETS_LIST.getPosition()) {
                fragment = new AssetsListFragment();
            } else if (position == AccountSection.TRANSACTIONS_HISTORY.getPosition()) {
                fragment = TransactionsFragment.newInstance();
            } else {
                // A position matching no section yields null instead of a fragment.
                return null;
            }
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == AccountSection.ACCOUNT_OVERVIEW.getPosition()) {
            return resources.getString(R.string.sq_overview);
        } else {

            // the dual pane fragment takes the place of the accounts list page as well, so that page is skipped
            if (useDualAccountFragment && position > 0) {
                // Same shift as in getItem, which keeps each title aligned with the fragment shown
                // on that page.
                position = position + 1;
            }

            if (position == AccountSection.ACCOUNTS_LIST.getPosition()) {
                return resources.getString(R.string.sq_accounts);
            } else if (position == AccountSection.ORDERS_LIST.getPosition()) {
                return resources.getString(R.string.sq_orders);
            } else if (position == AccountSection.ASSETS_LIST.getPosition()) {
                return resources.getString(R.string.sq_assets);
            } else if (position == AccountSection.TRANSACTIONS_HISTORY.getPosition()) {
                return resources.getString(R.string.sq_transactions);
            } else {
                return super.getPageTitle(position);
            }
        }
    }

    /**
     * True only when Mivetix reports two panes and the current configuration is landscape; a null
     * configuration counts as single pane.
     */
    public static boolean useDualAccountFragment(@NonNull Resources resources) {
        final Configuration configuration = resources.getConfiguration();
        if (configuration != null) {
            int orientation = configuration.orientation;
            return Mivetix.getInstance().hasTwoPanes() && orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }
}
