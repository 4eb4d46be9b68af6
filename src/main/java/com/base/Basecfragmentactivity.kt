/*
 * Gives subclasses a shared setup for fragment-hosting activities. onCreate sets the layout from
 * viewId, binds views, adds the activity to the AppManager, tints the system bars, registers a
 * NetReceiver for connectivity change broadcasts and only then calls onView. The receiver stays
 * registered through stop and restart, because those overrides only call super. onDestroy releases
 * the bindings, unregisters the receiver and then passes the activity to finishActivity on the
 * AppManager.
 */
package com.base

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import butterknife.ButterKnife
import butterknife.Unbinder
import com.veltavan.autolayout.AutoLayoutFragmentActivity
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.receiver.NetReceiver
import com.util.AppManager

abstract class Basecfragmentactivity : AutoLayoutFragmentActivity(), View.OnClickListener {
    private var mUnbinder: Unbinder? = null
    private var registered = false
    var mReceiver: NetReceiver = NetReceiver()
    var mFilter: IntentFilter = IntentFilter()
    protected abstract fun viewId(): Int
    protected abstract fun onView()
    protected abstract fun tintColor(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewId())
        mUnbinder = ButterKnife.bind(this)
        // The activity is added to the AppManager before any subclass code runs, and onDestroy
        // later hands the same instance to finishActivity.
        AppManager.getAppManager().addActivity(this)
        stateColror(tintColor())
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(mReceiver, mFilter)
        registered = true
        // onView runs last here, after the bars are tinted and the receiver is registered.
        onView()
    }

    private fun stateColror(color: Int) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )

            val manager = SystemBarTintManager(this)
            manager.isStatusBarTintEnabled = true
            manager.setNavigationBarTintEnabled(true)
            manager.setTintColor(color)

        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (currentFocus != null) {
            val manager: InputMethodManager = getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.onTouchEvent(event)
    }


    /**
     * This override and onStop only defer to super and leave the connectivity receiver alone, so
     * it stays registered while the activity is stopped.
     */
    override fun onRestart() {
        super.onRestart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder!!.unbind()//解绑
        }
        mUnbinder = null
        // The field "registered", set in onCreate, decides whether to unregister.
        if (registered) {
            registered = false
            unregisterReceiver(mReceiver)
        }
        AppManager.getAppManager().finishActivity(this)
    }
}
