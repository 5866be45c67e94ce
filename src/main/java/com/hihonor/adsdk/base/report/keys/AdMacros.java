/*
 * Defines placeholder tokens, each an upper-case name wrapped in double underscores, with the
 * constant named macro plus the camel-case form of that name, so macroHighestLossPrice is
 * __HIGHEST_LOSS_PRICE__. No token occurs inside another: __GAID_MD5__ holds __GAID_ but not
 * __GAID__, and __SHOW_TIME__ does not hold __TIME__, so a text search for one token never matches
 * within another.
 */
package com.hihonor.adsdk.base.report.keys;

public interface AdMacros {
    String macroWinPrice = "__WIN_PRICE__";
    String macroHighestLossPrice = "__HIGHEST_LOSS_PRICE__";

    /**
     * 失败原因
     */
    String macroAuctionLoss = "__AUCTION_LOSS__";

    String macroExtData = "__EXT_DATA__";

    /**
     * 尺寸宏
     */
    String macroHeight = "__HEIGHT__";
    String macroWidth = "__WIDTH__";

    /**
     * 坐标
     */
    String macroDownX = "__DOWN_X__";
    String macroDownY = "__DOWN_Y__";
    String macroUpX = "__UP_X__";
    String macroUpY = "__UP_Y__";

    /**
     * 点击压力
     */
    String macroClickPressure = "__CLICK_PRESSURE__";
    /**
     * The three pressure tokens are distinct strings: __UP_CLICK_PRESSURE__ contains only one
     * underscore before CLICK, so it does not contain __CLICK_PRESSURE__.
     */
    String macroUpClickPressure = "__UP_CLICK_PRESSURE__";
    String macroDownClickPressure = "__DOWN_CLICK_PRESSURE__";

    /**
     * 展示时间
     */
    String macroShowTime = "__SHOW_TIME__";
    /**
     * gaid
     */
    String macroGaid = "__GAID__";
    String macroGaidMd5 = "__GAID_MD5__";
    /**
     * oaid
     */
    String macroOaid = "__OAID__";
    String macroOaidMd5 = "__OAID_MD5__";
    String macroAction = "__ACTION__";
    String macroCode = "__CODE__";
    String macroMsg = "__MSG__";
    String macroExt = "__EXT__";
    String macroTime ="__TIME__";
    String macroSrc ="__SRC__";
    String macroTs ="__TS__";
    String macroInstallType = "__INSTALL_TYPE__";

    String macroReqBody = "__REQ_BODY__";

    String macroTrackMethod = "__TRACK_METHOD__";

    //价格
    String macroPrice = "__PRICE__";
    /**
     * __PRICE_RS__ does not contain __PRICE__, so the two price tokens can be looked up
     * independently.
     */
    String macroPriceRs = "__PRICE_RS__";

}
