/*
 * Turns a raw JSON reply body and an HTTP status code into a ServerResponse through the nested
 * builder. parseResponse fills message, success flag and exception from the JSON. build then
 * replaces missing values with defaults and overrides the message when the status code is 600.
 * Gson maps the JSON keys "error", "success" and "exception" onto the public fields.
 */
package com.zalrobex.weplansdk;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("error")
    @Expose
    public String message;

    @SerializedName("success")
    @Expose
    public boolean successful;

    @SerializedName("exception")
    @Expose
    public String exception;

    public static class ServerResponseBuilder {
        private String message;
        private boolean successful;
        private String exception;
        private int statusCode;

        /**
         * Call this before build(); it is the only way to set statusCode, which otherwise stays 0.
         */
        public ServerResponseBuilder parseResponse(String response, int statusCode) {
            try {
                Gson gson = GsonFactory.Companion.getInstance().getGson();
                // Gson returns null for an empty body, and the next line then throws; the catch
                // block turns that failure, like malformed JSON, into successful = false.
                ServerResponse r = gson.fromJson(response, ServerResponse.class);
                this.message = r.message;
                this.successful = r.successful;
                this.exception = r.exception;
            } catch (Exception e) {
                // Only the flag is reset on failure; message and exception keep whatever they
                // held, so build() fills them with "Undefined" and "" on a fresh builder.
                this.successful = false;
            }

            // The status code is recorded on both the success and the failure path, so the 600
            // check in build() works even when the body did not parse.
            this.statusCode = statusCode;
            return this;
        }


        public ServerResponse build() {

            // For example, {"success":true} with status 200 yields message "Undefined", successful
            // true and exception "".
            if (message == null) {
                message = "Undefined";
            }

            // 600 marks an aborted request
            if (statusCode == 600) {
                // This override runs after the null default, so a status of 600 replaces any
                // parsed message.
                message = ErrorCode.ABORTED.getCode();
            }

            if (exception == null) {
                exception = "";
            }

            return new ServerResponse(this);
        }
    }

    /**
     * Private, so instances come only from the builder or from Gson.
     */
    private ServerResponse(ServerResponseBuilder builder) {
        successful = builder.successful;
        message = builder.message;
        exception = builder.exception;
    }
}
