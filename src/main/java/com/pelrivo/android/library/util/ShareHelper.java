/*
 * Shares a title and a link by building a plain-text ACTION_SEND intent from a ShareContent and
 * showing it in the system chooser.
 */
package com.pelrivo.android.library.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a title and a link through the system's chooser.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        intent.putExtra(Intent.EXTRA_TEXT, content.url);
        // The title serves both as the message subject and as the chooser's heading.
        activity.startActivity(Intent.createChooser(intent, content.title));
    }

    public static class ShareContent {
        /**
         * Read only by share: title goes to the subject and chooser heading, url to the text body.
         */
        final String title;
        final String url;

        public ShareContent(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
