/*
 * Groups two providers: the login-way implementation and the push-hook object.
 */
package com.briretra.videoeditor.framework.commander;

public interface ISeparate {

    /** 登录的方式 */
    ILoginWay getLoginWayImpl() ;

    /** 极光推送 */
    IJiGunag getJiGunag() ;
}
