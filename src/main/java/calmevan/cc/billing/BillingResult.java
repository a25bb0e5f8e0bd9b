package calmevan.cc.billing;

/**
 * Response codes returned by the billing service.
 */
public enum BillingResult {
    RESULT_OK,
    
    RESULT_USER_CANCELED,
    
    RESULT_SERVICE_UNAVAILABLE,
    
    RESULT_BILLING_UNAVAILABLE,
    
    RESULT_ITEM_UNAVAILABLE,
    
    RESULT_DEVELOPER_ERROR,
    
    RESULT_ERROR;
    
    /**
     * Converts the integer response code into 
     * a corresponding enum value. 
     * @return the matching value, or RESULT_ERROR if the code 
     * is out of range. 
     */ 
    public static BillingResult fromCode(int code) {
        BillingResult[] responses = values();
        // Codes map to constants by declaration order: code 0 is RESULT_OK and code 6 is
        // RESULT_ERROR. Reordering the constants changes every mapping.
        if (code < 0 || code >= responses.length) {
            return RESULT_ERROR;
        }
        return responses[code];
    }
}
