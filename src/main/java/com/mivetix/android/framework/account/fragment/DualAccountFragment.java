/*
 * Shows the account overview and the accounts list together in one layout, placing each child
 * fragment in its own container once the activity exists.
 */
package com.mivetix.android.framework.account.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivetix.android.framework.account.R;

public class DualAccountFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity parentActivity = getActivity();
        final FragmentTransaction transaction;
        // Uses the activity's fragment manager when attached, otherwise the child manager; both
        // replacements go in one transaction, so both fragments are committed together.
        if (parentActivity != null) {
            transaction = parentActivity.getSupportFragmentManager().beginTransaction();
        } else {
            transaction = getChildFragmentManager().beginTransaction();
        }

        transaction
                .replace(R.id.sq_fragment_account_overview, new AccountOverviewFragment())
                .replace(R.id.sq_fragment_accounts_list, new AccountsListFragment())
                .commit();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Not attached here, since the fragment framework adds the returned view to the container.
        return inflater.inflate(R.layout.sq_fragment_dual_account, container, false);
    }
}
