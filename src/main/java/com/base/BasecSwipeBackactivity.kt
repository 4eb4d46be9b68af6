/*
 * Gives subclasses a shared activity setup: onCreate sets the layout from viewId, binds views,
 * runs onView, tints the system bars and registers a NetReceiver for connectivity change
 * broadcasts. onStop unregisters the receiver and onRestart registers it again. onDestroy unbinds
 * the views and unregisters the receiver if it is still held, and the registered flag keeps any of
 * these calls from repeating.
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
import com.veltavan.autolayout.AutoLayoutActivity
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.receiver.NetReceiver

/**
 * Connectivity receiver registration is tracked in the field "registered" of each activity, so one
 * activity's onStop does not clear the flag of another.
 */
abstract class BasecSwipeBackactivity : AutoLayoutActivity(), View.OnClickListener {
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
        // Binding needs the content set just above, and it must come before onView so that onView
        // can use the bound fields.
        mUnbinder = ButterKnife.bind(this)
        onView()
        stateColror(tintColor())
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // The flag is set after registering, so it is true only once the receiver is live.
        registerReceiver(mReceiver, mFilter)
        registered = true
    }

    private fun stateColror(color: Int) {
        // Runs only on API 19 and up, where it makes the status bar translucent and tints both
        // bars with the color from tintColor.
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

    /**
     * When a view has focus, this hides the keyboard and returns that result instead of calling
     * super, so it returns false if the keyboard was already closed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (currentFocus != null) {
            val manager: InputMethodManager = getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.onTouchEvent(event)
    }


    override fun onRestart() {
        super.onRestart()
        if (!registered) {
            registered = true
            registerReceiver(mReceiver, mFilter)
        }

    }

    override fun onStop() {
        super.onStop()
        if (registered) {
            registered = false
            unregisterReceiver(mReceiver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder!!.unbind()//解绑
        }
        mUnbinder = null
        // For example, after onStop the flag is false, so onDestroy skips unregisterReceiver,
        // which would throw for a receiver that is no longer registered.
        if (registered) {
            registered = false
            unregisterReceiver(mReceiver)
        }
    }
}
