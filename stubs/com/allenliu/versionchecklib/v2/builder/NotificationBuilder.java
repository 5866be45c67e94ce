// Replaces CheckVersionLib's com.allenliu.versionchecklib.v2.builder.NotificationBuilder. Small
// working replacement: the look of the progress notification shown while downloading.
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {

    boolean ringtone;
    int icon;
    String ticker;
    String contentTitle;
    String contentText;

    private NotificationBuilder() {
    }

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    /**
     * Plays the default sound once when the notification first appears (before Android 8; from
     * 8 on the sound belongs to the notification channel, which is silent).
     */
    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }
}
