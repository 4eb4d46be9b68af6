package com.veltavan.autolayout;

import android.app.Activity;

/**
 * Base of the screens that host fragments through android.app.FragmentManager; layouts are used
 * as written (no size scaling).
 */
public class AutoLayoutFragmentActivity extends Activity {
}
