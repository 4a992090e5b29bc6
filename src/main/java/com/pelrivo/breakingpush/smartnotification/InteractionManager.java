/*
 * Keeps one process-wide list of the app's push listeners, made on first use and holding each
 * listener at most once. Internal notification events are turned into public ones and offered to
 * every listener, and the caller learns whether any of them handled the event. Registering,
 * unregistering and notifying all touch the same unsynchronized list.
 */
package com.pelrivo.breakingpush.smartnotification;

import com.pelrivo.breakingpush.NotificationEvent;
import com.pelrivo.breakingpush.NotificationType;
import com.pelrivo.breakingpush.smartnotification.listeners.KonsolePushListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands notification events to the app's KonsolePushListeners as public NotificationEvents.
 */
public class InteractionManager {
    private static InteractionManager instance;
    private final List<KonsolePushListener> listeners = new ArrayList<>();

    public static InteractionManager getInstance() {
        if (instance == null) {
            instance = new InteractionManager();
        }
        return instance;
    }

    public void registerListener(KonsolePushListener listener) {
        // contains uses equals, so registering the same listener twice leaves a single entry and a
        // single callback per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(KonsolePushListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return true when a listener handled the event. Events without a public counterpart (details
     * shown or hidden) reach no listener.
     */
    boolean notifyListeners(NotificationType type, NotificationEventInternal event, String reference, String actionData, String payload) {
        NotificationEvent publicEvent;
        // DELETE is mapped by hand because its public name, DELETED, differs from the internal
        // one.
        if (event == NotificationEventInternal.DELETE) {
            publicEvent = NotificationEvent.DELETED;
        } else {
            try {
                // The other events map by identical name. Any name that NotificationEvent lacks
                // throws IllegalArgumentException, and the event is then reported as unhandled
                // without reaching a listener.
                publicEvent = NotificationEvent.valueOf(event.name());
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        boolean handled = false;
        // Iterating over a copy lets a listener register or unregister during its callback without
        // a ConcurrentModificationException.
        for (KonsolePushListener listener : new ArrayList<>(listeners)) {
            // The listener is called before the || so that every listener still sees the event
            // after an earlier one has handled it.
            handled = listener.onNotificationEvent(type, publicEvent, reference, actionData, payload) || handled;
        }
        return handled;
    }
}
