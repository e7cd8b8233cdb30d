package g.app.config;

/**
 * Application configuration constants.
 */
public final class AppConfig {

    /**
     * Whether this is a debug build.
     */
    public static final boolean IS_DEBUG = false;
    
    /**
     * Application package name.
     */
    public static final String PACKAGE_NAME = "com.example.common";
    
    /**
     * Build type: debug, release, etc.
     */
    public static final String BUILD_TYPE = "release";
    
    /**
     * Application version code.
     */
    public static final int VERSION_CODE = 3;
    
    /**
     * Application version name.
     */
    public static final String VERSION_NAME = "1.0.2";
}
