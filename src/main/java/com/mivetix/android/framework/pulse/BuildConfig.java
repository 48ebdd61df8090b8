package com.mivetix.android.framework.pulse;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mivetix.android.framework.pulse";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mivetixTablet";
    public static final String FLAVOR_type = "tablet";
    public static final String FLAVOR_whiteLabel = "mivetix";
    public static final int VERSION_CODE = 321;
    public static final String VERSION_NAME = "3.2.1";
    // Fields from build type: release
    public static final boolean DEBUG = false;
}
