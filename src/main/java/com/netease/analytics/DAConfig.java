/*
 * Holds process-wide SDK settings in one lazily created instance. It holds a TLS socket factory
 * built once at construction, plus timeout, batch-size, logging and enabled flags. Only the
 * enabled flag has a setter; the other values keep their initial values for the life of the
 * process.
 */
package com.netease.analytics;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.netease.analytics.log.Logger;

/**
 * Configurable parameters
 */
public class DAConfig {
    public static final String EMPTY_STRING = "";

    /* data members */
    private SSLSocketFactory sslSocketFactory;
    /**
     * Fixed at 15000 with no setter, so callers of getTimeout always see this value.
     */
    private long timeout = 15000;
    private int maxBatchSize = 100;
    private boolean debugEnabled = false;
    private boolean verboseEnabled = false;
    private boolean enabled = true;


    private DAConfig() {

        SSLContext sslContext = null;
        SSLSocketFactory sslSocketFactory = null;
        try {
            // Passing null for all three init arguments makes the context use the platform's
            // default key managers, trust managers and random source.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // On failure the field stays null, so any caller of getSslSocketFactory must handle a
            // null factory.
            sslContext = null;
            sslSocketFactory = null;
            Logger.warn("DAConfig.Conf", "System has no SSL support. Built-in events editor " + "will not be available", e);
        }
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * Singleton holder.
     */
    private static class ConfigHolder {
        /**
         * Holder idiom: the JVM builds INSTANCE on first access to ConfigHolder, which only
         * getInstance triggers, giving lazy, thread-safe creation without locking.
         */
        private static final DAConfig INSTANCE = new DAConfig();
    }

    public static DAConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * Setter and getter
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public int getMaxBatchSize() {
        return this.maxBatchSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isVerboseEnabled() {
        return verboseEnabled;
    }

}
