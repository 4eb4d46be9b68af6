/*
 * Animates a searching label: onView starts a worker thread that sends a step number from 1 to 7
 * every 500 ms to a Handler, which sets the text view to a longer prefix of the same label at each
 * step. The shared flag keeps the loop running; onDestroyView clears it, which ends the thread and
 * makes the handler ignore late messages.
 */
package com.quarevex

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.pelvelor.pelvelor.R
import com.adapter.MachineItemAadpter
import com.base.Basecfragment
import com.data.Data

class GothrougnFragment : Basecfragment() {
    @kotlin.jvm.JvmField
    @butterknife.BindView(R.id.searchrelative_id)
    var searchrelative_id: RelativeLayout? = null

    @JvmField
    @BindView(R.id.settext_id)
    var settext_id: TextView? = null

    private var adapter: MachineItemAadpter? = null
    private val list: MutableList<Data> =
        ArrayList<Data>()

    /**
     * 扫描的动画效果
     */
    private var flag = false
    /**
     * Shared by the thread and the fragment: it is raised before each send and reset to 0 after 7
     * is sent, so messages run 1 to 7 and then start again at 1.
     */
    private var step = 0

    var d: Data = Data()
    override fun onView() {
        flag = true
        // Handler() binds to the looper of the thread that calls onView, so handleMessage runs on
        // that thread, where the text view can be set, and not on the worker thread.
        val handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // A message still queued when the view was destroyed (flag false) is dropped.
                if (!flag) return
                when (msg.what) {
                    1 -> settext_id!!.setText("设")
                    2 -> settext_id!!.setText("设备")
                    3 -> settext_id!!.setText("设备搜")
                    4 -> settext_id!!.setText("设备搜索")
                    5 -> settext_id!!.setText("设备搜索中.")
                    6 -> settext_id!!.setText("设备搜索中..")
                    7 -> settext_id!!.setText("设备搜索中...")
                }
            }
        }
        val thread: Thread = object : Thread() {
            override fun run() {
                while (flag) {
                    step++
                    val message = Message()
                    message.what = step
                    handler.sendMessage(message)
                    try {
                        if (step == 7) {
                            step = 0
                        }
                        sleep(500)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        thread.start()
    }

    override fun viewId(): Int {
        return R.layout.search
    }

    override fun onDestroyView() {
        // Ends the animation thread that onView started for this view.
        flag = false
        super.onDestroyView()
    }

    override fun onClick(v: View) {
    }
}
