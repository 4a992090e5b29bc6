/*
 * Subscription reply; callers treat an error of zero or higher as success.
 */
package com.pelrivo.library.util.backend;

public class BackendResponse {
    public int error;
    public String errDescr;
}
