/*
 * Runs ReviewTaskHelper against a service that is bound through Robolectric's shadow application.
 * The first test routes the review intent to StandInReviewService's binder, issues two review-flow
 * requests and checks that both reach a single connection. The second test makes the action
 * unbindable and expects the task to fail.
 */
package inappreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StandInReviewService;

@RunWith(RobolectricTestRunner.class)
public class ReviewTaskHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The intent has an explicit package. In the first test this one instance is both registered
     * with the shadow and handed to the helper, so binding it resolves to the registered service.
     */
    private final Intent intent = new Intent("review").setPackage("store");

    // the helper's own thread runs by itself; the service connection arrives on the main looper
    private static void await(Task<?> task) throws InterruptedException {
        // Polls for up to 1000 rounds of 10 ms each, about ten seconds, draining the main looper
        // every round. On timeout it returns without failing, so callers assert completion
        // themselves.
        for (int i = 0; i < 1000 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void reviewRequestCompletesWithTheServiceAnswer() throws InterruptedException {
        ComponentName name = new ComponentName(app, StandInReviewService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name,
                Robolectric.setupService(StandInReviewService.class).onBind(intent));
        ReviewTaskHelper helper = new ReviewTaskHelper(app, intent);

        Task<Bundle> first = helper.requestReviewFlow();
        await(first);
        Task<Bundle> second = helper.requestReviewFlow();
        await(second);

        assertTrue(first.isSuccessful());
        assertEquals(app.getPackageName(), first.getResult().getString("package_name"));
        assertEquals(1, first.getResult().getInt("request_count"));
        // the second request reuses the bound service
        assertEquals(2, second.getResult().getInt("request_count"));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void failedBindFailsTheTask() throws InterruptedException {
        shadowOf(app).declareActionUnbindable("review");
        Task<Bundle> task = new ReviewTaskHelper(app, intent).requestReviewFlow();
        await(task);

        // isComplete is checked first because await gives up silently, and a task that was still
        // pending would otherwise pass as a failure.
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
    }
}
