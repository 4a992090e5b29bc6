package com.pelrivo.breakingpush.libraryconfiguration;

import java.util.Map;

/**
 * Told the device's push configuration, keyed by display names, whenever it changes.
 */
public interface PushConfigurationUpdateListener {
    void onPushConfigurationUpdated(Map<String, String> configuration);
}
