/*
 * Shows the first event of the stored mobile day (title, dates, body, description and location),
 * as a dialog on two-pane layouts or as a full-screen page otherwise. From it the user can add the
 * event to a calendar, open its place in a map app or go to the registration form. onStart fetches
 * the record through a Realm that getMobileDayManager opens on demand and onStop closes. onChange
 * copies event data into the view fields bound in onViewCreated and hides the description and
 * location parts when they are empty. View fields are nullable and cleared in onDestroyView, so
 * each UI step checks them first.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.manager.MobileDayManager;
import com.mivetix.android.model.MobileDay;
import com.mivetix.android.model.MobileDayEvent;
import com.mivetix.android.model.MobileDayLocation;
import com.mivetix.android.model.MobileDayTexts;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Locale;

/**
 * Fragment that displays mobile day information.
 */
public class MobileDayFragment
        extends DialogFragment
        implements View.OnClickListener, Toolbar.OnMenuItemClickListener, RealmChangeListener<MobileDay> {

    /**
     * Opened by getMobileDayManager and closed in onStop; the next access opens a new instance
     * because isClosed is checked.
     */
    private Realm realm;
    private MobileDayManager mobileDayManager;
    /**
     * Cached record; getMobileDay replaces it when it is null or no longer valid, for example
     * after its Realm was closed.
     */
    private MobileDay mobileDay;

    /**
     * View references stay null when the layout lacks the view, and after onDestroyView.
     */
    @Nullable
    private TextView body;

    @Nullable
    private TextView date;

    @Nullable
    private ImageView dateIcon;

    @Nullable
    private TextView description;

    @Nullable
    private TextView locationAddress;

    @Nullable
    private ImageView locationIcon;

    @Nullable
    private RelativeLayout locationLayout;

    @Nullable
    private TextView locationName;

    @Nullable
    private TextView title;

    /**
     * Set in the constructor so the dialog or embedded mode is fixed before onCreateDialog or
     * onCreateView runs.
     */
    public MobileDayFragment() {
        setShowsDialog(Mivetix.getInstance().hasTwoPanes());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the embedded mode touches the activity's action bar; the dialog mode has its own
        // toolbar from the layout.
        if (!getShowsDialog()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
            if (actionBar != null) {
                actionBar.setTitle(R.string.mobile_day);
            }
        }
    }

    @Override
    public void onChange(@NonNull MobileDay mobileDay) {
        // Null for a missing or invalid record or an empty event list; the views then keep their
        // current content.
        MobileDayEvent event = getFirstEvent(mobileDay);
        if (event == null) {
            return;
        }

        MobileDayLocation location = event.getLocation();
        MobileDayTexts texts = event.getTexts();
        if (body != null) {
            body.setText(texts.getBody());
        }
        if (date != null) {
            date.setText(texts.getDates());
        }
        if (dateIcon != null) {
            dateIcon.setContentDescription(texts.getDates());
        }
        if (description != null) {
            String textsDescription = texts.getDescription();
            // TextUtils.isEmpty is true for both null and "", so either hides the description
            // instead of showing a blank line.
            if (TextUtils.isEmpty(textsDescription)) {
                description.setVisibility(View.GONE);
            } else {
                description.setText(texts.getDescription());
                description.setVisibility(View.VISIBLE);
            }
        }
        if (locationAddress != null) {
            if (location == null) {
                locationAddress.setVisibility(View.GONE);
            } else {
                // Builds two lines, e.g. address "1 Main St", city code "1000", city
                // "Springfield", country "Land" gives "1 Main St" then "1000 Springfield - Land".
                String text = location.getAddress() + "\n"
                              + location.getCityCode() + " "
                              + location.getCity() + " - "
                              + location.getCountry();
                locationAddress.setText(text);
                locationAddress.setVisibility(View.VISIBLE);
            }
        }
        if (locationIcon != null && location != null) {
            locationIcon.setContentDescription(location.getName());
        }
        if (locationLayout != null) {
            if (location == null) {
                locationLayout.setVisibility(View.GONE);
            } else {
                // The click listener is attached only when a location exists, so
                // openMapApplication is normally reached with one.
                locationLayout.setOnClickListener(this);
                locationLayout.setVisibility(View.VISIBLE);
            }
        }
        if (locationName != null && location != null) {
            locationName.setText(location.getName());
        }
        if (title != null) {
            title.setText(texts.getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        // The date row, the location row and the register button all share this listener and are
        // told apart by view id.
        switch (view.getId()) {
            case R.id.date_layout:
                openCalendarApplication();
                break;
            case R.id.mobile_day_location_layout:
                openMapApplication();
                break;
            case R.id.register:
                displayRegistrationForm();
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the dialog owns the view; onViewCreated is called by
        // hand since onCreateView returns null in dialog mode and the framework never binds this
        // layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mobile_day, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        onViewCreated(view, savedInstanceState);
        return builder.show();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null in dialog mode leaves view creation to onCreateDialog.
        return getShowsDialog() ? null : inflater.inflate(R.layout.fragment_mobile_day, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dropping the references lets the destroyed views be freed and makes later onChange calls
        // skip them.
        body = null;
        date = null;
        dateIcon = null;
        description = null;
        locationAddress = null;
        locationIcon = null;
        locationLayout = null;
        locationName = null;
        title = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With load false the record is fetched without forcing it to load.
        mobileDay = getMobileDay(false);
    }

    @Override
    public void onStop() {
        // Closing the Realm invalidates the cached record, so the next getMobileDay queries it
        // again through a fresh Realm.
        realm.close();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        body = (TextView) view.findViewById(R.id.mobile_day_body);
        date = (TextView) view.findViewById(R.id.mobile_day_date);
        dateIcon = (ImageView) view.findViewById(R.id.mobile_day_date_icon);
        description = (TextView) view.findViewById(R.id.mobile_day_description);
        locationAddress = (TextView) view.findViewById(R.id.mobile_day_location_address);
        locationIcon = (ImageView) view.findViewById(R.id.mobile_day_location_icon);
        locationLayout = (RelativeLayout) view.findViewById(R.id.mobile_day_location_layout);
        locationName = (TextView) view.findViewById(R.id.mobile_day_location_name);
        title = (TextView) view.findViewById(R.id.mobile_day_title);

        // Kept local because these views only need listeners and are not updated by onChange.
        RelativeLayout dateLayout = (RelativeLayout) view.findViewById(R.id.date_layout);
        FloatingActionButton register = (FloatingActionButton) view.findViewById(R.id.register);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        if (dateLayout != null) {
            dateLayout.setOnClickListener(this);
        }
        if (register != null) {
            register.setOnClickListener(this);
        }
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.mobile_day);
            toolbar.setOnMenuItemClickListener(this);
            MenuColorHelper.colorMenu(getActivity(), toolbar.getMenu());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the register item is consumed; returning false for other items lets them be handled
        // elsewhere.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_register:
                displayRegistrationForm();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    private void displayRegistrationForm() {
        MobileDayRegisterFragment fragment = new MobileDayRegisterFragment();
        if (Mivetix.getInstance().hasTwoPanes()) {
            // Two-pane layouts show the form as a child dialog on top of this one; otherwise it
            // replaces the screen in full-screen position.
            fragment.show(getChildFragmentManager(), "mobile_day_register");
        } else {
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, "mobile_day_register");
        }
    }

    @Nullable
    private MobileDayEvent getFirstEvent(@Nullable MobileDay mobileDay) {
        MobileDayEvent event = null;
        // Reading fields of a Realm object that is no longer valid throws, so invalid records are
        // treated like missing ones.
        if (mobileDay != null && RealmObject.isValid(mobileDay)) {
            RealmList<MobileDayEvent> events = mobileDay.getEvents();
            if (events != null && !events.isEmpty()) {
                event = events.first();
            }
        }
        return event;
    }

    @NonNull
    private MobileDay getMobileDay(boolean load) {
        // Queries again only when the cache is empty or invalid, reusing an already valid record
        // across calls.
        if (mobileDay == null || !mobileDay.isValid()) {
            if (realm != null && !realm.isClosed()) {
                mobileDay.removeAllChangeListeners();
            }
            mobileDay = getMobileDayManager().getMobileDay(this);
        }
        // Click handlers pass true so an asynchronously queried record is loaded before its events
        // are read.
        if (load && !mobileDay.isLoaded()) {
            mobileDay.load();
        }
        return mobileDay;
    }

    private MobileDayManager getMobileDayManager() {
        // Opens a Realm the first time and again after onStop closed it, rebuilding the manager
        // around the new instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(MobileDayManager.getRealmConfiguration(getContext()));
            mobileDayManager = new MobileDayManager(realm);
        }
        return mobileDayManager;
    }

    private void openCalendarApplication() {
        MobileDay mobileDay = getMobileDay(true);
        MobileDayEvent event = getFirstEvent(mobileDay);
        if (event == null) {
            return;
        }

        // The first date value is used as both begin and end, where the calendar expects epoch
        // milliseconds, and ALL_DAY stretches it over the day.
        long eventDate = event.getDates().first().getValue();
        MobileDayLocation location = event.getLocation();

        Intent intent = new Intent(Intent.ACTION_INSERT);
        // ACTION_INSERT with the event item type opens a calendar app's new-event screen prefilled
        // with these extras.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(Events.TITLE, event.getTexts().getTitle());
        intent.putExtra(Events.ALL_DAY, true);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventDate);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventDate);
        // Coordinates are added only when both are present, as "lat,lng", e.g. "48.85,2.35".
        if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
            intent.putExtra(Events.EVENT_LOCATION, location.getLatitude() + "," + location.getLongitude());
        }
        // Without an app that handles the intent, startActivity throws; a toast is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(getContext(), R.string.no_calendar_application, Toast.LENGTH_SHORT).show();
        }
    }

    private void openMapApplication() {
        MobileDay mobileDay = getMobileDay(true);
        MobileDayEvent event = getFirstEvent(mobileDay);
        if (event == null) {
            return;
        }

        MobileDayLocation location = event.getLocation();
        if (location == null) {
            return;
        }

        // Locale.ENGLISH keeps a decimal point in %f, so 48.8566 becomes "48.856600" and not
        // "48,856600" as under a French locale; the geo URI then reads
        // "geo:0,0?q=48.856600,2.352200(Name)", a labelled pin.
        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f(%s)",
                                   location.getLatitude(), location.getLongitude(), location.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(getContext(), R.string.no_map_application, Toast.LENGTH_SHORT).show();
        }
    }
}
