/*
 * Callback contract for downloading a file tied to an FGame. It reports the start with the target
 * file, then progress updates, then either success with the file, or failure with a message and a
 * file the handler may delete.
 */
package com.briretra.videoeditor.data.download;

import com.briretra.videoeditor.data.entity.FGame;

import java.io.File;

public  interface ReqProgressCallBack
{
    /**
     * 开始下载
     */
    public void onDownLoadStart(FGame fGame, File file);
    /**
     * 下载进度
     * @param progress
     */
    public void onProgressUpdate(FGame fGame, float progress);
    /**
     * 下载成功
     */
    public void onDownLoadSuccess(FGame fGame, File file);
    /**
     * 下载失败
     */
    public void onDownLoadFail(FGame fGame, String tip, File deleteMe);
}
