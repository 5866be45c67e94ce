/*
 * Stand-in for ShareSDK's Platform. Only lets the code run: no platform client (QQ, WeChat,
 * Weibo) is installed on this device, so isClientValid is false, nothing is ever authorised, and
 * showUser and share end in the listener's onError.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    // Action codes passed to the listener; callers do not read them.
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Authorisation cannot happen without the client, so this ends in onError at once.
     */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " client is not installed, cannot authorise"));
        }
    }

    /**
     * Nothing is sent; this ends in onError at once.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new Throwable(name + " client is not installed, cannot share"));
        }
    }

    /**
     * Accepts the share fields; nothing reads them, since no share is ever sent.
     */
    public static class ShareParams {

        public void setShareType(int shareType) {
        }

        public void setText(String text) {
        }

        public void setTitle(String title) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }
    }
}
