package MelnoVio;

/**
 * This class is intended to contain all application constants.
 */
public final class AppConstants
{
    // ------------------------------------------------------------------------------------------------
    //  Application independent contants
    // ------------------------------------------------------------------------------------------------
    /** Screen width */
    public static int screenWidth = 0;
    
    /** Screen height */
    public static int screenHeight = 0;
    
    
    // ------------------------------------------------------------------------------------------------
    //  Application dependent constants
    // ------------------------------------------------------------------------------------------------
    /** Application ID */
    public static final String appId = ApplicationMidlet.appId;
    
    /** Store name */
    public static final String storeName = ApplicationMidlet.store;
}
