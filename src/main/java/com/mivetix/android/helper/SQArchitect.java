/*
 * Extends Architect's text display so that a message shaped like a quote key is shown in bold, but
 * only when a quote with that key is found in the default Realm.
 */
package com.mivetix.android.helper;

import android.widget.TextView;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.manager.QuotesManager;

import io.brarania.Architect;
import io.realm.Realm;

import java.util.regex.Pattern;

public class SQArchitect extends Architect {

    /**
     * The whole message must match this pattern, and partial matches are not accepted.
     */
    private static final Pattern QUOTE_KEY_PATTERN = Pattern.compile("[a-zA-Z]{2}[a-zA-Z0-9]{10}[146]?_[a-zA-Z0-9]{1,3}_[a-zA-Z]{3}");

    public SQArchitect() {
        super();
    }

    @Override
    public void displayString(TextView view, String message) {
        if (QUOTE_KEY_PATTERN.matcher(message).matches()) {
            Realm realm = Realm.getDefaultInstance();

            QuotesManager manager = new QuotesManager(realm);
            // The Realm is closed right after the lookup, and the result is only checked for null
            // afterwards.
            Quote quote = manager.getDetachedObjects(manager.getQuote(message, null));
            realm.close();

            if (quote != null) {
                // Wraps the message in b tags, which marks it as bold to whatever renders the
                // string in the superclass.
                message = "<b>" + message + "</b>";
            }
        }

        super.displayString(view, message);
    }
}
