/*
 * Lets the user set up a home-screen quote widget: choose up to three quotes, a black or white
 * theme, a refresh interval, and whether the change is shown as an absolute value or a percentage.
 * A live preview in the inflated layout is restyled whenever one of these changes. Tapping a quote
 * row opens a picker fragment, whose result comes back through onActivityResult and is stored by
 * slot in the quotes map. The Realm behind QuotesManager is opened in onStart and closed in
 * onStop, and ensureRealm reopens it when needed. Adding the widget saves the settings under the
 * widget id from the arguments, sends a forced-update broadcast and finishes the host activity
 * with that id.
 */
package com.mivetix.android.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.collection.SparseArrayCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.IterableExtensionKt;
import com.mivetix.android.framework.helper.SnackBarHelper;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.model.WidgetColor;
import com.mivetix.android.model.WidgetDisplay;

import io.realm.Realm;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WidgetConfigurationFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code given to the picker fragment; onActivityResult only handles results that carry
     * this code.
     */
    private static final int REQUEST_CODE_SET_QUOTE = 1;

    /**
     * Key for the slot index in the picker's arguments. onActivityResult reads the same key from
     * the result intent as a literal string.
     */
    private static final String QUOTE_POSITION = "widget:quote_position";
    /**
     * Spinner index selected by default in onCreateView; getUpdateInterval maps it to a value
     * through the refresh interval resource array.
     */
    private static final int DEFAULT_REFRESH_INTERVAL_POSITION = 1;
    /**
     * Number of quote slots. The loops, the three view getters and the stock key string all assume
     * slots 0 to 2.
     */
    private static final int MAX_QUOTES_COUNT = 3;

    private Realm realm;
    private QuotesManager quotesManager;

    @NonNull
    private WidgetColor color = WidgetColor.WHITE;
    @NonNull
    private WidgetDisplay display = WidgetDisplay.PERCENT;
    /**
     * Chosen quotes keyed by slot index (0 to 2); an empty slot has no entry. It is cleared in
     * onDestroy.
     */
    @NonNull
    final SparseArrayCompat<Quote> quotes = new SparseArrayCompat<>(MAX_QUOTES_COUNT);
    /**
     * Stays INVALID_APPWIDGET_ID unless the fragment arguments supply an id; the same value is
     * used for saving, the broadcast and the activity result.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Nullable
    private FrameLayout displayCursor;
    @Nullable
    private View fragmentView;
    @Nullable
    private Spinner interval;
    @Nullable
    private TextView lastUpdateLabel;
    @Nullable
    private TextView lastUpdateValue;
    @Nullable
    private LinearLayout layout;
    @Nullable
    private TextView quoteLast1;
    @Nullable
    private TextView quoteLast2;
    @Nullable
    private TextView quoteLast3;
    @Nullable
    private TextView quoteSymbol1;
    @Nullable
    private TextView quoteSymbol2;
    @Nullable
    private TextView quoteSymbol3;
    @Nullable
    private TextView quoteVariation1;
    @Nullable
    private TextView quoteVariation2;
    @Nullable
    private TextView quoteVariation3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the host is an AppCompatActivity; any other host fails here with a
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();

        Mivetix.getInstance().displayHomeAsUp(getActivity(), false);

        if (actionBar != null) {
            actionBar.setTitle(R.string.widget_title);
        }

        // A short-lived manager is used only to hide the status bar on this screen; nothing keeps
        // a reference to it afterwards.
        StatusBarManager statusBarManager = new StatusBarManager();

        statusBarManager.onCreateView(getActivity());
        statusBarManager.hide();
        statusBarManager.onDestroyView();

        Bundle arguments = getArguments();
        if (arguments != null) {
            widgetId = arguments.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        for (int position = 0; position < MAX_QUOTES_COUNT; position++) {
            refreshQuoteAtPosition(null, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SET_QUOTE:
                    // Opens a Realm if the one from the last onStop was closed, because
                    // quotesManager is used just below.
                    ensureRealm();

                    // A missing position defaults to -1, which setQuoteAtPosition rejects, so the
                    // result is then ignored.
                    int position = data.getIntExtra("widget:quote_position", -1);
                    // If no quote matches the returned key, q stays null and setQuoteAtPosition
                    // empties that slot.
                    Quote q = quotesManager.getQuote(data.getStringExtra("model:quote_key"), null);
                    if (q != null) {
                        q = quotesManager.getDetachedObjects(q);
                    }

                    setQuoteAtPosition(q, position);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch below matches a view id that onCreateView registered with this listener.
        if (view == null) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.add_widget) {
            addWidget();
        } else if (viewId == R.id.quote_layout_1) {
            displayQuotePickerForPosition(0);
        } else if (viewId == R.id.quote_layout_2) {
            displayQuotePickerForPosition(1);
        } else if (viewId == R.id.quote_layout_3) {
            displayQuotePickerForPosition(2);
        } else if (viewId == R.id.widget_theme_black) {
            setPreviewColor(WidgetColor.BLACK);
        } else if (viewId == R.id.widget_theme_white) {
            setPreviewColor(WidgetColor.WHITE);
        } else if (viewId == R.id.widget_display_toggle) {
            toggleCursor();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and handed back as is on later calls, so the lookups and
        // listener setup below run only once until onDestroy clears the cache.
        if (fragmentView != null) {
            return fragmentView;
        }
        fragmentView = inflater.inflate(R.layout.fragment_widget_configuration, container, false);
        displayCursor = (FrameLayout) fragmentView.findViewById(R.id.widget_cursor_left);
        interval = (Spinner) fragmentView.findViewById(R.id.widget_interval);
        lastUpdateLabel = (TextView) fragmentView.findViewById(R.id.widget_updated_label);
        lastUpdateValue = (TextView) fragmentView.findViewById(R.id.widget_updated_value);
        layout = (LinearLayout) fragmentView.findViewById(R.id.widget_layout);
        quoteLast1 = (TextView) fragmentView.findViewById(R.id.quote_last_1);
        quoteLast2 = (TextView) fragmentView.findViewById(R.id.quote_last_2);
        quoteLast3 = (TextView) fragmentView.findViewById(R.id.quote_last_3);
        quoteSymbol1 = (TextView) fragmentView.findViewById(R.id.quote_symbol_1);
        quoteSymbol2 = (TextView) fragmentView.findViewById(R.id.quote_symbol_2);
        quoteSymbol3 = (TextView) fragmentView.findViewById(R.id.quote_symbol_3);
        quoteVariation1 = (TextView) fragmentView.findViewById(R.id.quote_variation_1);
        quoteVariation2 = (TextView) fragmentView.findViewById(R.id.quote_variation_2);
        quoteVariation3 = (TextView) fragmentView.findViewById(R.id.quote_variation_3);

        // Each lookup is null-checked because a layout without that id returns null and that part
        // of the preview is then skipped.
        if (displayCursor != null) {
            displayCursor.setVisibility(View.VISIBLE);
        }
        if (interval != null) {
            interval.setSelection(DEFAULT_REFRESH_INTERVAL_POSITION);
        }
        if (lastUpdateValue != null) {
            // The preview's last-update value shows the current time in the default locale's time
            // format.
            lastUpdateValue.setText(DateFormat.getTimeInstance().format(new Date()));
        }

        Button addWidget = (Button) fragmentView.findViewById(R.id.add_widget);
        RelativeLayout displayToggle = (RelativeLayout) fragmentView.findViewById(R.id.widget_display_toggle);
        RelativeLayout quoteLayout1 = (RelativeLayout) fragmentView.findViewById(R.id.quote_layout_1);
        RelativeLayout quoteLayout2 = (RelativeLayout) fragmentView.findViewById(R.id.quote_layout_2);
        RelativeLayout quoteLayout3 = (RelativeLayout) fragmentView.findViewById(R.id.quote_layout_3);
        Button themeBlack = (Button) fragmentView.findViewById(R.id.widget_theme_black);
        Button themeWhite = (Button) fragmentView.findViewById(R.id.widget_theme_white);

        if (addWidget != null) {
            addWidget.setOnClickListener(this);
        }
        if (displayToggle != null) {
            displayToggle.setOnClickListener(this);
        }
        if (quoteLayout1 != null) {
            quoteLayout1.setOnClickListener(this);
        }
        if (quoteLayout2 != null) {
            quoteLayout2.setOnClickListener(this);
        }
        if (quoteLayout3 != null) {
            quoteLayout3.setOnClickListener(this);
        }
        if (themeBlack != null) {
            themeBlack.setOnClickListener(this);
        }
        if (themeWhite != null) {
            themeWhite.setOnClickListener(this);
        }

        // Must run after fragmentView is assigned, because setPreviewColor does nothing while
        // fragmentView is null.
        setPreviewColor(WidgetColor.WHITE);

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        displayCursor = null;
        fragmentView = null;
        interval = null;
        lastUpdateLabel = null;
        lastUpdateValue = null;
        layout = null;
        quoteLast1 = null;
        quoteLast2 = null;
        quoteLast3 = null;
        quoteSymbol1 = null;
        quoteSymbol2 = null;
        quoteSymbol3 = null;
        quoteVariation1 = null;
        quoteVariation2 = null;
        quoteVariation3 = null;
        // Clears the chosen quotes along with the view references, so a new view starts with all
        // three slots empty.
        quotes.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        ensureRealm();
    }

    @Override
    public void onStop() {
        // Closes the Realm opened in onStart; ensureRealm opens a new one when it is needed again.
        realm.close();

        super.onStop();
    }

    /**
     * An empty key string means no slot holds a quote, so the user is asked to pick one instead.
     * Otherwise the settings are saved, the widget is told to refresh, and the activity ends with
     * RESULT_OK and the widget id.
     */
    void addWidget() {
        String stockKeys = getStockKeysAsString(quotes);
        if (stockKeys.isEmpty()) {
            if (fragmentView != null) {
                SnackBarHelper.show(fragmentView, getContext(), R.string.widget_select_quote);
            }
        } else {
            Preferences.getInstance().saveWidget(widgetId, color, getUpdateInterval(), display, stockKeys);

            // The broadcast carries the widget id so the receiver can refresh only that widget
            // right away rather than wait for the interval.
            Intent intent = new Intent("com.mivetix.android.action.FORCE_UPDATE");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            getActivity().sendBroadcast(intent);

            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    /**
     * The editing flag tells the picker whether this slot already holds a quote. The picker is
     * registered with REQUEST_CODE_SET_QUOTE so its result reaches onActivityResult.
     */
    void displayQuotePickerForPosition(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt(QUOTE_POSITION, position);
        arguments.putBoolean("bundle:editing_quote", quotes.get(position) != null);

        QuotePickerFragment quotePickerFragment = new QuotePickerFragment();
        quotePickerFragment.setArguments(arguments);

        Mivetix mivetix = Mivetix.getInstance();
        mivetix.setTargetFragment(quotePickerFragment, REQUEST_CODE_SET_QUOTE, Mivetix.FragmentPosition.FULLSCREEN);
        mivetix.startFragment(Mivetix.FragmentPosition.FULLSCREEN, quotePickerFragment, "widget");
    }

    /**
     * Replaces the Realm and QuotesManager together when the Realm is missing or closed, so the
     * manager always wraps the current instance.
     */
    private void ensureRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            quotesManager = new QuotesManager(realm);
        }
    }

    /**
     * Maps a slot index to its "last" price view. Indices outside 0 to 2, or a view that was not
     * found, give null.
     */
    @Nullable
    private TextView getLastView(@IntRange(from = 0, to = MAX_QUOTES_COUNT - 1) int position) {
        TextView view = null;

        switch (position) {
            case 0:
                view = quoteLast1;
                break;
            case 1:
                view = quoteLast2;
                break;
            case 2:
                view = quoteLast3;
                break;
            default:
                break;
        }

        return view;
    }

    @NonNull
    static String getStockKeysAsString(@Nullable SparseArrayCompat<Quote> quotes) {
        if (quotes == null) {
            return "";
        }

        List<String> quotesKeys = new ArrayList<>();
        String combined;
        for (int i = 0; i < MAX_QUOTES_COUNT; i++) {
            Quote quote = quotes.get(i);
            if (quote != null) {
                quotesKeys.add(quote.getKey());
            } else {
                quotesKeys.add("");
            }
        }

        combined = IterableExtensionKt.join(quotesKeys, ",");

        // Three empty slots join to ",,", which is turned into "" so callers can test isEmpty() to
        // mean no quote was chosen.
        return !",,".equals(combined) ? combined : "";
    }

    @Nullable
    private TextView getSymbolView(@IntRange(from = 0, to = MAX_QUOTES_COUNT - 1) int position) {
        TextView view = null;

        switch (position) {
            case 0:
                view = quoteSymbol1;
                break;
            case 1:
                view = quoteSymbol2;
                break;
            case 2:
                view = quoteSymbol3;
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Falls back to one day when the spinner is missing or its selection has no matching entry in
     * the array. For example, getSelectedItemPosition returns -1 when nothing is selected.
     * Resource values are ints widened to long.
     */
    private long getUpdateInterval() {
        long updateInterval = AlarmManager.INTERVAL_DAY;

        if (interval != null) {
            int position = interval.getSelectedItemPosition();
            int[] intervals = getResources().getIntArray(R.array.widget_refresh_interval_value);

            if (position >= 0 && position < intervals.length) {
                updateInterval = intervals[position];
            }
        }

        return updateInterval;
    }

    @Nullable
    private TextView getVariationView(@IntRange(from = 0, to = MAX_QUOTES_COUNT - 1) int position) {
        TextView view = null;

        switch (position) {
            case 0:
                view = quoteVariation1;
                break;
            case 1:
                view = quoteVariation2;
                break;
            case 2:
                view = quoteVariation3;
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Compares keys without regard to case across all three slots, including the slot being
     * replaced. Picking the quote a slot already holds therefore counts as used and leaves that
     * slot unchanged.
     */
    private boolean isQuoteAlreadyUsed(@Nullable Quote newQuote) {
        boolean isUsed = false;

        if (newQuote != null) {
            String newQuoteKey = newQuote.getKey();
            Quote currentQuote;
            for (int i = 0; i < MAX_QUOTES_COUNT; i++) {
                currentQuote = quotes.get(i);
                if (currentQuote != null) {
                    if (newQuoteKey.equalsIgnoreCase(currentQuote.getKey())) {
                        isUsed = true;
                        break;
                    }
                }
            }
        }

        return isUsed;
    }

    /**
     * A null quote leaves the slot's views as they are. Currencies show their name instead of the
     * symbol, and the variation text follows the current display mode.
     */
    void refreshQuoteAtPosition(@Nullable Quote quote, @IntRange(from = 0, to = MAX_QUOTES_COUNT - 1) int position) {
        if (quote != null) {
            TextView last = getLastView(position);
            TextView symbol = getSymbolView(position);
            TextView variation = getVariationView(position);

            if (last != null) {
                last.setText(quote.getLast());
            }
            if (symbol != null) {
                symbol.setText(Quote.isCurrency(quote) ? Quote.getName(quote) : quote.getSymbol());
            }
            if (variation != null) {
                // The variation background comes from the quote itself, which is why
                // setPreviewColor restyles only the last and symbol texts.
                variation.setBackgroundResource(Quote.getVariationColorRes(quote));
                switch (display) {
                    case ABSOLUTE:
                        variation.setText(quote.getLastChange());
                        break;
                    case PERCENT:
                        variation.setText(quote.getReadableLastChangePercent());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The color is stored only once the view exists, so a call made before onCreateView is lost. A
     * value with no case below is stored but nothing is restyled.
     */
    void setPreviewColor(WidgetColor color) {
        if (fragmentView == null) {
            return;
        }

        this.color = color;

        int textColor;
        int layoutBackground;

        // A dark background gets white text and a light background gets black text, so the text
        // stays readable.
        switch (this.color) {
            case BLACK:
                layoutBackground = R.drawable.quotes_widget_background_black;
                textColor = ContextCompat.getColor(getContext(), R.color.sq_white);
                break;
            case WHITE:
                layoutBackground = R.drawable.quotes_widget_background_white;
                textColor = ContextCompat.getColor(getContext(), R.color.sq_black);
                break;
            default:
                return;
        }

        if (lastUpdateLabel != null) {
            lastUpdateLabel.setTextColor(textColor);
        }
        if (lastUpdateValue != null) {
            lastUpdateValue.setTextColor(textColor);
        }
        if (layout != null) {
            layout.setBackgroundResource(layoutBackground);
        }

        TextView last;
        TextView symbol;
        for (int i = 0; i < MAX_QUOTES_COUNT; i++) {
            last = getLastView(i);
            symbol = getSymbolView(i);

            if (last != null) {
                last.setTextColor(textColor);
            }
            if (symbol != null) {
                symbol.setTextColor(textColor);
            }
        }
    }

    /**
     * Out-of-range positions are dropped. Null empties the slot, and a duplicate quote is refused
     * without any change.
     */
    private void setQuoteAtPosition(@Nullable Quote q, @IntRange(from = 0, to = MAX_QUOTES_COUNT - 1) int position) {
        if (position < 0 || position >= MAX_QUOTES_COUNT) {
            // If someone just set an incorrect argument for QUOTE_POSITION, exit gracefully
            return;
        }

        if (q == null) {
            quotes.remove(position);
        } else {
            if (isQuoteAlreadyUsed(q)) {
                // If the quote we are trying to add is already used, we don't add it at the given position.
                return;
            }
            quotes.put(position, q);
        }

        if (fragmentView != null) {
            // Make sure to set that on the UI part of the application
            fragmentView.post(new Runnable() {

                @Override
                public void run() {
                    for (int position = 0; position < MAX_QUOTES_COUNT; position++) {
                        refreshQuoteAtPosition(quotes.get(position), position);
                    }
                }

            });
        }
    }

    /**
     * Moves the cursor between the start and end edges and switches the display mode to match: end
     * means ABSOLUTE, start means PERCENT, the default. Then all slots are redrawn in the new
     * mode.
     */
    void toggleCursor() {
        if (displayCursor != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) displayCursor.getLayoutParams();

            if (layoutParams != null) {
                int gravity = layoutParams.gravity;

                // Only the horizontal bits are swapped and the rest of the gravity is kept. For
                // example, START|CENTER_VERTICAL becomes END|CENTER_VERTICAL.
                if ((gravity & Gravity.START) == Gravity.START) {
                    display = WidgetDisplay.ABSOLUTE;
                    gravity = gravity & ~Gravity.START;
                    gravity = gravity | Gravity.END;
                } else {
                    display = WidgetDisplay.PERCENT;
                    gravity = gravity & ~Gravity.END;
                    gravity = gravity | Gravity.START;
                }

                layoutParams.gravity = gravity;

                // The changed params are set back on the view so the new gravity is applied.
                displayCursor.setLayoutParams(layoutParams);

                for (int position = 0; position < MAX_QUOTES_COUNT; position++) {
                    refreshQuoteAtPosition(quotes.get(position), position);
                }
            }
        }
    }

}
