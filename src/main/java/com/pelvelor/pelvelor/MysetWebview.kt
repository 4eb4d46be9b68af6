/*
 * Shows one of several fixed web pages in a WebView. The page is chosen by the "type" intent extra
 * and, for the privacy type, by a second "yinsi" extra. onView creates a loading dialog and
 * installs a WebViewClient whose onPageFinished removes the dialog and reveals the WebView. It
 * then calls getWeb to pick the title and URL. The loading dialog also gets this activity as its
 * key listener, so a first Back press can dismiss it while the page is still loading.
 */
package com.pelvelor.pelvelor

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.base.BaseDialog
import com.base.BasecSwipeBackactivity

class MysetWebview : BasecSwipeBackactivity(), DialogInterface.OnKeyListener {


    @BindView(R.id.backrelative_id)
    lateinit var backrelative_id: RelativeLayout
    @BindView(R.id.webview_id)
    lateinit var webview_id: WebView
    @BindView(R.id.customcolor_id)
    lateinit var customcolor_id: RelativeLayout
    @BindView(R.id.rightimage_id)
    lateinit var rightimage_id: ImageView
    @BindView(R.id.textback_id)
    lateinit var textback_id: TextView


    /**
     * The three type constants are compared with the "type" extra in getWeb. A caller must pass
     * one of these exact strings, or no page is loaded.
     */
    private val privacyType: String = "隐私声明" //隐私声明

    private val softwareIntroType: String = "软件介绍" //软件介绍

    private val aboutType: String = "关于ackpass" //关于

    private var progressDialog: BaseDialog? = null
    //进度条
    private var loadingDialog: Dialog? = null

    var type: String = ""

    var yinsi: String = ""

    override fun viewId(): Int {
        return R.layout.webview
    }

    override fun tintColor(): Int {
        // Reports the header's background color for tinting. The cast requires customcolor_id to
        // have a ColorDrawable background.
        return (customcolor_id.background as ColorDrawable).color
    }

    override fun onView() {
        backrelative_id.setOnClickListener(this)
        rightimage_id.setVisibility(View.GONE)
        //等待进度条
        progressDialog = BaseDialog(this)
        // progressDialog keeps the BaseDialog so that onPageFinished can call removeDialog on it.
        // loadingDialog is the Dialog it returned, and getWeb attaches the key listener to it.
        loadingDialog = progressDialog!!.loadDialog()
        webview_id.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progressDialog!!.removeDialog()//隐藏进度条
                webview_id.visibility = View.VISIBLE
            }
        })
        getWeb()
    }

    private fun getWeb() {
        type = intent.getStringExtra("type")
        if (type == privacyType) {
            yinsi = intent.getStringExtra("yinsi")
            // Only "person" and "yinsi" select a page here. Any other value leaves the title and
            // the WebView unchanged.
            when (yinsi) {
                "person" -> {
                    textback_id.setText("服务协议")
                    webview_id.loadUrl("https://app.homeservice.example/app/useragreement/")
                }
                "yinsi" -> {
                    textback_id.setText("隐私声明")
                    webview_id.loadUrl("https://app.doorservice.example/service/assets/tmp/statement.html")
                }
            }
        } else if (type == softwareIntroType) {
            textback_id.setText("软件介绍")
            webview_id.loadUrl("https://app.doorservice.example/service/assets/tmp/intro.html")
        } else if (type == aboutType) {
            textback_id.setText("关于ackpass")
            webview_id.loadUrl("https://app.doorservice.example/service/assets/tmp/about.html")
        }
        loadingDialog!!.setOnKeyListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backrelative_id -> finish()
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        //返回键首次按下时关闭进度对话框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            dialog.dismiss()
        }
        // Returning false leaves the key event unconsumed, so the dialog's own Back handling still
        // runs after the dismiss.
        return false
    }


}
