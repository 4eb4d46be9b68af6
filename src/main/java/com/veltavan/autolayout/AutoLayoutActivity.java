package com.veltavan.autolayout;

import android.app.Activity;

/**
 * Base of the swipe-back screens; layouts are used as written (no size scaling).
 */
public class AutoLayoutActivity extends Activity {
}
