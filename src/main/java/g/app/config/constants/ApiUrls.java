package g.app.config.constants;

/**
 * API URL constants configuration.
 * 
 * This class centralizes the API base URLs of the different deployment
 * environments (production, pre-production, FAT, testing, development).
 */
public interface ApiUrls {

    //============================iwork-sub

    // Production environment
    String IWORK_SUB_PROD_URL = "https://iwork-sub.lessons.example";
    
    // Pre-production environment
    String IWORK_SUB_PRE_URL = "https://iwork-sub-pre.lessons.example";
    
    // FAT environment - For functional acceptance testing
    String IWORK_SUB_FAT_URL = "https://iwork-sub-fat.lessons.example";

    // Testing environment
    String IWORK_SUB_TEST_URL = "https://iwork-sub-test.lessons.example";

    // Development environment
    String IWORK_SUB_DEV_URL = "https://iwork-sub-dev.lessons.example";


    // ==================== Open API URLs ====================
    
    // Production environment
    String OPEN_PROD_URL = "https://open.lessons.example";
    
    // Pre-production environment
    String OPEN_PRE_URL = "https://open-pre.lessons.example";
    
    // FAT environment - For functional acceptance testing
    String OPEN_FAT_URL = "https://open-fat.lessons.example";
    
    // Testing environment
    String OPEN_TEST_URL = "https://open-test.lessons.example";
    
    // Development environment
    String OPEN_DEV_URL = "https://open-dev.lessons.example";
    // ==================== Xiaoka Mobile URLs ====================


    // Production environment
    String XK_M_PROD_URL = "https://xk-m.lessons.example";
    
    // Development environment
    String XK_M_DEV_URL = "https://xk-m-dev.lessons.example";
    
    // Testing environment
    String XK_M_TEST_URL = "https://xk-m-test.lessons.example";
    
    // FAT environment - For functional acceptance testing
    String XK_M_FAT_URL = "https://xk-m-fat.lessons.example";
    
    // Pre-production environment
    String XK_M_PRE_URL = "https://xk-m-pre.lessons.example";


    // ==================== Environment Constants ====================
    
    // Environment identifiers
    String ENV_TEST = "TEST";
    /**
     * These are the names getEnvName returns. FAT is also its fallback for any sub base URL that
     * matches none of the IWORK_SUB constants, so a custom URL reports FAT. Keep each
     * environment's IWORK_SUB, OPEN and XK_M entries in step, since getBaseUrl falls back to only
     * the production entries.
     */
    String ENV_FAT = "FAT";
    String ENV_PRE = "PRE";
    String ENV_PROD = "PROD";
    String ENV_DEV = "DEV";

    // ==================== WeChat API URLs ====================
    
    // WeChat API
    String WEIXIN_API_URL = "https://api.weixin.qq.com";
}
