/*
 * Shared constants: the default empty result string and the integer codes that select the kind of
 * request.
 */
package com.briretra.baselibrary.net;

/**
 * 描述:网络框架常量
 */
public class NetWorkConstant {

    public static final String DEFAULT_STRING = "";

    public static final int TYPE_GET = 1;//get
    public static final int TYPE_POST = 2;//post
    public static final int TYPE_UPLOAD = 3;//上传
    public static final int TYPE_DOWNLOAD = 4;//下载


}
