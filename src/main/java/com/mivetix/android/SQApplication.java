/*
 * The application entry point runs its startup steps in order after the base class starts. It
 * enables crash reporting, then loads the app's dependency modules into the global Koin context.
 * Next it initializes the cards and payments libraries, each with a factory for the app's network
 * interceptor. It then attaches the credentials storage to the process lifecycle, runs the
 * stored-data migration, and finally tries to start a background service.
 */
package com.mivetix.android;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mivetix.android.appBugReport.AppBugReportModuleKt;
import com.mivetix.android.framework.MivetixApplication;
import com.mivetix.android.framework.common.InjectForLegacyHelper;
import com.mivetix.android.framework.login.data.SecuredPreferencesCredentialsStorage;
import com.mivetix.android.framework.network.SQInterceptor;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.migration.MigrationModuleKt;
import com.mivetix.android.migration.MivetixMigrationResolver;
import com.mivetix.android.widget.WidgetModuleKt;
import com.mivetix.cards.presentation.CardsLibrary;
import com.mivetix.payments.presentation.PaymentsLibrary;
import com.mivetix.payments.presentation.PaymentsLoginHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.koin.core.context.GlobalContext;
import org.koin.core.module.Module;

public class SQApplication extends MivetixApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        registerKoinModules();

        initCardsLibrary();
        initPaymentsLibrary();

        registerProcessObserver();
        upgrade();
        // On recent Android versions, startService throws IllegalStateException when the app may
        // not start a background service at that moment. That case is swallowed so that
        // application creation still completes.
        try {
            startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        } catch (IllegalStateException e) {
            // nothing to do
        }
    }

    private void initCardsLibrary() {
        // The lambda is a factory, so every call builds a new SQInterceptor, passing null as the
        // first argument and the application context.
        CardsLibrary.INSTANCE.initialize(getApplicationContext(), () ->
                new SQInterceptor(null, getApplicationContext()));
    }

    private void initPaymentsLibrary() {
        PaymentsLibrary.INSTANCE.initialize(this.getApplicationContext(), new PaymentsLoginHandler() {
            @Override
            public Interceptor getInterceptor() {
                return new SQInterceptor(null, SQApplication.this.getApplicationContext());
            }
        });
    }

    private void registerKoinModules() {
        List<Module> modules = new ArrayList<>();
        modules.add(AppModuleKt.getAppModule());
        modules.add(WidgetModuleKt.getWidgetModule());
        modules.add(MigrationModuleKt.getMigrationModule());
        modules.add(AppBugReportModuleKt.getAppBugReportModule());

        // In Koin's loadModules the two flags are allowOverride and createEagerInstances. These
        // modules may therefore replace existing definitions, and eager singletons are not created
        // at this point.
        GlobalContext.INSTANCE.get().loadModules(modules, true, false);
    }

    private void registerProcessObserver() {
        // The cast requires the injected storage to be the secured-preferences implementation, and
        // any other type throws ClassCastException during startup. Once registered, the storage
        // receives process-wide lifecycle events.
        SecuredPreferencesCredentialsStorage credentialsStorage = (SecuredPreferencesCredentialsStorage) InjectForLegacyHelper.INSTANCE.getCredentialsStorage();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(credentialsStorage);
    }

    private void upgrade() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        new MivetixMigrationResolver(getApplicationContext(), sharedPreferences, Preferences.getInstance()).runMigration();
    }
}
