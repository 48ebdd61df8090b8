/*
 * Shows the app's version-change list, either as a dialog or embedded in the activity. When
 * embedded it sets the action bar title and uses the options menu. A toolbar in the layout shows
 * the same menu only in two-pane mode and forwards its clicks into onOptionsItemSelected, so a
 * single handler serves both menus. The one menu action opens the welcome cards in a child dialog.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivetix.android.R;
import com.mivetix.android.adapter.WhatsNewAdapter;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.model.WelcomeCard;
import com.mivetix.android.util.WelcomeCardsKt;

import java.util.Arrays;
import java.util.List;

public class WhatsNewFragment extends DialogFragment implements Toolbar.OnMenuItemClickListener {

    public WhatsNewFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only an embedded instance changes the host's action bar; a dialog leaves it alone.
        if (!getShowsDialog()) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
            if (actionBar != null) {
                actionBar.setTitle(R.string.whats_new);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);

        // Removes the dialog's own title bar; this must happen before the dialog's content is set,
        // which DialogFragment does later.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.whats_new, menu);
        MenuColorHelper.colorMenu(getActivity(), menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whats_new, container, false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Toolbar clicks reuse the options-menu handler so both menus behave the same.
        return onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if (item.getItemId() == R.id.menu_welcome_cards) {
            displayWelcomeCards();
            handled = true;

        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = (ListView) view.findViewById(android.R.id.list);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        if (list != null) {
            list.setAdapter(getAdapter());
        }
        if (toolbar != null) {
            // In two-pane mode the toolbar carries its own copy of the menu; otherwise it is
            // hidden and the options menu is used.
            if (Mivetix.getInstance().hasTwoPanes()) {
                toolbar.inflateMenu(R.menu.whats_new);
                toolbar.setOnMenuItemClickListener(this);
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    private void displayWelcomeCards() {
        List<WelcomeCard> welcomeCards = WelcomeCardsKt.getWelcomeCards(getResources());

        // Shown with the child fragment manager, so the cards dialog belongs to this fragment.
        WelcomeCardsFragment.newInstance(welcomeCards).show(getChildFragmentManager(), "welcome_cards");
    }

    private ArrayAdapter<String> getAdapter() {
        // Both arrays are read from resources each time, so a new adapter is built whenever the
        // view is created.
        String[] changes = getResources().getStringArray(R.array.version_changes);
        String[] versions = getResources().getStringArray(R.array.version_versions);

        return new WhatsNewAdapter(getActivity(), Arrays.asList(versions), Arrays.asList(changes));
    }
}
