/*
 * Holds the advert module's shared constants: local placement IDs, per-network ad unit IDs for
 * those placements, network app credentials, Handler message codes and network type names. Each
 * network group repeats most of the same placements under its own ID format, so adding a placement
 * means adding a constant to every group that serves it. The message codes are the what values
 * BaseAdLoader posts, and receivers must compare against these same constants. All values are
 * const val and are inlined at use sites, so changing one means recompiling every module that
 * reads it.
 */
package com.briretra.advert.commen

/**
 * 广告常量
 */
object AdConstants {
  const val TAG = "libs_ad"
  /**
   * Key string shared by the code that stores fragment ad parameters and the code that reads them
   * back, so both sides must use this constant.
   */
  const val  FRAGMENT_AD_PARAMS       = "ad_data"
  /**
   * Local placement IDs are strings, so they must be compared as text: "80" and "080" are
   * different IDs.
   */
  const val AD_LOCAL_ID_CUT_SAME      = "80"//剪同款-模板添加
  const val AD_LOCAL_ID_CUT_SAME_EXPORT = "111"//剪同款-导出
  const val AD_LOCAL_ID_AUDIO_EXPORT  = "113"//音频导出
  const val AD_LOCAL_ID_ONCE_EXPORT   = "110"//剪一剪-导出_yjdp_ad
  const val AD_LOCAL_ID_SPLIT_EXPORT  = "112"//分屏导出_split_screen_ad
  const val AD_LOCAL_ID_HOME          = "138"// 首页banner
  /**
   * The IDs from here down to AD_LOCAL_ID_TEXT_TO_VIDEO have no inline label, so their meaning
   * rests on the constant names.
   */
  const val AD_LOCAL_ID_MINE          = "77"
  const val AD_LOCAL_ID_SETTING       = "78"
  const val AD_LOCAL_ID_USER_INFO     = "74"
  const val AD_LOCAL_ID_HELP          = "73"
  const val AD_LOCAL_ID_MINE_MESSAGE  = "75"
  const val AD_LOCAL_ID_MINE_ABOUTUS  = "76"
  /**
   * All sixteen local IDs are distinct, so each value maps back to exactly one constant.
   */
  const val AD_LOCAL_ID_CLOUD         = "40"
  const val AD_LOCAL_ID_DRAFT         = "38"
  const val AD_LOCAL_ID_EXPORT        = "39"
  const val AD_LOCAL_ID_TEXT_TO_VIDEO = "79"


      /**
       * App-level ID for the CSJ network, kept separate from its per-placement IDs below.
       */
      const val  CSJ_APP_ID                 = "YOUR_CSJ_APP_ID"
      // 穿山甲广告ID
      const val  CSJ_AD_SPLASH              = "890418725"
      /**
       * CSJ placement IDs are numeric strings and fit in an Int, but they are kept as strings like
       * the IDs of every other network.
       */
      const val  CSJ_AD_ID_CUT_SAME         = "952728785"
      const val  CSJ_AD_ID_CUT_SAME_EXPORT  = "954466431"
      const val  CSJ_AD_ID_AUDIO_EXPORT     = "954466454"
      const val  CSJ_AD_ID_ONCE_EXPORT      = "954466410"
      const val  CSJ_AD_ID_SPLIT_EXPORT     = "954466435"
      const val  CSJ_AD_ID_HOME             = "957865991"
      const val  CSJ_AD_ID_MINE             = "952728749"
      const val  CSJ_AD_ID_SETTING          = "952728754"
      const val  CSJ_AD_ID_USER_INFO        = "952728687"
      const val  CSJ_AD_ID_HELP             = "952728672"
      const val  CSJ_AD_ID_MINE_MESSAGE     = "952740699"
      const val  CSJ_AD_ID_MINE_ABOUTUS     = "952728714"
      const val  CSJ_AD_ID_TEXT_TO_VIDEO    = "952728766"
      /**
       * Work-list placements that exist only in the CSJ group under these names; the Honor and
       * Huawei groups define NATIVIE_SERVER, NATIVIE_DRAFT and NATIVIE_LOCAL IDs instead.
       */
      const val  CSJ_AD_ID_WORK_LOCAL       = "962316459"
      const val  CSJ_AD_ID_WORK_CLOUD       = "962316477"
      const val  CSJ_AD_ID_WORK_DRAFT       = "962316401"




      // 优量汇广告ID
      const val GDT_AD_ID_HOME               =  "7099385821812565"
      /**
       * The GDT group has no app ID, splash or work-list constants, so code that picks a GDT ID
       * for those placements finds none here.
       */
      const val GDT_AD_ID_MINE               =  "7076407272014738"
      const val GDT_AD_ID_USER_INFO          =  "7096501292413350"
      const val GDT_AD_ID_ONCE_EXPORT        =  "2017654305061890"
      const val GDT_AD_ID_AUDIO_EXPORT       =  "7017753315697481"
      const val GDT_AD_ID_SPLIT_EXPORT       =  "8027353315695151"
      const val GDT_AD_ID_CUT_SAME           =  "3006802212322760"
      const val GDT_AD_ID_CUT_SAME_EXPORT    =  "5007457325479547"
      const val GDT_AD_ID_HELP               =  "1066803282311168"
      const val GDT_AD_ID_SETTING            =  "5036104212427251"
      const val GDT_AD_ID_MINE_MESSAGE       =  "7066609272916322"
      const val GDT_AD_ID_MINE_ABOUTUS       =  "9036302242514765"
      const val GDT_AD_ID_TEXT_TO_VIDEO      =  "8026104262324678"

      // 荣耀广告ID
      const val HONOR_AD_APP_ID              = "YOUR_HONOR_AD_APP_ID"
      /**
       * Honor needs both an app ID and an app key, while CSJ has only an app ID here.
       */
      const val HONOR_AD_APP_KEY             = "YOUR_HONOR_AD_APP_KEY"
      /**
       * Honor IDs are 19-digit numbers, about 1.89e18, which is far beyond the Int maximum of
       * 2147483647. Parsing one as an Int would fail, so they must stay strings or be parsed as
       * Long.
       */
      const val HONOR_ID_SPLASH              = "1888840541069377536"
      const val HONOR_ID_NATIVIE_SERVER       = "1888841527919509504"
      const val HONOR_ID_NATIVIE_DRAFT      = "1888842392445255680"
      const val HONOR_ID_NATIVIE_LOCAL      = "1888842228268924928"
      const val HONOR_AD_ID_CUT_SAME_EXPORT  = "1888848033230487552"
      const val HONOR_AD_ID_CUT_SAME         = "1888847224516640768"
      const val HONOR_AD_ID_AUDIO_EXPORT     = "1888848748308987904"
      const val HONOR_AD_ID_SPLIT_EXPORT     = "1888848333006569472"
      const val HONOR_AD_ID_ONCE_EXPORT      = "1888847688300101632"
      const val HONOR_AD_ID_HOME             = "1888848902838026240"
      const val HONOR_AD_ID_MINE             = "1888843823555149824"
      const val HONOR_AD_ID_SETTING          = "1888843975376371712"
      const val HONOR_AD_ID_USER_INFO        = "1888843071256395776"
      const val HONOR_AD_ID_HELP             = "1888842668894322688"
      const val HONOR_AD_ID_MINE_MESSAGE     = "1888843374815477760"
      const val HONOR_AD_ID_MINE_ABOUTUS     = "1888843547460108288"
      const val HONOR_AD_ID_TEXT_TO_VIDEO    = "1888845776611049472"




      // 华为广告ID
      const val HUAWEI_ID_SPLASH             = "e4l0bbxslh"
      /**
       * Huawei IDs mix letters and digits, so code shared across networks cannot parse placement
       * IDs as numbers.
       */
      const val HUAWEI_ID_NATIVIE_SERVER      = "r5olbqlk8v"
      const val HUAWEI_ID_NATIVIE_DRAFT      = "b0mx9qz7ul"
      const val HUAWEI_ID_NATIVIE_LOCAL      = "s04kztlgw8"
      const val HUAWEI_AD_ID_CUT_SAME_EXPORT = "q5c702lnel"
      const val HUAWEI_AD_ID_CUT_SAME        = "v61lw5dkvj"
      const val HUAWEI_AD_ID_AUDIO_EXPORT    = "n71tvn5iod"
      const val HUAWEI_AD_ID_SPLIT_EXPORT    = "y4h8aojuu5"
      const val HUAWEI_AD_ID_ONCE_EXPORT     = "m4tku24mrh"
      const val HUAWEI_AD_ID_HOME            = "g4jdqxftaf"
      const val HUAWEI_AD_ID_MINE            = "m3a2em6331"
      const val HUAWEI_AD_ID_SETTING         = "m3zs7jzryc"
      const val HUAWEI_AD_ID_USER_INFO       = "n164mtvbv4"
      const val HUAWEI_AD_ID_HELP            = "k9t0v2365l"
      const val HUAWEI_AD_ID_MINE_MESSAGE    = "y4pd9q7w2o"
      const val HUAWEI_AD_ID_MINE_ABOUTUS    = "a7vlsp9cdd"
      const val HUAWEI_AD_ID_TEXT_TO_VIDEO   = "z6qxk34roe"


      // 广告模块信息
      const val CHANNEL_HUAWEI         = "huawei"
      /**
       * Module-level setting grouped with the channel name, not with any ad network's placement
       * IDs.
       */
      const val WECHAT_APP_ID          = "YOUR_WECHAT_APP_ID"

      // 加载广告成功
      const val MSG_AD_LOADED        = 1001
      /**
       * BaseAdLoader also sends MSG_NO_AD when loaded data is null. Any new code must stay
       * distinct from 1001, 1002 and 1004, because a Handler branches on the what value alone.
       */
      const val MSG_NO_AD            = 1002
      // 广告关闭
      const val MSG_AD_CLOSE         = 1004

       // **************** 广告相关 ****************

      // 穿山甲广告
      const val AD_TYPE_CSJ          = "CSJ"
      // 广点通广告
      const val AD_TYPE_GDT          = "GDT"
      // 百度广告
      const val AD_TYPE_BAIDU        = "BAIDU"
      // 贝兹广告
      const val AD_TYPE_BEIZI        = "BEIZI"
      // 华为广告
      const val AD_TYPE_HW           = "HUAWEI"
      // 荣耀广告
      const val AD_TYPE_HONOR        = "HONOR"
}
