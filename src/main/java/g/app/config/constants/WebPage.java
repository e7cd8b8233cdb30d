package g.app.config.constants;

/**
 * Web Page URL Constants
 * 
 * Centralizes the web page URLs used throughout the application.
 * 
 * URL Categories:
 * - Legal Documents: Terms of service, privacy policy, complaint forms
 * - Order Management: Order listing page
 * - Contact Support: Contact information
 */
public class WebPage {

    // Base URL for all web pages - uses environment-specific H5 base URL
    public static final String BASE_URL = Environment.XK_BASE_URL;

    // Legal and compliance pages
    /** Terms of service and user agreement page */
    public static final String TREATY_URL = BASE_URL + "/user-tips/treaty";
    
    /** Privacy policy page */
    public static final String PRIVACY_URL = BASE_URL + "/user-tips/privacy";

    // Business functionality pages
    /** Order listing page */
    public static final String ORDER_LIST_URL = BASE_URL + "/orderList";

    // Customer support pages
    /** Contact information page */
    public static final String CONTACT_URL = BASE_URL + "/pages/contact/index";

    // Feedback and complaint pages
    /** Complaint and feedback submission page */
    public static final String COMPLAINT_URL = BASE_URL + "/complaintfeedback";

    // Mobile-optimized pages
    /**
     * Gets mobile contact page URL.
     * Converts standard contact URL to the m.* subdomain format.
     * 
     * @return Mobile contact page URL with m.* subdomain
     */
    public static String getMobileContactUrl(){
        return CONTACT_URL.replace("https://xk-m", "https://m");
    }
}
