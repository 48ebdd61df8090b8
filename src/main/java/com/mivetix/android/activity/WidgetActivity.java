/*
 * Configuration screen the launcher opens when an app widget is added. It reads the widget id from
 * the launch intent, sets a cancelled result that carries that id, and finishes at once if the id
 * is invalid. Otherwise it initialises the device, credentials and callback singletons with this
 * activity and starts a fullscreen configuration fragment that receives the id in its arguments.
 */
package com.mivetix.android.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mivetix.android.R;
import com.mivetix.android.fragment.WidgetConfigurationFragment;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.MivetixCallbacks;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WidgetActivity extends AppCompatActivity {

    /**
     * Stays 0 when the intent or its extras are null; 0 is the value of
     * AppWidgetManager.INVALID_APPWIDGET_ID, so that case also ends in finish().
     */
    private int widgetId = 0;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Calligraphy wraps the base context so that views inflated by this activity get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the result intent is built, because that intent carries widgetId.
        getAppWidgetId(getIntent());

        // Cancel by default, so that leaving the configuration does not add the widget
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_CANCELED, resultIntent);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        setContentView(R.layout.activity_widget);

        // Only reached with a valid id; the early return above skips all of this setup.
        Device.getInstance().init(this);
        CredentialsHolder.getInstance().init(this);
        Mivetix.getInstance().setCallbacks(MivetixCallbacks.getInstance());
        displayWidgetConfiguration();
    }

    /**
     * The fragment reads the widget id from its arguments under the same EXTRA_APPWIDGET_ID key
     * used in the activity result.
     */
    private void displayWidgetConfiguration() {
            final Bundle args = new Bundle();
            args.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            final WidgetConfigurationFragment fragment = new WidgetConfigurationFragment();
            fragment.setArguments(args);

            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, null);
    }

    /**
     * Read the widget identifier from the intent extras
     *
     * @param intent the intent used by the launcher to call the activity
     */
    private void getAppWidgetId(@Nullable final Intent intent) {
        if (intent == null) {
            return;
        }
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing key yields the invalid id, so onCreate finishes.
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

}
