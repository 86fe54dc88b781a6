package unnamed;

/** The app's log (android.util.Log under the tag "javchess"). */
public final class AppLog {
    private AppLog() {
    }

    public static void warn(String message) {
        android.util.Log.w("javchess", message);
    }
}
