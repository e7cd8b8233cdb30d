package g.app.config.constants;

import app.common.AppPrefs;

import core.base.util.app.AppRestarter;

/**
 * Application Environment Configuration
 * 
 * Provides centralized access to environment-specific configuration settings.
 * Supports multiple environments (PROD, PRE, FAT, TEST, DEV) and selects
 * the API base URLs based on the current settings.
 * 
 * Environment Resolution:
 * The class determines the current environment by mapping sub base URLs to environment names.
 */
public abstract class Environment {

    /**
     * Base URL for sub-platform services.
     * Uses test override if custom URL is enabled, otherwise defaults to production.
     */
    public static final String SUB_BASE_URL = getBaseUrl(1);
    
    /**
     * Base URL for Xiaoka H5 services.
     * Uses test override if custom URL is enabled, otherwise defaults to production.
     */
    public static final String XK_BASE_URL = getBaseUrl(2);
    
    /**
     * Base URL for open platform services.
     * Uses test override if custom URL is enabled, otherwise defaults to production.
     */
    public static final String OPEN_BASE_URL = getBaseUrl(3);


    /**
     * Maps a sub base URL to its corresponding environment name.
     * 
     * @param subBaseUrl The sub base URL to analyze
     * @return The environment name (TEST, PRE, PROD, DEV, FAT)
     */
    public static String getEnvName(String subBaseUrl) {
        // A switch on a String throws NullPointerException for null. Any unknown string, such as a
        // custom URL, falls to FAT.
        switch(subBaseUrl)
        {
            case ApiUrls.IWORK_SUB_TEST_URL:
                return ApiUrls.ENV_TEST;
            case ApiUrls.IWORK_SUB_PRE_URL:
                return ApiUrls.ENV_PRE;
            case ApiUrls.IWORK_SUB_PROD_URL:
                return ApiUrls.ENV_PROD;
            case ApiUrls.IWORK_SUB_DEV_URL:
                return ApiUrls.ENV_DEV;
            case ApiUrls.IWORK_SUB_FAT_URL:
                return ApiUrls.ENV_FAT;
            default:
                // Default to FAT for unknown or custom URLs
                return ApiUrls.ENV_FAT;
        }
    }

    /**
     * Gets the appropriate base URL based on the URL type and environment settings.
     * 
     * 1. If custom URL is enabled, use the configured URL
     * 2. Otherwise, use the hardcoded production URL
     * 
     * @param urlType Type of URL to retrieve (1=sub, 2=H5, other=open platform)
     * @return The appropriate base URL for the specified service type
     */
    public static String getBaseUrl(int urlType) {
        // Each static base URL field calls this once, at class initialization, and keeps that
        // value for the life of the process. A later change to the custom-URL setting only shows
        // up in a new process. Any urlType other than 1 or 2 gets the open platform URL.
        if (urlType == 1) {
            // Sub-platform services
            return AppRestarter.isCustomUrlEnabled()?AppPrefs.getInstance().getCurrentBaseUrl():ApiUrls.IWORK_SUB_PROD_URL;
        }else if (urlType == 2) {
            // Xiaoka H5 services
            return AppRestarter.isCustomUrlEnabled()?AppPrefs.getInstance().getCurrentBaseUrlH5():ApiUrls.XK_M_PROD_URL;
        } else {
            // Open platform services
            return AppRestarter.isCustomUrlEnabled()?AppPrefs.getInstance().getCurrentBaseUrlTz():ApiUrls.OPEN_PROD_URL;
        }
    }
}
