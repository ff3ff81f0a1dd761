/*
 * Holds the string IDs of ad placements as top-level values, grouped by screen (default,
 * extension, home, function, lock) and by format (reward video, interstitial, splash feed). Single
 * slots are compile-time constants inlined at each use. Pools are mutable ArrayLists shared by the
 * whole program, so any change to one is seen by every reader.
 */
package com.rentalin.ads

const val UMENG_APPKEY = "YOUR_UMENG_APPKEY"
const val UMENG_MSG_SECRET = "YOUR_UMENG_MSG_SECRET"

const val AD_ID_DEF_REWARD_VIDEO_CSJ = "948097456"  //默认激励视频广告位ID

const val AD_ID_EXT_REWARD_VIDEO_CSJ = "102057896"        //拓展激励视频广告位ID

const val INTERSTITIAL_FULL_FINISH = ""

const val FEED_SPLASH = "947789900"

/**
 * These numbered extension slots are separate constants, not a list like VIDEO_IDS_EXT, so code
 * cannot iterate or index them.
 */
const val AD_ID_EXT_REWARD_VIDEO_CSJ_1 = "947985479" //拓展激励视频广告位ID 1
const val AD_ID_EXT_REWARD_VIDEO_CSJ_2 = "947985480" //拓展激励视频广告位ID 2
const val AD_ID_EXT_REWARD_VIDEO_CSJ_3 = "947985481" //拓展激励视频广告位ID 3

const val FULL_VIDEO_FINISH = "947847463"

const val AD_ID_HOME_REWARD_VIDEO_CSJ_1 = "947985248" //首页激励视频广告位ID 1
const val AD_ID_HOME_REWARD_VIDEO_CSJ_2 = "947985249" //首页激励视频广告位ID 2
const val AD_ID_HOME_REWARD_VIDEO_CSJ_3 = "947985250" //首页激励视频广告位ID 3

//拓展插屏广告
val INTERSTITIAL_IDS_EXT = arrayListOf(
    "948097454", "948097457", "948097458", "948097460",
    "948097461", "948097462", "948097463", "948097467"
)

//插屏广告
val INTERSTITIAL_IDS_HOME = arrayListOf(
    "948097455", "948097459", "948097464", "948097466",
    "948097468", "948097470")
/**
 * Lock-screen pools hold one ID each but stay lists, keeping the same type as the larger pools.
 */
val INTERSTITIAL_IDS_LOCK = arrayListOf("948097465")

val VIDEO_IDS_EXT = arrayListOf("948097469")

//功能页激励视频广告

val VIDEO_IDS_FUNC = arrayListOf(
    "102057792", "102057793", "102057796","102057230", "102057231",
    "102057799", "102057800","102057226", "102057791", "102057228",
    "102057794", "102057233","102057795", "102057234", "102057227",
    "102057798", "102057229","102057225", "102057797", "102057232")


val VIDEO_IDS_HOME = arrayListOf(
    "102057801", "102057802", "102057803",
    "102057235", "102057236", "102057237")

val VIDEO_IDS_LOCK = arrayListOf("102057238")
