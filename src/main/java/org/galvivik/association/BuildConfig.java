package org.galvivik.association;

/**
 * Application BuildConfig flags used by the Associations app.
 *
 * <p>These constants are compile-time build configuration, not runtime
 * Android resources.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "org.galvivik.association.staging";
    public static final String BUILD_TYPE = "staging";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "0.1.5-staging";
    public static final String ASSOCIATION_API_BASE_URL = "https://api.association.example";
    public static final String ASSOCIATION_TEST_MANUAL_JSON = "";
}
