package com.welvedor.landlord;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welvedor.landlord";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 231;
    public static final String VERSION_NAME = "1.0231";
}
