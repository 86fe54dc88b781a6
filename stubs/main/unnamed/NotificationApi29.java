// Stand-in for androidx.core NotificationCompatBuilder.Api29Impl.
package unnamed;

import android.app.Notification;

public final class NotificationApi29 {
    private NotificationApi29() {}

    public static void setContextualActionsFlag(Notification.Builder builder) {
        builder.setAllowSystemGeneratedContextualActions(true);
    }

    public static void setBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
