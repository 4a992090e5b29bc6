package com.pelrivo.breakingpush;

/**
 * Thrown by BreakingPush.onApplicationCreate when the manifest meta-data lacks the app id or secret.
 */
public class InitializationException extends Exception {

    public InitializationException(String message) {
        super(message);
    }
}
