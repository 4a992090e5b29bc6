package com.pelrivo.breakingpush.console;

/**
 * States of a received push that are reported to the console.
 */
public enum PushState {
    RECV, OPEN, DEL, BTN1, BTN2, BTN3, IMG_BTN
}
