/*
 * Stand-in for Umeng share's WXCallbackActivity (not served by any registry): the base of the
 * app's wxapi.WXEntryActivity. The app handles the WeChat SDK's intents itself, so a plain
 * Activity is all it needs.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
