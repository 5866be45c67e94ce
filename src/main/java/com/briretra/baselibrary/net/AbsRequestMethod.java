package com.briretra.baselibrary.net;

/**
 * 描述:请求httpclient
 */
public interface AbsRequestMethod {

    /**
     * get请求的网络方法
     *
     */
    public void doGet();


    /**
     * Post请求的网络方法
     *
     */
    public void doPost();


    /**
     * 上传文件的网络方法
     *
     */
    public void uploadFile();


    /**
     * 下载文件的网络方法
     *
     */
    public void downloadFile();

    /**
     * 取消这个网络
     *
     */
    public boolean cancel();

    /**
     * 执行这个网络
     *
     */
    public ResponseObject execute(RequestObject requestObject) throws Exception;

}
