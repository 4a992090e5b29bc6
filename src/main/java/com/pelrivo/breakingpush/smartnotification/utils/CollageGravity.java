package com.pelrivo.breakingpush.smartnotification.utils;

/**
 * Where a collage notification puts its three small pictures around the main one.
 */
public enum CollageGravity {
    LEFT, RIGHT, TOP, BOTTOM
}
