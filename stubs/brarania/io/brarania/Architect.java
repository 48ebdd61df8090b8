// A stand-in for the Brarania Realm browser's io.brarania.Architect (debug tool, not served here).
package io.brarania;

import android.widget.TextView;

/** Decides how the browser shows values; by default a string is shown as it is. */
public class Architect {

    public Architect() {
    }

    public void displayString(TextView view, String message) {
        view.setText(message);
    }
}
