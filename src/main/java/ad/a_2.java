/*
 * Declares a two-string call that may throw IOException, a string Task, a listener registration
 * and getToken.
 */
package ad;

import java.io.IOException;

import com.google.android.gms.tasks.Task;

public interface a_2 {
    void a(String first, String second)
            throws IOException;

    Task<String> b();

    void c(a_3 listener);

    interface a_3 {
    }

    String getToken();
}
