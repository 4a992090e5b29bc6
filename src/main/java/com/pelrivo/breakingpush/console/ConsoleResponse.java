package com.pelrivo.breakingpush.console;

/**
 * The console's answer: error 0 or more is success, below 0 a failure described by errDescr.
 */
public class ConsoleResponse {
    public int error;
    public String errDescr;
}
