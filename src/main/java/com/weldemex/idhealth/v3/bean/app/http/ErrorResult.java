package com.weldemex.idhealth.v3.bean.app.http;

/**
 * The server's error body: {"error":{"code":..,"message":".."}}.
 */
public class ErrorResult {

    public Error error;

    /**
     * An error's code and message.
     */
    public static class Error {

        public int code;
        public String message;
    }
}
