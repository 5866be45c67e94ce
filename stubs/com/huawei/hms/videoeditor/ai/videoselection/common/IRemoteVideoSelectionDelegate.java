// Stand-in for the Huawei video editor AI SDK's IRemoteVideoSelectionDelegate (binary SDK, not available here).
// Run-only: the remote-delegate interface VideoSelectionImpl implements; Stub is an in-process Binder.
package com.huawei.hms.videoeditor.ai.videoselection.common;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;

/**
 * Stub has no asInterface or onTransact, unlike an AIDL-generated Stub, so implementations answer
 * only direct Java calls, never calls across processes.
 */
public interface IRemoteVideoSelectionDelegate extends IInterface {

    void analyzeVideo(String filePath) throws RemoteException;

    long analyzeVideoAndTrim(String filePath, long elementDuration) throws RemoteException;

    int destroy() throws RemoteException;

    void extractFeature(Bitmap img, String imgId, int featureIndex) throws RemoteException;

    void extractFeatureFromVideo(String filePath) throws RemoteException;

    float[] getFeature(String[] imgId) throws RemoteException;

    int getFeatureNum() throws RemoteException;

    int getFeatureDim() throws RemoteException;

    long getTrimIn(String filePath, long elementDuration) throws RemoteException;

    int getModelLevel() throws RemoteException;

    int initialize(IObjectWrapper context, VideoSelectionOptionsParcel optionsParcel) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteVideoSelectionDelegate {

        public Stub() {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
