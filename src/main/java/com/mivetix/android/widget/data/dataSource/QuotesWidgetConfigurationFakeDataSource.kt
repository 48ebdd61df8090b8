package com.mivetix.android.widget.data.dataSource

import com.mivetix.android.framework.common.InjectForLegacyHelper

/**
 * A widget's settings live on the device in both environments: they are kept in the app
 * preferences, where QuotesWidget reads them, as the real source does.
 */
class QuotesWidgetConfigurationFakeDataSource : QuotesWidgetConfigurationDataSource by
    QuotesWidgetConfigurationRealDataSource(InjectForLegacyHelper.getSharedPreferences())
