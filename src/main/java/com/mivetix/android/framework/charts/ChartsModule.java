/*
 * Plugs the charts feature into the framework's module system: can reports which abilities the
 * module serves and handle routes them, here only DISPLAY_CHART_FULLSCREEN. The fullscreen path
 * copies the caller's Bundle, adds a fullscreen flag and asks Mivetix to show a new ChartFragment
 * in the fullscreen slot. The annotation registers the module as a Realm library module covering
 * all of its classes.
 */
package com.mivetix.android.framework.charts;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.charts.fragment.ChartFragment;
import com.mivetix.android.framework.interfaces.Module;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class ChartsModule implements Module {

    @Override
    public boolean can(@NonNull Ability ability) {
        // Any ability other than DISPLAY_CHART_FULLSCREEN falls through to false.
        switch (ability) {
            case DISPLAY_CHART_FULLSCREEN:
                return true;
        }
        return false;
    }

    @Override
    public void handle(@NonNull Ability ability, Object... objects) {
        switch (ability) {
            case DISPLAY_CHART_FULLSCREEN:
                displayChartFullscreen(objects);
                break;
        }
    }

    /**
     * Does nothing when no argument is given or the first argument is not a Bundle; any extra
     * arguments are ignored.
     */
    void displayChartFullscreen(Object... objects) {
        if (objects != null && objects.length >= 1) {
            Object object = objects[0];
            if (object instanceof Bundle) {
                // The Bundle is copied so that adding the fullscreen flag does not alter the
                // caller's instance.
                Bundle bundle = new Bundle((Bundle) object);
                bundle.putBoolean("chart:fullscreen", true);

                ChartFragment fragment = new ChartFragment();
                fragment.setArguments(bundle);

                Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, "chart");
            }
        }
    }
}
