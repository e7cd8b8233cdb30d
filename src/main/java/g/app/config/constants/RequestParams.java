package g.app.config.constants;

import core.base.util.app.AppRestarter;

/**
 * Request Parameter Constants
 * 
 * Centralizes standard request parameter keys and values.
 * 
 * Parameter Categories:
 * - Terminal Information: Device type and version identification
 * - Authentication: Token-based authentication parameters
 * - Product Information: Product identification
 * - Application Identification: App code
 */
public class RequestParams {


    // Terminal identification parameters
    /** Parameter key for terminal device type */
    public static final String KEY_TERMINAL_TYPE = "terminalType";

    /** Terminal type value for Android devices */
    public static final String TERMINAL_TYPE_ANDROID = "2";

    /** Parameter key for terminal application version */
    public static final String KEY_TERMINAL_VERSION = "terminalVersion";

    // Authentication parameters
    /** Parameter key for user authentication token */
    public static final String KEY_TOKEN = "token";

    // Product identification parameters
    /** Parameter key for product identification */
    public static final String KEY_PRODUCT_ID = "productId";

    /** Product ID value */
    public static final String PRODUCT_ID_VALUE = "1016";


    // Application identification
    /**
     * Application code identifying this client.
     */
    public static final String APP_CODE = "xiaoka_android_tutor";

    /**
     * Terminal version parameter value.
     * Generated from the current application version name without debug suffixes.
     */
    public static final String TERMINAL_VERSION_VALUE = getVersionName();


    /**
     * Retrieves the current application version name and removes
     * any debug suffixes.
     * 
     * @return Cleaned version name string
     */
    public static String getVersionName() {
        // TERMINAL_VERSION_VALUE calls this once, at class initialization, so later calls do not
        // change that constant.
        String version = AppRestarter.getVersion();
        // replaceAll takes a regex, but "-debug" has no metacharacters, so it matches literally
        // and removes every occurrence, e.g. "1.0.2-debug" becomes "1.0.2".
        return version.replaceAll("-debug", "");
    }
}
