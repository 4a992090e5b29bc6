/*
 * Tests the release article object, built from a generic data object whose "data" value is a JSON
 * string. MainActivity is started first and an article-update listener is registered on it. That
 * way, marking the article read can be seen as exactly one update callback, next to the recorded
 * opened timestamp. Further objects, built by the same helper, check that an expired or
 * non-numeric expiration makes the article invalid, and that a link title without a link URL gives
 * no link.
 */
package com.pelrivo.library.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.library.activity.MainActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReleaseArticleDataObjectTest {

    /**
     * Wraps the JSON under the keys "did" and "data". The same id "900" is used both as the data
     * object's id and as its "did" value.
     */
    private static ReleaseArticleDataObject releaseArticle(String data) {
        Map<String, String> values = new HashMap<>();
        values.put("did", "900");
        values.put("data", data);
        return new ReleaseArticleDataObject(new DataObject("900", values));
    }

    @Test
    public void openingTheReleaseArticleIsKeptAndUpdatesTheArticles() {
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system creates the manifest's providers
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // A one-element array, because the lambda below may only capture effectively final locals
        // but must still count.
        final int[] updates = {0};
        activity.addArticleUpdateListener(() -> updates[0]++);
        // The current Unix time in seconds plus one hour, so the article is not yet expired. For
        // example, 1,700,000,000,000 ms becomes 1,700,000,000 s, and the expiration is
        // 1,700,003,600.
        long future = System.currentTimeMillis() / 1000 + 3600;
        ReleaseArticleDataObject article = releaseArticle("{\"t\":\"Neu in 3.0.7\",\"expiration\":\"" + future
                + "\",\"linkUrl\":\"https://example.org/neu\",\"linkTitle\":\"Mehr\"}");

        assertTrue(article.isValid());
        assertTrue(article.hasLink());
        assertFalse(article.isRead());
        // This single call is what the next three asserts depend on: read state, opened timestamp
        // and exactly one listener callback.
        article.setToRead();
        assertTrue(article.isRead());
        assertTrue(ReleaseArticleDataObject.openedTimestamp() > 0);
        assertEquals(1, updates[0]);

        // An expiration of 1000 seconds is long past, so the article is invalid even without a
        // title or link.
        assertFalse(releaseArticle("{\"expiration\":\"1000\"}").isValid());
        // A non-numeric expiration also makes the article invalid.
        assertFalse(releaseArticle("{\"expiration\":\"bald\",\"linkTitle\":\"Mehr\"}").isValid());
        // A link title alone, without "linkUrl", gives no link.
        assertFalse(releaseArticle("{\"linkTitle\":\"Mehr\"}").hasLink());
        main.pause(); // in the background the app stops its data updates, which would outlive this test
    }
}
