package com.mivetix.android.framework.trading.mask.presentation
