// Stand-in for NotificationCompat (androidx.core:core, an AAR): called members only, on the framework classes.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.core's NotificationCompat (an AAR): a Builder over the framework's
 * Notification.Builder (with its channel id) and the big-text style.
 */
public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int GROUP_ALERT_ALL = 0;

    protected NotificationCompat() {
    }

    /** Builds a framework Notification for a channel. */
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(@NonNull Context context, @NonNull String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setContentTitle(@Nullable CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(@Nullable CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSubText(@Nullable CharSequence text) {
            builder.setSubText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setLargeIcon(@Nullable Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(@Nullable PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setGroup(@Nullable String groupKey) {
            builder.setGroup(groupKey);
            return this;
        }

        /** Sound and vibrate only the first time this notification id is posted. */
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /** Which notifications of a group sound (0: all of them). */
        public Builder setGroupAlertBehavior(int groupAlertBehavior) {
            builder.setGroupAlertBehavior(groupAlertBehavior);
            return this;
        }

        public Builder setChannelId(@NonNull String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        /** Priority for versions before channels; kept on the notification as the framework does. */
        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder addAction(int icon, @Nullable CharSequence title, @Nullable PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        public Builder setStyle(@Nullable Style style) {
            builder.setStyle(style == null ? null : style.frameworkStyle());
            return this;
        }

        @NonNull
        public Notification build() {
            return builder.build();
        }
    }

    /** A notification style. */
    public abstract static class Style {
        abstract Notification.Style frameworkStyle();
    }

    /** Shows a long text when the notification is expanded. */
    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle() {
        }

        public BigTextStyle bigText(@Nullable CharSequence text) {
            style.bigText(text);
            return this;
        }

        @Override
        Notification.Style frameworkStyle() {
            return style;
        }
    }

    /** Shows up to five lines when the notification is expanded. */
    public static class InboxStyle extends Style {
        private final Notification.InboxStyle style = new Notification.InboxStyle();

        public InboxStyle() {
        }

        public InboxStyle addLine(@Nullable CharSequence line) {
            style.addLine(line);
            return this;
        }

        @Override
        Notification.Style frameworkStyle() {
            return style;
        }
    }
}
