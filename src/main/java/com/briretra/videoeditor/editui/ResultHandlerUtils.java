/*
 * Routes activity results to handlers keyed by request code. init stores the context and fills a
 * SparseArray with handlers for codes 100 to 103. onActivityResult looks the code up and forwards
 * the result code and Intent with that stored context. Before init the array is null, so results
 * are dropped, and codes without a handler are ignored.
 */
package com.briretra.videoeditor.editui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.ToastUtils;

import java.util.ArrayList;

public class ResultHandlerUtils {
    private static final String TAG = "ResultHandlerUtils";
    private Context mContext;

    private SparseArray<ActivityResultHandler> registeredActivityResultHandlers;


    public void init(Context context) {
        mContext = context;
        registerAllResultHandlers();
    }


    private interface ActivityResultHandler {
        void onActivityResult(Context context, int resultCode, Intent data);
    }


    /**
     * The handler fields are initialized when the object is constructed, before init can call
     * this, so every value registered here is non-null.
     */
    private void registerAllResultHandlers() {
        registerActivityResultHandler(100, cameraResultHandler);
        registerActivityResultHandler(101, albumResultHandler);
        registerActivityResultHandler(102, mSpliceResultHandler);

        registerActivityResultHandler(103, mGetMusicResultHandler);
    }

    private void registerActivityResultHandler(int requestCode, ActivityResultHandler handler) {
        if (registeredActivityResultHandlers == null) {
            registeredActivityResultHandlers = new SparseArray<>();
        }
        // SparseArray.put replaces any handler already stored under the same code, so registering
        // a code twice keeps only the last handler.
        registeredActivityResultHandlers.put(requestCode, handler);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (registeredActivityResultHandlers != null) {
            ActivityResultHandler handler = registeredActivityResultHandlers.get(requestCode);
            if (handler != null) {
                handler.onActivityResult(mContext, resultCode, data);
            }
        }


    }


    /**
     * Request 102: on RESULT_OK it only shows a toast; other result codes are ignored.
     */
    private ActivityResultHandler mSpliceResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.toastLong(context, "点击了========mSpliceResultHandler========");

            }
        }


    };


    /**
     * Request 100: on RESULT_OK it reads the video and picture path extras from the result Intent,
     * logs both and shows a toast.
     */
    private ActivityResultHandler cameraResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> slices = new ArrayList<>();
                String cameraUrl = data.getStringExtra("intent_key_video_path");
                String pictureUrl = data.getStringExtra("intent_key_picture_path");
                slices.add(cameraUrl);
                slices.add(pictureUrl);
                LogUtils.d(TAG, String.format("Video path：%s,Picture path：%s", cameraUrl, pictureUrl));

                ToastUtils.toastLong(context, "点击了========cameraResultHandler========");

            }

        }
    };


    private ActivityResultHandler albumResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.toastLong(context, "点击了========albumResultHandler========");

            }
        }
    };


    /**
     * Request 103: unlike the other handlers it checks for a null Intent and returns before
     * showing the toast.
     */
    private ActivityResultHandler mGetMusicResultHandler = new ActivityResultHandler() {
        @Override
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                ToastUtils.toastLong(context, "点击了========mGetMusicResultHandler========");


            }
        }
    };


}
