/*
 * Shows the current user's QR code, fetched from the server with the stored token and drawn as a
 * 150 dp bitmap. The code is fetched once in onView and again on each refresh_qr tap. A background
 * thread also fetches it every 60 seconds until onDestroy clears activity_flag and interrupts the
 * thread. onView also builds a share dialog from the check_vistor layout and starts the WebSocket
 * service with the stored phone number; onDestroy disconnects that service. Network results reach
 * the ImageView through runOnUiThread.
 */
package com.pelvelor.pelvelor

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import cn.sharesdk.onekeyshare.OnekeyShare
import com.base.BaseDialog
import com.base.Basecfragmentactivity
import com.google.gson.Gson
import com.evnenex.wsface.service.WsManagerService
import com.util.ApiHelper
import com.util.BitmapUtils
import com.util.DpPxUtils
import com.util.EncodingUtils
import com.util.GetSharred
import com.util.Mycallback
import com.util.SharedPreferencesUtil
import com.util.VisitorData
import com.way.pattern.App
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

class QrCodeActivity: Basecfragmentactivity(), WsManagerService.ConnectFaceWsLisenter {

    @BindView(R.id.backrelative_id)
    lateinit var backrelative_id: RelativeLayout
    @BindView(R.id.textback_id)
    lateinit var textback_id: TextView
    @BindView(R.id.rightimage_id)
    lateinit var rightimage_id: ImageView
    @BindView(R.id.refresh_qr)
    lateinit var refresh_qr: TextView
    @BindView(R.id.qr_img)
    lateinit var qr_img: ImageView
    private var qxbutton_id: Button? = null
    private var checkbutton_id: Button? = null
    private var checkqr_id: Button? = null
    private var deleteDialog: BaseDialog? = null
    private var Qr: String? = null
    private var Url: String? = null
    private var UserName: String? = null
    private var phon: String? = null
    var messageItem: VisitorData? = null
    private var dtext_id: TextView? = null
    private var belowtext_id: TextView? = null
    private var tailnum: String? = null
    private var inviteName: String? = null
    private var addProject: String? = null
    override fun viewId(): Int = R.layout.qr_code_act

    override fun tintColor(): Int = 0

    override fun onView() {
        backrelative_id.setOnClickListener(this)
        textback_id.setText("二维码")
        get_qr()
        getDialog()
        rightimage_id.setVisibility(View.GONE)
        refresh_qr.setOnClickListener(this)
        backrelative_id.setOnClickListener(this)
        thread_detect_start()
        //加载WebSocket 服务
        websocket_init()
    }

    /**
     * 初始化websocket服务
     */
    private fun websocket_init() {
        // The saved phone number is given to the WebSocket service as its login account. After
        // that, init is called with this activity, which implements the service's listener
        // interface.
        val phonenumber = SharedPreferencesUtil.getData(this, "phonenumber", "") as String
        WsManagerService.getInstance().set_login_account(phonenumber)
        WsManagerService.getInstance().init(this, App.getInstance())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity_flag = false
        detect_thread?.interrupt()
        WsManagerService.getInstance().disconnect()
    }

    @Volatile
    private var activity_flag = true

    /**
     * The polling thread, interrupted in onDestroy so it stops without waiting out its sleep.
     */
    private var detect_thread: Thread? = null

    /**
     * 轮询获取二维码
     */
    private fun thread_detect_start() {
        // Refreshes the QR every 60 s while activity_flag is true. onDestroy clears the flag and
        // interrupts the sleep; the InterruptedException is logged and the loop then ends.
        detect_thread = Thread(Runnable {
            while (activity_flag) {
                try {
                    Thread.sleep(60000)
                    // Runs on the polling thread. get_qr only issues the request, and the result
                    // is still drawn through runOnUiThread.
                    get_qr()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }).apply { start() }
    }

    /**
     * post获取二维码
     */
    private fun get_qr() {
        // The request body is a JSON object with a single Token field holding the saved token.
        val map = HashMap<String, String?>()
        val token = GetSharred.getToken(this)
        map["Token"] = token
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetQr)
                .content(Gson().toJson(map))
                .build()
                .execute(object : Mycallback() {

                    override fun onError(call: Call, e: Exception, id: Int) {
                        super.onError(call, e, id)
                    }

                    // Expects a JSON object with a string Qr field. A missing field or a malformed
                    // body throws JSONException, which is printed, and the current image stays
                    // unchanged.
                    override fun onResponse(response: String, id: Int) {
                        super.onResponse(response, id)
                        try {
                            val jsonObject = JSONObject(response)
                            val qr = jsonObject.getString("Qr")
                            // The QR content is encoded into a 150 dp square, converted to pixels
                            // for this screen's density.
                            val codeBitmap = EncodingUtils.createQRCode(qr, DpPxUtils.dp2Px(this@QrCodeActivity, 150), DpPxUtils.dp2Px(this@QrCodeActivity, 150), null)
                            // Moves the ImageView update onto the UI thread, because views may
                            // only be touched there.
                            runOnUiThread{
                                show_get_qr(codeBitmap)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    /**
     * 显示二维码
     */
    private fun show_get_qr(codeBitmap: Bitmap) {
        // Skips drawing if the bound view has not been assigned yet.
        if (::qr_img.isInitialized) {
            qr_img.setImageBitmap(codeBitmap)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backrelative_id ->
                //返回键
                finish()
            R.id.refresh_qr ->
                get_qr()
        }

    }


    /**
     * Inflates the check_vistor layout, sets its two texts and wraps it in a BaseDialog kept in
     * deleteDialog. Its three buttons report clicks to this activity's onClick.
     */
    private fun getDialog() {
        val view = layoutInflater
                .inflate(R.layout.check_vistor, null)
        checkbutton_id = view.findViewById<Button>(R.id.checkbutton_id)
        qxbutton_id = view.findViewById<Button>(R.id.qxbutton_id)
        checkqr_id = view.findViewById<Button>(R.id.checkqr_id)
        dtext_id = view.findViewById<TextView>(R.id.dtext_id)
        belowtext_id = view.findViewById<TextView>(R.id.belowtext_id)
        dtext_id!!.text = "邀请成功"
        belowtext_id!!.text = "确定分享?"

        deleteDialog = BaseDialog(this, view)
        checkbutton_id!!.setOnClickListener(this)
        qxbutton_id!!.setOnClickListener(this)
        checkqr_id!!.setOnClickListener(this)

    }

    //分享
    private fun showShare(url: String, pic: String) {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // 分享标题
        oks.setTitle("ackpass开门分享")
        // pic selects the share content. "word" builds a text from the invitee name, phone tail,
        // user name, link and project. "pic" encodes Qr into an image and shares the saved file.
        when (pic) {
            "word" ->
                // 分享文本
                oks.setText("尊敬的$inviteName，手机尾号为$tailnum" + "的" + UserName + "邀请您，点击链接 （" + url +
                        "） 进入" + addProject + "小区，或点击链接 （http://appurl.me/APP_LINK_ID） 下载应用APP。【ackpass智能门禁系统】")
            "pic" -> {
                // Without a Qr value there is nothing to encode, so the method returns before show
                // is reached.
                if (Qr == null) {
                    return
                }
                val bitmap = EncodingUtils.createQRCode(Qr!!, DpPxUtils.dp2Px(this, 150), DpPxUtils.dp2Px(this, 150), null)
                BitmapUtils.saveimg(bitmap, "qr")
                val path = (Environment.getExternalStorageDirectory().absolutePath
                        + "/Pictures")
                // This path has to match where BitmapUtils.saveimg stored the image named "qr".
                // Only the directory and the .jpg name are built here.
                oks.setImagePath("$path/qr.jpg")//上面保存的二维码图片
            }
        }
        oks.setComment("")// 评论
        oks.setSite("")// 站点名称
        oks.setSiteUrl("")// 站点地址
        oks.show(this)
    }



    /**
     * Both WebSocket listener callbacks have empty bodies, so connection changes and text messages
     * do not change this screen.
     */
    override fun connected(isconnect: Boolean) {

    }

    override fun showText(content: String) {

    }

}
