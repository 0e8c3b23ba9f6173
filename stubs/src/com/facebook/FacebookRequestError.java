// Stand-in for the Facebook Android SDK (see README): the error of a Graph request.
package com.facebook;

public final class FacebookRequestError {
    private final int requestStatusCode;
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(int requestStatusCode, String errorType, String errorMessage) {
        this.requestStatusCode = requestStatusCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "{HttpStatus: " + requestStatusCode + ", errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
