/*
 * Shows one visitor invitation read from the launching Intent. onView fills the title bar, the
 * visitor's details and a square QR code from the VisitorData in the extra "message_item". The
 * back area is the only handled click and closes the screen.
 */
package com.pelvelor.pelvelor

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.base.BasecSwipeBackactivity
import com.util.DpPxUtils
import com.util.EncodingUtils
import com.util.VisitorData
import java.net.URLDecoder

/**
 * 访客详情: shows the invitation passed as the Serializable extra "message_item" with its QR code.
 */
class MessageDetailActivity : BasecSwipeBackactivity() {

    @BindView(R.id.backrelative_id)
    lateinit var backrelative_id: RelativeLayout
    @BindView(R.id.textback_id)
    lateinit var textback_id: TextView
    @BindView(R.id.rightimage_id)
    lateinit var rightimage_id: ImageView
    @BindView(R.id.time_txt)
    lateinit var time_txt: TextView
    @BindView(R.id.fangke_name)
    lateinit var fangke_name: TextView
    @BindView(R.id.phone_name)
    lateinit var phone_name: TextView
    @BindView(R.id.righttext_id)
    lateinit var righttext_id: TextView
    @BindView(R.id.use_name)
    lateinit var use_name: TextView
    @BindView(R.id.end_time_name)
    lateinit var end_time_name: TextView
    @BindView(R.id.device_name)
    lateinit var device_name: TextView
    @BindView(R.id.start_time_name)
    lateinit var start_time_name: TextView
    @BindView(R.id.qr_img)
    lateinit var qr_img: ImageView

    override fun viewId(): Int = R.layout.messagedetail

    override fun tintColor(): Int = 0

    override fun onView() {
        // The activity is the click listener, and onClick picks the action by view id.
        backrelative_id.setOnClickListener(this)
        textback_id.setText("访客详情")
        rightimage_id.setVisibility(View.GONE)
        righttext_id.setVisibility(View.GONE)
        // A missing extra or one of another type makes this cast throw, so callers must always put
        // a VisitorData under this key.
        val item = intent.getSerializableExtra("message_item") as VisitorData
        // Name and phone number are URL-decoded before display, so "%E5%BC%A0" style sequences
        // become characters and "+" becomes a space.
        fangke_name.setText(URLDecoder.decode(item.getName(), "UTF-8"))
        phone_name.setText(URLDecoder.decode(item.getVisitorCallphone(), "UTF-8"))
        time_txt.setText(item.getDatetime())
        start_time_name.setText(item.getStartDate())
        end_time_name.setText(item.getEndDate())
        use_name.setText(item.getUserTime())
        // Puts each device on its own line; a device without a name gives an empty line.
        device_name.setText(item.getDevices().joinToString("\n") { it.deviceName ?: "" })
        // The QR code is sized in dp and converted to pixels, so it keeps the same physical size
        // on every screen density.
        val size = DpPxUtils.dp2Px(this, 150)
        qr_img.setImageBitmap(EncodingUtils.createQRCode(item.getQr(), size, size, null))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backrelative_id -> finish()
        }
    }
}
