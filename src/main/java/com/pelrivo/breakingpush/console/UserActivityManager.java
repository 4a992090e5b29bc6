package com.pelrivo.breakingpush.console;

/**
 * Reports the user's activity (app closed, app opened from a push's deep link) to the console.
 */
public class UserActivityManager {
    private static UserActivityManager instance;

    public static UserActivityManager getInstance() {
        if (instance == null) {
            instance = new UserActivityManager();
        }
        return instance;
    }

    public void onApplicationClose() {
        ConsoleManager.getInstance().sendUserActivity("CLOSE", null);
    }

    public void onApplicationOpenedByDeepLink(String serverId) {
        ConsoleManager.getInstance().sendUserActivity("DEEPLINK_OPEN", serverId);
    }
}
