/*
 * Serves remote video-selection calls as a single shared instance that forwards each request to a
 * native JNI wrapper. The constructor creates the wrapper and tries once to load the native
 * library, and each native-backed method checks that result first. initialize stores the caller's
 * context and model folder, then initModel initializes the native kit lazily under the instance
 * lock. destroy unloads the models and clears the initialized flag, so the next call initializes
 * again. Depending on the method, a failure surfaces either as a RemoteException or as a -1 return
 * value.
 */
package com.huawei.hms.videoeditor.ai.videoselection;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;
import com.huawei.hms.videoeditor.ai.loader.utils.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

/**
 * Remote delegate service implement
 */
public class VideoSelectionImpl extends IRemoteVideoSelectionDelegate.Stub {
    /**
     * Key that initialize writes into the caller's options bundle, with ML_SDK_VERSION_VALUE
     * followed by a fixed suffix as its value.
     */
    private static final String ML_SDK_VERSION = "com.huawei.hms.client.service.name:video-editor-ai";

    private static final String ML_SDK_VERSION_VALUE = "video-editor-ai-videoselection:";

    /**
     * Model folder passed to initializeKit; initialize sets it and rejects an empty value.
     */
    private String folderPath = "";

    /**
     * Set only by initialize; analyzeVideo, analyzeVideoAndTrim and getTrimIn throw while it is
     * still null.
     */
    private Context mContext = null;

    private static final int MODEL_LEVEL = 2;

    /**
     * Assigned once in the constructor from loadLibrary and never changed, so a failed load
     * disables every native-backed method for the life of this instance.
     */
    private boolean isLibraryLoaded = false;

    private static final String TAG = "VideoSelection_VideoSelectionImpl";

    /**
     * Set inside the synchronized initModel and cleared by destroy, which makes the next call
     * reinitialize the kit.
     */
    private boolean isInitialized = false;

    private VideoSelectionJNI videoSelectionJNI = null;

    /**
     * Created on first access through Holder, so the native library load in the constructor runs
     * when the instance is first requested.
     */
    public static VideoSelectionImpl getInstance() {
        return VideoSelectionImpl.Holder.sInstance;
    }

    /**
     * Returns true when the kit is already initialized or initializes now. The synchronized lock
     * keeps concurrent binder calls from running initializeKit twice.
     */
    private synchronized boolean initModel(){
        try {
            if(!isInitialized) {
                // The flag is set only after the native call succeeds, so a failed initializeKit
                // returns false and is retried on the next call.
                videoSelectionJNI.initializeKit(folderPath);
                isInitialized = true;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize failed "+e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void analyzeVideo(String filePath) throws RemoteException {
        SmartLog.d(TAG, "analyzeVideo|Enter!");
        // Checks run in a fixed order: argument, context, library, then model. The first one that
        // fails throws.
        if (filePath.isEmpty()) {
            SmartLog.e(TAG, "analyzeVideo|videoPath is null");
            throw new RemoteException("Argument:videoPath must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "analyzeVideo|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "analyzeVideo|library not loaded");
            throw new RemoteException("analyzeVideo|library not loaded");
        }
        if (!initModel()) {
            SmartLog.e(TAG, "analyzeVideo|initialize failed");
            throw new RemoteException("analyzeVideo|initialize failed");
        }
        // Wall-clock timing is taken only for the log line and does not affect the call.
        long startTime = System.currentTimeMillis();
        videoSelectionJNI.analyzeVideo(filePath);
        long timeCost = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG, "videoSelection analyzeVideo timeCost: " + timeCost + "ms");
    }

    @Override
    public long analyzeVideoAndTrim(String filePath, long elementDuration) throws RemoteException {
        SmartLog.d(TAG, "analyzeVideoAndTrim Enter!");
        if (filePath.isEmpty()) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|filePath is null");
            throw new RemoteException("Argument:filePath must be mandatory");
        }
        // A duration of zero passes this check; only negative values are rejected.
        if (elementDuration < 0) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|elementDuration < 0");
            throw new RemoteException("Argument:elementDuration must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }
        // Here a missing library or a failed initialization returns -1 instead of throwing,
        // whereas bad arguments still throw.
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|library not loaded");
            return -1;
        }
        if(!initModel()){
            return -1;
        }
        long startTime = System.currentTimeMillis();
        long res = videoSelectionJNI.analyzeVideoAndTrim(filePath,elementDuration);
        long timeCost = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG, "videoSelection analyzeVideoAndTrim timeCost: " + timeCost + "ms result "+res);
        return res;
    }

    @Override
    public int destroy() throws RemoteException{
        // Returns -1 when the library is missing or nothing is initialized, so a second destroy in
        // a row returns -1. A return of 1 means the models were unloaded.
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "unloadModels|library not loaded");
            return -1;
        }
        if(!isInitialized){
            SmartLog.i(TAG, "already destroyed");
            return -1;
        }
        videoSelectionJNI.unloadModels();
        // Clearing the flag makes the next initModel call run initializeKit again.
        isInitialized = false;
        SmartLog.i(TAG, "destroy...");
        return 1;
    }

    @Override
    public void extractFeature(Bitmap img, String imgId, int feature_index) throws RemoteException{
        // No context check runs here, unlike analyzeVideo.
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "extractFeature|library not loaded");
            throw new RemoteException("extractFeature|library not loaded");
        }
        initModel();
        videoSelectionJNI.extractFeature(img,imgId,feature_index);
    }

    @Override
    public void extractFeatureFromVideo(String filePath) throws RemoteException {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "extractFeatureFromVideo|library not loaded");
            throw new RemoteException("extractFeatureFromVideo|library not loaded");
        }
        initModel();
        videoSelectionJNI.extractFeatureFromVideo(filePath);
    }

    @Override
    public float[] getFeature(String[] imgId) throws RemoteException {
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "getFeature|library not loaded");
            throw new RemoteException("getFeature|library not loaded");
        }
        initModel();
        return videoSelectionJNI.getFeature(imgId);
    }

    @Override
    public int getFeatureNum() throws RemoteException{
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "getFeatureNum|library not loaded");
            // -1 signals a missing library. Otherwise the count comes straight from the native
            // side.
            return -1;
        }
        initModel();
        return videoSelectionJNI.getFeatureNum();
    }

    @Override
    public int getFeatureDim() throws RemoteException{
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "getFeatureDim|library not loaded");
            // Uses the same -1 convention as getFeatureNum for a missing library.
            return -1;
        }
        initModel();
        return videoSelectionJNI.getFeatureDim();
    }

    @Override
    public long getTrimIn(String filePath,long elementDuration) throws RemoteException{
        SmartLog.d(TAG, "getTrimIn|Enter!");
        if (filePath.isEmpty()) {
            SmartLog.e(TAG, "getTrimIn|videoPath is null");
            throw new RemoteException("Argument:videoPath must be mandatory");
        }
        if (elementDuration < 0) {
            SmartLog.e(TAG, "getTrimIn|elementDuration < 0");
            throw new RemoteException("Argument:elementDuration must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "getTrimIn|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "getTrimIn|library not loaded");
            return -1;
        }
        if(!initModel()){
            return -1;
        }
        long startTime = System.currentTimeMillis();
        long res = videoSelectionJNI.getTrimIn(filePath,elementDuration);
        long timeCost = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG, "videoSelection getTrimIn timeCost: " + timeCost + "ms result "+res);
        return res;
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        // A constant that needs neither the library nor initialization.
        return MODEL_LEVEL;
    }

    @Override
    public int initialize(IObjectWrapper context, VideoSelectionOptionsParcel optionsParcel) throws RemoteException {
        // The context is stored before any check, so it is kept even when initialize later returns
        // -1.
        mContext = (Context) ObjectWrapper.unwrap(context);
        Bundle bundle = optionsParcel.bundle;
        // The bundle is modified in place when present; a null bundle is skipped.
        if (bundle != null) {
            bundle.putString(ML_SDK_VERSION, ML_SDK_VERSION_VALUE + "1.9.0.300");
        }
        SmartLog.i(TAG,"initialize|[huawei_module_videoeditor_videoselection]|[10900300]");
        // The folder is stored before it is validated. An empty path returns -1 without loading
        // any models.
        folderPath = optionsParcel.folderPath;
        if(TextUtils.isEmpty(folderPath)){
            return -1;
        }
        //判断是否so已经加载
        if (!isLibraryLoaded) {
            SmartLog.e(TAG, "analyzeVideo|library not loaded");
            return -1;
        }
        // Returns 0 on success. It returns -1 for an empty folder, a missing library or a failed
        // kit initialization.
        if(!initModel()){
            return -1;
        }
        return 0;
    }

    /**
     * Private so that only Holder constructs the instance; the library load happens exactly here.
     */
    private VideoSelectionImpl(){
        videoSelectionJNI = new VideoSelectionJNI();
        isLibraryLoaded = videoSelectionJNI.loadLibrary();
    }

    /**
     * Holder idiom: JVM class initialization creates sInstance once, thread-safely, on first use.
     */
    private static final class Holder {
        private static VideoSelectionImpl sInstance = new VideoSelectionImpl();
    }
}
