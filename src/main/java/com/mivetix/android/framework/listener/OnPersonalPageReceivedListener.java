/*
 * Receives fetched personal pages; the list may be null, so check it before use.
 */
package com.mivetix.android.framework.listener;

import androidx.annotation.Nullable;

import com.mivetix.android.framework.model.PersonalPage;

import java.util.List;

public interface OnPersonalPageReceivedListener
{
	void onPersonalPageReceived(@Nullable List<PersonalPage> personalPageList);
}
