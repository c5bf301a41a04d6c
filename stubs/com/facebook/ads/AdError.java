// Stand-in for Facebook Audience Network: no ad network here; the error a failed load reports.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * The error code is dropped here, while the library's AdError keeps it for getErrorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
