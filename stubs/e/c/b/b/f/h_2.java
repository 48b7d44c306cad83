// Stand-in for Firebase's task, which no registry here serves, under the name that AppConfig calls:
// b(activity, listener) calls the listener on the main looper, q() tells success, m() the result.
package e.c.b.b.f;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class h_2<T> {
    private final boolean successful;
    private final T result;

    public h_2(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public void b(Activity activity, c<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }

    public boolean q() {
        return successful;
    }

    public T m() {
        return result;
    }
}
