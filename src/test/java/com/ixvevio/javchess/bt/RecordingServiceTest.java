package com.ixvevio.javchess.bt;

import static org.junit.Assert.assertTrue;
import static unnamed.BoardRecordingTest.await;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import board.DgtBoardStandIn;
import com.ixvevio.javchess.JavchessApp;
import com.ixvevio.javchess.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import unnamed.ActionDispatcher;
import unnamed.BoardViewModel;

/** Recording service: a recording starts the service, whose notification follows the moves played on the board. */
@RunWith(RobolectricTestRunner.class)
public class RecordingServiceTest {

    private static String shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the one the service is expected to post; null means nothing has
        // been posted yet, which the first wait relies on.
        Notification notification = Shadows.shadowOf(manager).getNotification(1);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void theNotificationFollowsTheMoves() {
        JavchessApp app = (JavchessApp) RuntimeEnvironment.getApplication();
        DgtBoardStandIn.install();
        new ActionDispatcher(new BoardViewModel(app.getContainer()), (byte) 6).invoke();
        // Peeking waits without consuming the intent, so getNextStartedService can then take it
        // and the service is built from the exact intent the dispatch sent.
        await(() -> Shadows.shadowOf(app).peekNextStartedService() != null);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        ServiceController<RecordingService> service =
                Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
        await(() -> shown() != null);
        assertTrue(shown(), shown().startsWith(app.getString(R.string.notif_waiting)));
        DgtBoardStandIn.play(new String[] {"e2e4"});
        // The title counts plies in Spanish and the text shows the last move: after e2e4 it is "1
        // jugada | 1. e4", after e7e5 "2 jugadas | 1... e5".
        await(() -> shown().startsWith("1 jugada | 1. e4"));
        DgtBoardStandIn.play(new String[] {"e7e5"});
        await(() -> shown().startsWith("2 jugadas | 1... e5"));
        service.destroy();
        assertTrue(service.get().job.isCancelled());
    }
}
