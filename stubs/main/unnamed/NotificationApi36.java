// Stand-in for androidx.core NotificationCompatBuilder.Api36Impl: asks for no promoted ongoing
// notification. Builder.setRequestPromotedOngoing is API 36, past the SDK this builds against, so
// it is looked up at run time.
package unnamed;

import android.app.Notification;

public final class NotificationApi36 {
    private NotificationApi36() {}

    public static void apply(Notification.Builder builder) {
        try {
            Notification.Builder.class.getMethod("setRequestPromotedOngoing", boolean.class).invoke(builder, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
