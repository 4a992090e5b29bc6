/*
 * Holds one private channel identifier constant.
 */
package com.pelrivo.library.util;

public class ChannelHelper {
    private static final String CHANNEL_SWRAKTUELL = "com.example.channel";
}
