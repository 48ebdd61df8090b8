/*
 * The launch activity installs a callbacks object on the Mivetix singleton. When hasMid reports a
 * stored value, it also subscribes to general-info public notifications unless already subscribed.
 * Each time its fragments resume, it broadcasts a FORCE_UPDATE action to QuotesWidget, sending one
 * intent per placed widget id.
 */
package com.mivetix.android.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.model.NotificationsSetting;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.helper.MivetixCallbacks;
import com.mivetix.android.widget.QuotesWidget;

import kotlin.Unit;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Mivetix.getInstance().setCallbacks(new MivetixCallbacks(null));
        subscribeToPublicPush();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        int[] appWidgetIds = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(new ComponentName(this, QuotesWidget.class));

        // When no widgets are placed, the array is empty and nothing is sent.
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(this, QuotesWidget.class);
            intent.setAction("com.mivetix.android.action.FORCE_UPDATE");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            this.sendBroadcast(intent);
        }
    }

    private void subscribeToPublicPush() {
        if (!Preferences.getInstance().hasMid()) return;

        NotificationsSetting.PublicOption subscriber = new NotificationsSetting.PublicOption(
                NotificationsSetting.AlertType.GENERAL_INFO
        );
        // subscribe runs only inside the status callback, after a not-subscribed answer, so an
        // existing subscription is not repeated. Both lambdas return Unit.INSTANCE as Kotlin
        // function types require.
        subscriber.getStatus(isSubscribed -> {
            if (!isSubscribed) {
                subscriber.subscribe(result -> Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        });
    }
}
