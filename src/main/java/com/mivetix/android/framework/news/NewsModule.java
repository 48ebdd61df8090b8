/*
 * Handles the news abilities of the app's module system: can reports the seven it supports, and
 * handle routes each one to a fragment. Five abilities open a news room of the matching type, one
 * opens a news article, and one opens a news list for a market or an alert. Inputs arrive as
 * untyped params, and each helper checks their count and type and does nothing on a mismatch.
 * White-label flags gate the news room and the daily top news market.
 */
package com.mivetix.android.framework.news;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.model.alert.Alert;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.model.news.NewsMarket;
import com.mivetix.android.framework.news.fragment.NewsDetailFragment;
import com.mivetix.android.framework.news.fragment.NewsListFragment;
import com.mivetix.android.framework.news.fragment.NewsRoomFragment;
import com.mivetix.android.framework.news.model.NewsRoom;

import io.realm.RealmObject;
import io.realm.annotations.RealmModule;

import static com.mivetix.android.framework.Mivetix.FragmentPosition.LEFT;
import static com.mivetix.android.framework.Mivetix.FragmentPosition.RIGHT;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_DAILY_MARKET_BRIEF;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_DAILY_TECHNICAL_REPORT;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_LIVE_ANALYSIS;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_MORNING_NEWS;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_NEWS_CONTENT;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_NEWS_LIST;
import static com.mivetix.android.framework.interfaces.Module.Ability.DISPLAY_WEEKLY_MARKET_OUTLOOK;
import static com.mivetix.android.framework.model.news.NewsMarket.DAILY_TOP_NEWS;
import static com.mivetix.android.framework.news.model.NewsRoom.Type.DAILY_MARKET_BRIEF;
import static com.mivetix.android.framework.news.model.NewsRoom.Type.DAILY_TECHNICAL_REPORT;
import static com.mivetix.android.framework.news.model.NewsRoom.Type.LIVE_ANALYSIS;
import static com.mivetix.android.framework.news.model.NewsRoom.Type.MORNING_NEWS;
import static com.mivetix.android.framework.news.model.NewsRoom.Type.WEEKLY_MARKET_OUTLOOK;

/**
 * Declares a Realm library module that covers every Realm model class in this library.
 */
@RealmModule(allClasses = true, library = true)
public class NewsModule implements Module {

	@Override
	public boolean can(@NonNull Ability ability) {
		return ability == DISPLAY_DAILY_MARKET_BRIEF ||
		       ability == DISPLAY_DAILY_TECHNICAL_REPORT ||
		       ability == DISPLAY_LIVE_ANALYSIS ||
		       ability == DISPLAY_MORNING_NEWS ||
		       ability == DISPLAY_NEWS_CONTENT ||
		       ability == DISPLAY_NEWS_LIST ||
		       ability == DISPLAY_WEEKLY_MARKET_OUTLOOK;
	}

	/**
	 * Abilities outside the seven fall through the switch, which has no default, and do nothing.
	 * Only the content and list cases read params.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public void handle(@NonNull Ability ability, Object... params) {
		switch (ability) {
			case DISPLAY_DAILY_MARKET_BRIEF:
				displayNewsRoom(DAILY_MARKET_BRIEF);
				break;
			case DISPLAY_DAILY_TECHNICAL_REPORT:
				displayNewsRoom(DAILY_TECHNICAL_REPORT);
				break;
			case DISPLAY_LIVE_ANALYSIS:
				displayNewsRoom(LIVE_ANALYSIS);
				break;
			case DISPLAY_MORNING_NEWS:
				displayNewsRoom(MORNING_NEWS);
				break;
			case DISPLAY_NEWS_CONTENT:
				displayNewsContent(params);
				break;
			case DISPLAY_NEWS_LIST:
				displayNewsList(params);
				break;
			case DISPLAY_WEEKLY_MARKET_OUTLOOK:
				displayNewsRoom(WEEKLY_MARKET_OUTLOOK);
				break;
		}
	}

	/**
	 * Expects params[0] to be a News and params[1] to be the toolbar name String. Any extra
	 * entries are ignored.
	 */
	void displayNewsContent(Object... params) {
		if (params == null || params.length < 2) {
			return;
		}

		Object newsCandidate = params[0];
		Object toolbarNameCandidate = params[1];

		if (newsCandidate instanceof News && toolbarNameCandidate instanceof String) {
			News news = (News) newsCandidate;
			// A Realm object that was deleted, or whose Realm is closed, is skipped, because
			// reading its id would fail.
			if (RealmObject.isValid(news)) {
				Bundle arguments = new Bundle();
				arguments.putInt("model:news_id", news.getNewsId());
				arguments.putString("toolbarNameDisplayReference", (String) toolbarNameCandidate);
				NewsDetailFragment fragment = new NewsDetailFragment();
				fragment.setArguments(arguments);
				Mivetix mivetix = Mivetix.getInstance();
				// The detail opens in the RIGHT position with the back stack name news.
				mivetix.startFragment(RIGHT, fragment, "news");
			}
		}
	}

	void displayNewsList(Object... params) {
		if (params == null || params.length < 1) {
			return;
		}

		Object marketOrAlertCandidate = params[0];

		// Accepts any Alert, or a NewsMarket that passes the access check. For example,
		// DAILY_TOP_NEWS with dailyTopNews off, or a String, opens nothing.
		if ((marketOrAlertCandidate instanceof NewsMarket || marketOrAlertCandidate instanceof Alert) &&
		    (!(marketOrAlertCandidate instanceof NewsMarket) || checkAccessToNewsMarket((NewsMarket) marketOrAlertCandidate))) {
			Bundle arguments = new Bundle();
			String backStackName = null;
			Mivetix.FragmentPosition fragmentPosition = Mivetix.FragmentPosition.LEFT;
			// An Alert goes to the RIGHT position with back stack name alert and is passed as a
			// Parcelable. A market stays LEFT with a null name and is passed as a Serializable.
			if (marketOrAlertCandidate instanceof Alert) {
				arguments.putParcelable("model:alert", (Alert) marketOrAlertCandidate);
				backStackName = "alert";
				fragmentPosition = RIGHT;
			} else if (marketOrAlertCandidate instanceof NewsMarket) {
				arguments.putSerializable("model:news:market", (NewsMarket) marketOrAlertCandidate);
			}

			NewsListFragment fragment = new NewsListFragment();
			fragment.setArguments(arguments);
			Mivetix.getInstance().startFragment(fragmentPosition, fragment, backStackName);
		}
	}

	void displayNewsRoom(@NonNull NewsRoom.Type type) {
		// With the white-label newsRoom flag off, every news room ability is ignored.
		if (WhiteLabel.getInstance().newsRoom) {
			NewsRoomFragment fragment = NewsRoomFragment.newInstance(type);
			Mivetix.getInstance().startFragment(LEFT, fragment, null);
		}
	}

	private static boolean checkAccessToNewsMarket(NewsMarket newsMarket) {
		// Only DAILY_TOP_NEWS is gated, by the dailyTopNews flag; every other market is allowed.
		return DAILY_TOP_NEWS.equals(newsMarket) ? WhiteLabel.getInstance().dailyTopNews : true;
	}
}
