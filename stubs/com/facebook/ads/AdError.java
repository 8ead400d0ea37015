/*
 * Stand-in for the ad service's error: carries the message of a failed ad request.
 */
package com.facebook.ads;

/**
 * Holds only a message in this stub; the library's AdError also carries an error code read through
 * getErrorCode.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
