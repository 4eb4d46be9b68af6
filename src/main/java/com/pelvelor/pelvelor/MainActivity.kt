/*
 * Login screen. onView either forwards a remembered session or wires up the form. login posts the
 * phone and password; on Result "100", getDevices fetches the user's devices with the returned
 * token. It then refills three local tables from that response, saves the session to shared
 * preferences and opens the home screen. Both requests run under the loading dialog, and each
 * response or error handler closes it.
 */
package com.pelvelor.pelvelor

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import butterknife.BindView
import com.base.BaseDialog
import com.base.BaseToast
import com.base.BasecSwipeBackactivity
import com.google.gson.Gson
import com.util.ApiHelper
import com.util.ClearEditText
import com.util.DBManagerfive
import com.util.DBManagerfour
import com.util.DBManagerthree
import com.util.JsonUtil
import com.util.Mycallback
import com.util.SharedPreferencesUtil
import com.util.Userone
import com.util.Usertwo
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 登录. A stored login (token, phone and password, and no logout flag "flagl") skips the form:
 * straight to the gesture unlock when a pattern is set, else to the home screen.
 */
class MainActivity : BasecSwipeBackactivity() {

    @BindView(R.id.checkeyere_id)
    lateinit var checkeyere_id: RelativeLayout
    @BindView(R.id.checkeye_id)
    lateinit var checkeye_id: ImageView
    @BindView(R.id.checkrelative_id)
    lateinit var checkrelative_id: RelativeLayout
    @BindView(R.id.checkimage_id)
    lateinit var checkimage_id: ImageView
    @BindView(R.id.scrool_id)
    lateinit var scrool_id: ScrollView
    @BindView(R.id.mainrelative_id)
    lateinit var mainrelative_id: RelativeLayout
    @BindView(R.id.forgetpassword_id)
    lateinit var fpassword: TextView
    @BindView(R.id.registerbtn_id)
    lateinit var registerbtn: Button
    @BindView(R.id.number_id)
    lateinit var number_id: ClearEditText
    @BindView(R.id.secretnumber_id)
    lateinit var secretnumber_id: ClearEditText

    /**
     * Set only on the form path: the auto-login branch returns before it, and no click listener
     * exists until after it is set, so the handlers can rely on it.
     */
    private lateinit var dialog: BaseDialog
    // true while the password is masked
    private var passwordMasked = true

    override fun viewId(): Int = R.layout.activity_main

    override fun tintColor(): Int = (mainrelative_id.background as ColorDrawable).color

    override fun onView() {
        val token = SharedPreferencesUtil.getData(this, "token", "") as String
        val phone = SharedPreferencesUtil.getData(this, "phonenumber", "") as String
        val password = SharedPreferencesUtil.getData(this, "secretnumber", "") as String
        val flagl = SharedPreferencesUtil.getData(this, "flagl", false) as Boolean
        // All three stored values must be non-empty and flagl must be false; any empty value shows
        // the form instead.
        if (!flagl && token != "" && phone != "" && password != "") {
            val lock = SharedPreferencesUtil.getData(this, "setlockpassword", "") as String
            // A non-empty setlockpassword means a gesture pattern has been set.
            startActivity(Intent(this, if (lock != "") UnlockActivity::class.java else MainFragmenactivity::class.java))
            // finish removes the login screen, so back does not return to it.
            finish()
            return
        }
        dialog = BaseDialog(this)
        registerbtn.setOnClickListener(this)
        fpassword.setOnClickListener(this)
        checkeyere_id.setOnClickListener(this)
        checkrelative_id.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.registerbtn_id -> login()
            // Passes along the typed phone number, which may be empty.
            R.id.forgetpassword_id -> startActivity(Intent(this, ForgetPassword::class.java)
                    .putExtra("phone", number_id.text.toString()))
            R.id.checkeyere_id -> setCheckeye()
            R.id.checkrelative_id -> startActivity(Intent(this, MysetWebview::class.java)
                    .putExtra("type", "隐私声明").putExtra("yinsi", "person"))
        }
    }

    private fun login() {
        // Only the phone is trimmed; the password is sent exactly as typed.
        val phone = number_id.text.toString().trim()
        val password = secretnumber_id.text.toString()
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            BaseToast.toast(this, "手机号和密码不能为空")
            return
        }
        dialog.loadnetDialog()
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_SetLoginNew2)
                .content(Gson().toJson(Userone(phone, password)))
                .build()
                .execute(object : Mycallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        networkError()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        super.onResponse(response, id)
                        try {
                            val reply = JSONObject(response)
                            // Result is compared as the string "100"; any other value counts as
                            // wrong credentials.
                            if (reply.getString("Result") == "100") {
                                // The dialog stays up here, because getDevices continues the same
                                // loading step and closes it when its own request ends.
                                getDevices(phone, password, reply)
                            } else {
                                dialog.removenetDialog()
                                BaseToast.toast(this@MainActivity, "手机号或密码错误")
                            }
                        } catch (e: JSONException) {
                            // A malformed reply closes the dialog without showing a message.
                            dialog.removenetDialog()
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Fills the device tables the home screen reads (as JurisdictionActivity does), then keeps
     * the login and opens the home screen. Nothing is stored unless both requests succeed.
     */
    private fun getDevices(phone: String, password: String, login: JSONObject) {
        // These reads throw JSONException when a key is absent. They run inside the caller's try,
        // so the login reply's catch closes the dialog and no device request is sent.
        val token = login.getString("Token")
        val userType = login.getString("UserType")
        val userName = login.getString("UserName")
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetDevicesNew2)
                .content(Gson().toJson(Usertwo(token)))
                .build()
                .execute(object : Mycallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        networkError()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        super.onResponse(response, id)
                        dialog.removenetDialog()
                        val dbManager = DBManagerthree(this@MainActivity)
                        val dbManagerfour = DBManagerfour(this@MainActivity)
                        val dbManagerfive = DBManagerfive(this@MainActivity)
                        // Each table is emptied before adding, so it holds only this response's
                        // devices, projects and ladder entries, not those of an earlier account.
                        dbManager.deleteTable()
                        dbManagerfour.deleteTable()
                        dbManagerfive.deleteTable()
                        dbManager.add(JsonUtil.getMainUser("Info", response))
                        dbManagerfour.add(JsonUtil.getMainProjects("Info", response))
                        dbManagerfive.add(JsonUtil.getMainladder("Info", response))
                        dbManager.closeDB()
                        dbManagerfour.closeDB()
                        dbManagerfive.closeDB()
                        SharedPreferencesUtil.saveData(this@MainActivity, "sqflag", true)
                        SharedPreferencesUtil.saveData(this@MainActivity, "token", token)
                        SharedPreferencesUtil.saveData(this@MainActivity, "phonenumber", phone)
                        SharedPreferencesUtil.saveData(this@MainActivity, "secretnumber", password)
                        SharedPreferencesUtil.saveData(this@MainActivity, "UserType", userType)
                        SharedPreferencesUtil.saveData(this@MainActivity, "UserName", userName)
                        SharedPreferencesUtil.saveData(this@MainActivity, "newProcess", true)
                        // Clearing flagl lets the next launch skip the form through onView.
                        SharedPreferencesUtil.saveData(this@MainActivity, "flagl", false)
                        startActivity(Intent(this@MainActivity, MainFragmenactivity::class.java))
                        finish()
                    }
                })
    }

    private fun networkError() {
        dialog.removenetDialog()
        BaseToast.toast(this, "网络链接超时")
    }

    /**
     * 密码显示/隐藏
     */
    private fun setCheckeye() {
        if (passwordMasked) {
            checkeye_id.setImageResource(R.drawable.eyeopen)
            // The visible-password variation shows the characters as typed.
            secretnumber_id.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            checkeye_id.setImageResource(R.drawable.eyeclose)
            secretnumber_id.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Flipped after the change, so the next tap does the opposite.
        passwordMasked = !passwordMasked
        val text = secretnumber_id.text
        // Setting inputType can move the cursor, so it is put back at the end of the text.
        if (text is Spannable) {
            Selection.setSelection(text, text.length)
        }
    }
}
