// Stand-in for the maker's websocket client library (not served): a message that could not be sent.
package com.mk.fcmsdk.websocket.response;

public class ErrorResponse {
    private String data;
    private Throwable cause;

    public ErrorResponse(String data, Throwable cause) {
        this.data = data;
        this.cause = cause;
    }

    public void release() {
        data = null;
        cause = null;
    }
}
