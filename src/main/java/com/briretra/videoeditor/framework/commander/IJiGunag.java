/*
 * Deprecated contract with three push lifecycle hooks: init, resume and stop.
 */
package com.briretra.videoeditor.framework.commander;

/** 极光推送 */
@Deprecated
public interface IJiGunag {
    void initJiGunagPush() ;
    void resumeJiGunagPush() ;
    void stopJiGunagPush() ;
}
