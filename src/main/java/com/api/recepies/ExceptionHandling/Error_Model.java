/*
 * Holds the single success code read from the upload answer; it has a getter but no setter.
 */
package com.api.recepies.ExceptionHandling;

/**
 * Answer of upload_exception.php: success is 0 once the reports are stored.
 */
public class Error_Model {
    int success;

    public int getSuccess() {
        return success;
    }
}
