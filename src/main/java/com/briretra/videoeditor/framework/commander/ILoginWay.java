/*
 * Contract with one no-argument entry point per login channel, phone included.
 */
package com.briretra.videoeditor.framework.commander;

public interface ILoginWay {
    void byQQ() ;
    void byWeiXin() ;
    void byWeiBo() ;
    void byPhone() ; // 手机
}
