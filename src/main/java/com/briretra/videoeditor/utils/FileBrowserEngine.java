/*
 * Wraps one ContentResolver query whose URI, projection, selection and sort order are set through
 * a fluent Builder. The Builder creates the engine up front and each setter writes straight into
 * it. build() hands that same instance back through the static IMPL strategy, so setters called
 * after build() still change the returned engine. query() passes the stored fields through with no
 * selection arguments.
 */
package com.briretra.videoeditor.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileBrowserEngine {
    static final FileBrowserEngineImpl IMPL;
    private Context mContext = null;
    private String[] mFileColumns = null;
    private String mSelection = null;
    private String mSortOrder = null;
    private Uri mFileUri = null;

    interface FileBrowserEngineImpl {
        FileBrowserEngine build(Builder builder);
    }

    static {
        IMPL = new FileBrowserEngineBase();
    }

    private FileBrowserEngine() {
    }

    /**
     * Returns null when the Builder was given a null context; otherwise the cursor comes straight
     * from the resolver, and the caller is responsible for closing it.
     */
    public Cursor query() {
        if (mContext != null) {
            Cursor cur = mContext.getContentResolver()
                    .query(mFileUri, mFileColumns, mSelection, null,
                            mSortOrder);
            return cur;
        }
        return null;
    }

    static class FileBrowserEngineBase implements FileBrowserEngineImpl {

        @Override
        public FileBrowserEngine build(Builder builder) {
            return builder.mBrowserEngine;
        }
    }

    public static class Builder {
        FileBrowserEngine mBrowserEngine;

        public Builder(Context context) {
            mBrowserEngine = new FileBrowserEngine();
            mBrowserEngine.mContext = context;
        }

        public Builder setFileColumns(String[] fileColumns) {
            mBrowserEngine.mFileColumns = fileColumns;
            return this;
        }

        public Builder setSortOrder(String sortOrder) {
            mBrowserEngine.mSortOrder = sortOrder;
            return this;
        }

        public Builder setUri(Uri uri) {
            mBrowserEngine.mFileUri = uri;
            return this;
        }

        public Builder setSelection(String selection) {
            mBrowserEngine.mSelection = selection;
            return this;
        }

        public FileBrowserEngine build() {
            return IMPL.build(this);
        }
    }
}
