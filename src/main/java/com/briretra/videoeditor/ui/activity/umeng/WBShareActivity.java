package com.briretra.videoeditor.ui.activity.umeng;

import android.app.Activity;

/**
 * 微博分享
 */
public class WBShareActivity extends Activity {
}
