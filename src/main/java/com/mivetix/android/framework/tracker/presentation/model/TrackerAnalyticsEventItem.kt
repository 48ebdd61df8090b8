/*
 * Models each analytics event as a fixed category, action and name triple, grouped by feature into
 * nested sealed classes whose constructor defaults supply the strings shared across that feature.
 * Leaf data objects carry constant text, while leaf data classes build their name or category from
 * a constructor argument, so two such events are equal only when their arguments are equal.
 * Callers pick a leaf and call toEntity to pass the three strings to the domain layer.
 */
package com.mivetix.android.framework.tracker.presentation.model

import com.mivetix.android.framework.tracker.domain.model.TrackerAnalyticsEventEntity

/**
 * A Sealed class that describes an Analytics Event to be sent to the tracker service.
 *
 * You can have as many categories you wish (Biometrics, Session, etc...) inside here for
 * a cleaner way of handling the multiple Analytics Events.
 * Simply add new sub classes if missing
 */
public sealed class TrackerAnalyticsEventItem(
    public val category: String,
    public val action: String,
    public val name: String,
) {
    /**
     * Copies the three strings unchanged into the domain entity and checks nothing, so an empty
     * cause or value passes straight through.
     */
    public fun toEntity(): TrackerAnalyticsEventEntity {
        return TrackerAnalyticsEventEntity(
            category = category,
            action = action,
            name = name,
        )
    }

    /**
     * The category defaults to "Biometrics", so each leaf below supplies only an action and a
     * name.
     */
    public sealed class Biometrics(
        category: String = "Biometrics",
        action: String,
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {
        public data object Canceled : Biometrics(
            action = "Canceled",
            name = "Canceled",
        )

        /**
         * The cause becomes the event name; for example, Failed("timeout") yields category
         * "Biometrics", action "Failed" and name "timeout".
         */
        public data class Failed(
            val cause: String,
        ) : Biometrics(
            action = "Failed",
            name = cause,
        )

        public data object Success : Biometrics(
            action = "Success",
            name = "Success",
        )

        public data object Unavailable : Biometrics(
            action = "Unavailable",
            name = "Unavailable",
        )

        /**
         * Like Failed, the caller's cause becomes the event name and only the action differs.
         */
        public data class CipherUnavailable(
            val cause: String,
        ) : Biometrics(
            action = "CipherUnavailable",
            name = cause,
        )
    }

    /**
     * Both category and action default here, so the consent leaves differ from one another only by
     * name.
     */
    public sealed class ConsentManagement(
        category: String = "Consent Management",
        action: String = "Consent Form",
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {
        public data object AllowAllTracking : ConsentManagement(
            name = "Clicked: Allow all",
        )

        public data object AllowOnlyEssential : ConsentManagement(
            name = "Clicked: Only essential",
        )

        public data object OpenedPrivacyUrl : ConsentManagement(
            name = "Clicked: Privacy Policy Link",
        )
    }

    public sealed class Session(
        category: String = "Session",
        action: String,
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {
        /**
         * Both Session leaves pass the same action "Account Overview" and differ only by name.
         */
        public data object AppReset : Session(
            action = "Account Overview",
            name = "Clicked: Reset",
        )

        public data object LoginCorrupted : Session(
            action = "Account Overview",
            name = "Login Corrupted",
        )
    }

    /**
     * There are no defaults here, so every leaf must pass all three strings itself.
     */
    public sealed class Trading(
        category: String,
        action: String,
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {
        public data object PlaceOrder : Trading(
            category = "Trading",
            action = "Trade Mask",
            name = "Clicked: Place order",
        )
    }

    /**
     * The category defaults to the path of the lending screen item, so these events are reported
     * under that screen's tracked path; the companion constants below are passed as the action,
     * not the category.
     */
    public sealed class Lending(
        category: String = TrackerScreenItem.Account.Assets.Lending.path,
        action: String,
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {
        data object AcceptDisclaimer : Lending(
            action = CATEGORY_DISCLAIMER,
            name = "Clicked: Accept disclaimer",
        )

        data object CancelDisclaimer : Lending(
            action = CATEGORY_DISCLAIMER,
            name = "Clicked: Cancel disclaimer",
        )

        data object JoinSecuritiesLending : Lending(
            action = CATEGORY_LINKS,
            name = "Clicked: Join Securities lending",
        )

        data object MoreAbout : Lending(
            action = CATEGORY_LINKS,
            name = "Clicked: More about Securities lending",
        )

        data object LearnAbout : Lending(
            action = CATEGORY_LINKS,
            name = "Clicked: Learn about",
        )

        data object ViewDocuments : Lending(
            action = CATEGORY_LINKS,
            name = "Clicked: View documents",
        )

        /**
         * The name is built by interpolation; for example, SortingLoans("date") gives the name
         * "Clicked: Sort date" under the action "Lending - Ongoing loans".
         */
        data class SortingLoans(val value: String) : Lending(
            action = CATEGORY_ONGOING_LOANS,
            name = "Clicked: Sort $value",
        )

        data class DisplayLoans(val value: String) : Lending(
            action = CATEGORY_ONGOING_LOANS,
            name = "Clicked: Display $value",
        )

        /**
         * A private companion is still reachable from the nested leaf objects, because they are
         * declared inside Lending's body.
         */
        private companion object {
            const val CATEGORY_DISCLAIMER = "Lending - Disclaimer"
            const val CATEGORY_LINKS = "Lending - Links"
            const val CATEGORY_ONGOING_LOANS = "Lending - Ongoing loans"
        }
    }

    public sealed class News(
        category: String,
        action: String,
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {
        /**
         * The category is the path of the given news screen, so the same share click is reported
         * under whichever news screen it came from.
         */
        public data class Share(
            val newsScreen: TrackerScreenItem.News,
        ) : News(
            category = newsScreen.path,
            action = "News links",
            name = "Clicked on share",
        )
    }

    public sealed class Fullquote(
        category: String = "Fullquote",
        action: String,
        name: String,
    ) : TrackerAnalyticsEventItem(
        category = category,
        action = action,
        name = name,
    ) {

        /**
         * This uses the same name as News.Share but a fixed category and action, so the two share
         * events are told apart only by category and action.
         */
        public data object NewsShare : Fullquote(
            action = "Fullquote - News",
            name = "Clicked on share",
        )
    }
}
