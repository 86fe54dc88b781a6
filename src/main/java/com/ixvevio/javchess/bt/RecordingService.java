/*
 * Foreground service that keeps one long-running coroutine going. Every start command creates a
 * low-importance notification channel, posts a silent, ongoing notification and enters the
 * foreground. Only the first start command launches GameTaskCoroutine in a supervisor scope on the
 * main dispatcher; later ones find the job set and return. onDestroy cancels that job and then the
 * scope's supervisor. buildNotification fills a Notification.Builder field by field and finishes
 * with settings that keep it silent.
 */
package com.ixvevio.javchess.bt;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.ixvevio.javchess.JavchessApp;
import com.ixvevio.javchess.MainActivity;
import com.ixvevio.javchess.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import unnamed.AppContainer;
import unnamed.Errors;
import unnamed.GameTaskCoroutine;
import unnamed.NotificationApi36;
import unnamed.ArraySet;

public final class RecordingService extends Service {

    /**
     * Null until the first start command launches the task; once set, later start commands skip
     * launching.
     */
    public Job job;
    /**
     * With a supervisor job, one failing child does not cancel the scope, and launched work starts
     * on the main thread.
     */
    public final CoroutineScope scope;

    public RecordingService() {
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(supervisor.plus(Dispatchers.getMain()));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by start commands.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // Creating a channel whose id already exists only updates its name and description, so
        // repeating this on each start is harmless.
        NotificationChannel channel = new NotificationChannel(
                "javchess_recording",
                getString(R.string.notif_channel),
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(getString(R.string.notif_channel_desc));
        channel.setShowBadge(false);

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        String title = getString(R.string.notif_waiting);

        Notification notification = buildNotification(title, "");

        // Id 1 names this notification; posting again with id 1 replaces it rather than adding a
        // second one.
        startForeground(1, notification);

        if (this.job != null) {
            // START_STICKY, so the system may recreate the service after killing it.
            return START_STICKY;
        }

        Application application = getApplication();
        // Android runs the Application's onCreate before any service starts, so the container is
        // set by this point.
        AppContainer container = ((JavchessApp) application).getContainer();
        GameTaskCoroutine continueRecordingUseCase =
                new GameTaskCoroutine(container, this, null, (byte) 25);

        // Keeping the job lets onDestroy cancel it and makes later start commands skip launching.
        this.job = BuildersKt.launch(
                scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                continueRecordingUseCase
        );

        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // The task is cancelled first, then the supervisor, which stops any other coroutine in the
        // scope; after that the scope cannot launch again.
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        Job scopeJob = this.scope.getCoroutineContext().get(Job.Key);
        if (scopeJob != null) {
            scopeJob.cancel(null);
        }
        super.onDestroy();
    }

    /**
     * Title and text must be non-null, since their lengths are read.
     */
    public final Notification buildNotification(String title, String text) {
        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT refreshes an existing
        // matching PendingIntent instead of making a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList people = new ArrayList<>();
        // Title and text are capped at 5120 characters
        CharSequence cappedTitle = title.length() > 5120 ? title.subSequence(0, 5120) : title;
        // For example, a 6000-character text keeps its first 5120 characters, and shorter text
        // passes through unchanged.
        CharSequence cappedText = text.length() > 5120 ? text.subSequence(0, 5120) : text;
        notification.icon = R.drawable.ic_notification;
        // Read back below for setOngoing.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        Bundle extras = new Bundle();
        // The channel id must match the one created in onStartCommand for the notification to be
        // posted.
        Notification.Builder builder = new Notification.Builder(this, "javchess_recording");
        // Fields not set above pass the new Notification's initial values through unchanged;
        // setOngoing gets true from the flag set just before.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(cappedTitle).setContentText(cappedText).setContentInfo(null).setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null,
                        (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0).setProgress(0, 0, false);
        builder.setLargeIcon((Icon) null);
        // PRIORITY_LOW matches the channel's IMPORTANCE_LOW on older releases.
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_LOW);
        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            actionIterator.next();
            Errors.noWhenBranch();
            return null;
        }
        // Shows the timestamp taken from notification.when.
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(Notification.COLOR_DEFAULT);
        // On a secure lock screen a private notification hides its content, and with no public
        // version set only a generic form shows there.
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        if (Build.VERSION.SDK_INT < 28) {
            int size = persons.size();
            ArrayList personUris = new ArrayList<>(size);
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                personIterator.next();
                Errors.noWhenBranch();
                return null;
            }
            int capacity = people.size() + personUris.size();
            ArraySet merged = new ArraySet(capacity);
            merged.addAll(personUris);
            merged.addAll(people);
            people = new ArrayList<>(merged);
        }
        if (!people.isEmpty()) {
            int size = people.size();
            int i = 0;
            while (i < size) {
                Object person = people.get(i);
                i++;
                builder.addPerson((String) person);
            }
        }
        Bundle builderExtras;
        if (invisibleActions.size() > 0) {
            builderExtras = new Bundle();
            Bundle carExtensions = builderExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleBundle = new Bundle();
            if (invisibleActions.size() > 0) {
                if (invisibleActions.get(0) == null) {
                    throw null;
                }
                Errors.noWhenBranch();
                return null;
            }
            carExtensions.putBundle("invisible_actions", invisibleBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleBundle);
            builderExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        } else {
            builderExtras = null;
        }
        builder.setExtras(builderExtras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
        builder.setSettingsText(null);
        builder.setShortcutId(null);
        builder.setTimeoutAfter(0L);
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
        // Clears the sound, defaults, lights and vibration copied earlier from the Notification
        // fields.
        builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                personIterator.next();
                Errors.noWhenBranch();
                return null;
            }
        }
        // These builder methods exist only from API 29, so the check keeps older devices from
        // calling them.
        if (sdk >= 29) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        if (sdk >= 36) {
            NotificationApi36.apply(builder);
        }
        // Make the notification silent
        builder.setVibrate(null);
        builder.setSound(null);
        // defaults is 0 here, so it stays 0.
        builder.setDefaults(notification.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        // GROUP_ALERT_SUMMARY lets only a group summary alert. This notification is not a
        // summary, so it posts without sound or vibration.
        builder.setGroup("silent");
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
        // Only build's result is returned; the Notification object created above just supplied
        // field values to the builder.
        return builder.build();
    }
}
