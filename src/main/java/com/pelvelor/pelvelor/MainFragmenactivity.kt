/*
 * Runs the app's main tabbed screen. On start it checks the stored login and the app version with
 * the server, and it can download and install a newer APK. After that it sets up Bluetooth LE
 * scanning and three tab fragments. Control runs onView → getupdateDialog and state → UpdateApk
 * (only with network) → either the update/re-login dialog or onmainView → CodeVersion, which
 * starts scanning and schedules the first tab. Each exit path (network error, no update, cancel,
 * download failure) ends in onmainView. Scan results collect in devices/deviceMacs, and
 * MachineFragment reads them through select() and getPelvelorClass().
 */
package com.pelvelor.pelvelor

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.DownloadManager
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import butterknife.BindView

import com.base.BaseDialog
import com.base.BaseToast
import com.base.Basecfragmentactivity
import com.base.ThreadPool
import com.quarevex.MachineFragment
import com.quarevex.MyFragment
import com.quarevex.VisitorFragment
import com.google.gson.Gson
import com.evnenex.ywx.ackpasslibrary.PelvelorClass
import com.evnenex.ywx.ackpasslibrary.OnScanListener
import com.permissions.RxPermissions
import com.ui.NumberProgressBar
import com.util.ApiHelper
import com.util.AppManager
import com.util.GetSharred
import com.util.GpsUtil
import com.util.Mycallback
import com.util.NetWork
import com.util.SharedPreferencesUtil
import com.util.User
import com.util.Userone
import com.util.Usertwo
import com.util.VersionUtil
import com.way.pattern.App
import com.zhy.http.okhttp.OkHttpUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements MachineFragment.MyInterface by handing out the live scanned-device list and the
 * Bluetooth helper object.
 */
class MainFragmenactivity : Basecfragmentactivity(), MachineFragment.MyInterface {
    /**
     * Each tab fragment is created the first time its tab is chosen, then reused with hide/show
     * instead of being replaced.
     */
    private var visitorFragment: VisitorFragment? = null
    private var myFragment: MyFragment? = null
    private var machineFragment: MachineFragment? = null

    /**
     * Tab label that setTabSelection turns white when its tab is selected and clear() turns gray
     * otherwise.
     */
    @BindView(R.id.mytext_id)
    lateinit var mytext_id: TextView

    @BindView(R.id.visitortext_id)
    lateinit var visitortext_id: TextView

    @BindView(R.id.gotroughtext_id)
    lateinit var gotroughtext_id: TextView
    @BindView(R.id.imagemy_id)
    lateinit var imagemy: ImageView

    @BindView(R.id.imagefriend_id)
    lateinit var imagevisitor: ImageView

    @BindView(R.id.peer_id)
    lateinit var peer_id: ImageView
    @BindView(R.id.centretext_id)
    lateinit var centretext_id: TextView
    @BindView(R.id.rightimage_id)
    lateinit var rightimage_id: ImageView
    @BindView(R.id.my_id)
    lateinit var myrelative: RelativeLayout

    @BindView(R.id.friends_id)
    lateinit var visitorrelative: RelativeLayout
    @BindView(R.id.gothrouth_id)
    lateinit var gothrougnrelative: RelativeLayout
    /**
     * Assigned only in onmainView; setTabSelection dereferences it with !!, so tabs must not be
     * switched before onmainView has run.
     */
    private var fm: FragmentManager? = null
    @BindView(R.id.rightrelative_id)
    lateinit var rightrelative_id: RelativeLayout
    @BindView(R.id.backrelative_id)
    lateinit var backrelative_id: RelativeLayout

    @BindView(R.id.customcolor_id)
    lateinit var customcolor_id: RelativeLayout

    /**
     * Created in onmainView on the main thread; startstate posts the delayed tab switch through
     * it, so it must exist before startstate runs.
     */
    var handler: Handler? = null
    private val lanya_open: Int = 18
    /**
     * Label colour for the selected tab; GRAY below is the colour for unselected tabs.
     */
    private val WHRITE: Int = Color.parseColor("#ffffff")
    private val GRAY: Int = Color.parseColor("#597c40")
    /**
     * Returns the plain colour of the customcolor_id background; the cast assumes that background
     * is a ColorDrawable and throws otherwise.
     */
    override fun tintColor(): Int {
        return (customcolor_id.background as ColorDrawable).color
    }

    /**
     * Sets animInt to 1 so reAnim reports the restart to the base class. It re-applies the
     * user-type rule: stored "2" hides the visitor tab, and any other value or a missing value
     * (default "1") shows it.
     */
    override fun onRestart() {
        super.onRestart()
        animInt = 1
        val userType = SharedPreferencesUtil.getData(this, "UserType", "1") as String
        if (userType == "2") {
            visitorrelative.visibility = View.GONE
        } else {
            visitorrelative.visibility = View.VISIBLE
        }
    }

    /**
     * getupdateDialog must run before UpdateApk, because UpdateApk's callbacks write into the
     * dialog views it creates. Without network the server checks are skipped and the main view is
     * built directly.
     */
    override fun onView() {
        is_newProsess()
        Log.i("这是重新双肩", "onView: ")
        getupdateDialog()
        state()
        if (NetWork.isNetworkAvailable(this)) {
            UpdateApk()
        } else {
            onmainView()
        }
    }

    /**
     * Runs the permission and GPS/Bluetooth prompt only when the stored "newProcess" flag is true;
     * a missing value counts as false.
     */
    private fun is_newProsess() {
        var newProcess = SharedPreferencesUtil.getData(this, "newProcess", false) as Boolean
        if (newProcess == true) {
            permession_location()
        }
    }

    /**
     * Requests storage and coarse location together and ignores each grant result. When the stream
     * completes, it asks to enable Bluetooth if GPS is on and Bluetooth is off. If GPS is off it
     * opens location settings, whose return is handled in onActivityResult.
     */
    private fun permession_location() {
        RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(object : Observer<Boolean> {
                    override fun onComplete() {
                        if (GpsUtil.isOPen(this@MainFragmenactivity)) {
                            //打开了
                            if (!isBluetoothEnabled()) {
                                open_lanya()
                            }
                        } else {
                            openGpsSettings()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(aBoolean: Boolean) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    private fun open_lanya() {
        // Shows the system prompt to turn Bluetooth on; because startActivity is used, no result
        // comes back to this activity.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called from every path that ends the startup checks. Each call creates a new Handler and
     * re-runs CodeVersion, so scanning restarts and the device lists are cleared again.
     */
    fun onmainView() {
        handler = Handler()
        fm = fragmentManager
        val root = LayoutInflater.from(this).inflate(R.layout.progress, null)
        dialog = AlertDialog.Builder(this).create()
        (dialog as AlertDialog?)!!.setView(root, 0, 0, 0, 0)
        dialog!!.setCanceledOnTouchOutside(false)
        CodeVersion()
    }

    /**
     * Chains two POSTs. The first sends the stored phone number and secret; a "Result" of "100"
     * means they are still accepted. Only then does the second POST send the token to fetch the
     * server version. Any other result shows the re-login variant of the dialog.
     */
    private fun UpdateApk() {
        viewDialog!!.loadnetDialog()
        val phonenumber = SharedPreferencesUtil.getData(this, "phonenumber", "") as String
        val secretnumber = SharedPreferencesUtil.getData(this, "secretnumber", "") as String
        val versionCodeStr = VersionUtil.getVersionCode(this)
        // Integer.parseInt throws NumberFormatException if the version code string is not numeric.
        versionCode = Integer.parseInt(versionCodeStr)
        // Built now but serialized only inside the second request's callback.
        val usertwo = Usertwo(GetSharred.getToken(this))
        val userone = Userone(phonenumber, secretnumber)
        var gson = Gson()
        val json = gson.toJson(userone)
        OkHttpUtils
                .postString()
                .url(ApiHelper.Pelvelor_SetLoginNew2)
                .content(json)
                .build()
                .execute(object : Mycallback() {


                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        BaseToast.toast(this@MainFragmenactivity, "网络链接超时")
                        viewDialog!!.removenetDialog()
                        //主页视图缓冲结束
                        onmainView()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        super.onResponse(response, id)
                        try {
                            // A reply that is not JSON or has no "Result" key raises
                            // JSONException; the catch below hides the loading dialog and
                            // continues to the main view.
                            val result = JSONObject(response).getString("Result")
                            if (result == "100") {
                                // 获取服务器上的版本号
                                var versionJson = gson.toJson(usertwo)
                                OkHttpUtils
                                        .postString()
                                        .url(ApiHelper.Pelvelor_GetVersion)
                                        .content(versionJson)
                                        .build()
                                        .execute(object : Mycallback() {
                                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                                super.onError(call, e, id)
                                                BaseToast.toast(this@MainFragmenactivity, "网络链接超时")
                                                viewDialog!!.removenetDialog()
                                                //主页视图缓冲结束
                                                onmainView()
                                            }

                                            override fun onResponse(response: String?, id: Int) {
                                                super.onResponse(response, id)
                                                viewDialog!!.removenetDialog()
                                                // Switches the dialog to the update layout before
                                                // parsing; the lower text is overwritten below when
                                                // an update is needed.
                                                checkSec("发现新版本", "", false)
                                                Log.i("这是比较数据", "$response" + "onResponse: ")
                                                try {
                                                    val reply = JSONObject(response)
                                                    val comparecode = reply.getString("VersionCode")
                                                    code = Integer.parseInt(comparecode)
                                                    Version = reply.getString("Version")
                                                    // Worked example: local code 5 and server code 6
                                                    // show the update dialog for the server's Version.
                                                    // Local 6 and server 6, or a local code above the
                                                    // server's, go straight to the main view.
                                                    if ((versionCode) < (code)) {
                                                        belowtext_id!!.text = "版本更新至" + Version
                                                        viewDialog!!.loadViewdialog()
                                                    } else {
                                                        onmainView()
                                                    }
                                                    Log.i("这是第一个apkflag",apkflag+"onResponse: ")

                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                    onmainView()
                                                }
                                            }
                                        })

                            } else {
                                // In this variant only the checksec button is visible; tapping it
                                // ends in the login screen via onClick.
                                checkSec("您的密码已经修改", "请重新登录", true)
                                viewDialog!!.removenetDialog()
                                viewDialog!!.loadViewdialog()
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            viewDialog!!.removenetDialog()
                            onmainView()
                        }
                    }

                })


    }

    /**
     * check=true shows the single re-login button and hides the update/later pair; check=false
     * does the opposite.
     */
    fun checkSec(title: String, detail: String, check: Boolean) {
        dtext_id!!.text = title
        belowtext_id!!.text = detail
        if (check) {
            checksec_id!!.visibility = View.VISIBLE
            checklinear_id!!.visibility = View.GONE
        } else {
            checksec_id!!.visibility = View.GONE
            checklinear_id!!.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the check layout once and keeps its views in fields so checkSec and the server
     * callbacks can change them later. The three buttons all route to onClick.
     */
    private fun getupdateDialog() {
        val jiucuoView: View = layoutInflater.inflate(R.layout.check, null)
        checklinear_id = jiucuoView.findViewById<LinearLayout>(R.id.checklinear_id)
        checksec_id = jiucuoView.findViewById<Button>(R.id.checksec_id)
        checkbutton_id = jiucuoView.findViewById<Button>(R.id.checkbutton_id)
        qxbutton_id = jiucuoView.findViewById<Button>(R.id.qxbutton_id)
        dtext_id = jiucuoView.findViewById<TextView>(R.id.dtext_id)
        belowtext_id = jiucuoView.findViewById<TextView>(R.id.belowtext_id)
        checkbutton_id!!.text = "立即更新"
        qxbutton_id!!.text = "以后再说"
        viewDialog = BaseDialog(this, jiucuoView)
        checkbutton_id!!.setOnClickListener(this)
        qxbutton_id!!.setOnClickListener(this)
        checksec_id!!.setOnClickListener(this)

    }


    /**
     * Applies the same user-type rule as onRestart. It finishes the activity on API level 18 or
     * lower, or when the BLE feature is missing. Otherwise it creates the Bluetooth helper, starts
     * location/scan handling, clears the device lists and schedules the first tab.
     */
    private fun CodeVersion() {
        val userType = SharedPreferencesUtil.getData(this, "UserType", "1") as String
        if (userType == "2") {
            visitorrelative.visibility = View.GONE
        } else {
            visitorrelative.visibility = View.VISIBLE
        }
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the numeric
        // comparison.
        sdkversion = Integer.parseInt(Build.VERSION.SDK)
        if ((sdkversion) <= Build.VERSION_CODES.JELLY_BEAN_MR2) {//sdk 4.3
            BaseToast.toast(this, "蓝牙版本不支持")
            finish()
        } else {
            mPelvelorClass = PelvelorClass(this)

            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                BaseToast.defaultToast(this, "蓝牙版本过低")
                finish()
                return
            }
            Log.i("这是apkflag",apkflag+"CodeVersion: ")
            // Initialize is attempted only when Bluetooth is already on; when it is off, no toast
            // appears and getSearch later returns without scanning.
            if ((isBluetoothEnabled()) == true && !(mPelvelorClass!!.Initialize())) {
                BaseToast.defaultToast(this, "开启蓝牙失败")
                Log.i("lanyakaiqi1shibai1", "CodeVersion: ")
            }
            mayRequestLocation()
            flag = true
            devices.clear()
            deviceMacs.clear()
            startstate()
        }
    }


    /**
     * Reads the adapter state on every call instead of caching it, so it reflects changes made in
     * system settings.
     */
    private fun isBluetoothEnabled(): Boolean {
        var btManager: BluetoothManager =
                getSystemService(BLUETOOTH_SERVICE) as BluetoothManager

        var btAdapter: BluetoothAdapter = btManager.getAdapter()
        return btAdapter.isEnabled()
    }


    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private var exitTime: Long = 0L

    /**
     * Exits on a second back press within 2000 ms. Presses at 10000 and 11500 give 1500 ≤ 2000, so
     * it finishes. Presses at 10000 and 12500 give 2500, so the toast shows again and the timer
     * resets. The back key is always consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                BaseToast.defaultToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.friends_id -> friends();
            R.id.my_id -> my()
            R.id.gothrouth_id -> gothrough()
            R.id.checkbutton_id -> {
                viewDialog!!.removeviewDialog()
                //点击升级应用版本
                val updateMain = UpdateMain(this, ApiHelper.UpdateApkUrl + Version + ".apk")
                Log.i("这是主页网址", ApiHelper.UpdateApkUrl + Version + ".apk" + "onClick: ")
                updateMain.showDownloadDialog()
            }
            R.id.qxbutton_id -> {
                viewDialog!!.removeviewDialog()
                //主页视图缓冲结束
                onmainView()
            }
            R.id.checksec_id -> {
                // Writes "flagl" with commit, which is synchronous, so the value is saved before
                // all activities are finished and MainActivity starts.
                var sp = getSharedPreferences("pelvelor",
                        Context.MODE_PRIVATE).edit()
                sp.putBoolean("flagl", true)
                sp.commit()
                AppManager.getAppManager().finishAllActivity()
                startActivity(Intent(this, MainActivity::class.java))
            }
            R.id.rightrelative_id -> {
                startActivity(Intent(this, InvitehistoryActivity::class.java))
            }

        }
    }

    /**
     * Resets every tab to its unselected look and hides every fragment that exists, then adds or
     * shows the chosen one, all in one committed transaction. An index outside 0–2 leaves every
     * fragment hidden.
     */
    fun setTabSelection(index: Int) {
        // 每次选中之前先清楚掉上次的选中状态

        clear()
        Log.e("tab", "setTabSelection: " + index)

        val transaction = fm!!.beginTransaction()
        hideFragments(transaction)
        when (index) {

            0 -> {
                peer_id!!.setImageResource(R.drawable.peer)
                gotroughtext_id!!.setTextColor(WHRITE)
                if (machineFragment == null) {
                    machineFragment = MachineFragment()
                    // First selection adds the fragment into the fragments_id container; later
                    // selections only show it, so the fragment's state is kept.
                    transaction.add(R.id.fragments_id, machineFragment)
                } else {
                    transaction.show(machineFragment)
                }

            }
            1 -> {
                // Only the visitor tab sets the header's right-hand icon.
                rightimage_id!!.setImageResource(R.drawable.threedots)
                imagevisitor!!.setImageResource(R.drawable.visitor)
                visitortext_id!!.setTextColor(WHRITE)
                if (visitorFragment == null) {
                    visitorFragment = VisitorFragment()
                    transaction.add(R.id.fragments_id, visitorFragment)
                } else {
                    transaction.show(visitorFragment)
                }

            }
            2 -> {
                imagemy!!.setImageResource(R.drawable.mine)
                mytext_id!!.setTextColor(WHRITE)
                if (myFragment == null) {
                    myFragment = MyFragment()
                    transaction.add(R.id.fragments_id, myFragment)
                } else {
                    transaction.show(myFragment)
                }

            }
        }
        transaction.commit()


    }

    /**
     * Kept in parallel: deviceMacs holds each MAC once, and devices gets one User for each MAC
     * added. select() returns this same list object, so the fragment sees devices found later.
     */
    var devices: MutableList<User> = ArrayList()
    var deviceMacs: MutableList<String> = ArrayList()

    /**
     * Puts every tab back to its unselected icon and gray label before one is reselected.
     */
    private fun clear() {
        peer_id!!.setImageResource(R.drawable.pass)
        imagevisitor!!.setImageResource(R.drawable.fangke)
        imagemy!!.setImageResource(R.drawable.my)
        gotroughtext_id!!.setTextColor(GRAY)
        visitortext_id!!.setTextColor(GRAY)
        mytext_id!!.setTextColor(GRAY)
    }

    /**
     * 隐藏所有的fragment
     *
     * @param transaction
     * 用于对fragment进行操作
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        machineFragment?.apply {
            transaction.hide(machineFragment)
        }

        visitorFragment?.apply {
            transaction.hide(visitorFragment);
        }

        myFragment?.apply {
            transaction.hide(myFragment)
        }
    }

    /**
     * Sets the initial header (title set, back and right-hand controls hidden) and routes the
     * header button and all three tabs to onClick. The right-hand image gets its listener only in
     * friends().
     */
    private fun state() {

        rightrelative_id!!.visibility = View.GONE
        backrelative_id!!.visibility = View.GONE
        rightimage_id!!.visibility = View.GONE
        centretext_id!!.text = "通 行"
        rightrelative_id!!.setOnClickListener(this)
        gothrougnrelative!!.setOnClickListener(this)
        visitorrelative!!.setOnClickListener(this)
        myrelative!!.setOnClickListener(this)
    }

    /**
     * 在线程池中延时切换到通行页
     */
    private fun startstate() {
        flag = true
        ThreadPool.getInstance().addRunable(Runnable {
            handler!!.postDelayed({
                setTabSelection(0);
            }, 200L)
        })


    }


    /**
     * 主页中间状态
     */
    private fun gothrough() {
        // Setting flag again sends the next new MAC through the first branch of mOnScan.
        flag = true
        centretext_id!!.text = "通 行"
        rightrelative_id!!.visibility = View.GONE
        rightimage_id!!.visibility = View.GONE
        setTabSelection(0)

    }

    /**
     * 访客的状态进行中
     */
    private fun friends() {
        // The visitor tab is the only one that shows the right-hand header button.
        rightrelative_id!!.visibility = View.VISIBLE
        rightimage_id!!.setOnClickListener(this)
        centretext_id!!.text = "访 客"
        rightimage_id!!.visibility = View.VISIBLE
        setTabSelection(1)
    }


    private fun my() {
        rightrelative_id!!.visibility = View.GONE
        centretext_id!!.text = "我的"
        rightimage_id!!.visibility = View.GONE
        setTabSelection(2)
        fla = false
    }

    /**
     * On API 23 and up, scanning waits for the runtime coarse-location grant, which
     * onRequestPermissionsResult handles. If permission is already granted, or the device is
     * older, it scans at once; both older branches act the same.
     */
    private fun mayRequestLocation() {
        val sdkversion = Integer.parseInt(Build.VERSION.SDK)
        if (sdkversion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, "ble_need", Toast.LENGTH_SHORT).show()
                }
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                        REQUEST_FINE_LOCATION)
            } else {
                getSearch()
            }
        } else if (sdkversion < Build.VERSION_CODES.M && sdkversion > Build.VERSION_CODES.KITKAT_WATCH) {
            getSearch()
        } else {
            getSearch()
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults)
        // Only the location request code is handled. An empty grantResults array, as when the
        // request is interrupted, is treated as a denial.
        if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSearch()
            } else {
                Toast.makeText(this, "requested permission fail", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private var fla: Boolean = false
    /**
     * 如果没打开GPS，则获取到这个方法，提示打开GPS设置
     */
    private fun openGpsSettings() {
        startActivityForResult(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                887)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // After returning from location settings, whatever the resultCode, it asks to enable
            // Bluetooth if it is still off.
            887 -> {
                if (!isBluetoothEnabled()) {
                    open_lanya()
                }
            }
        }
    }

    /**
     * 扫描蓝牙门锁设备
     */
    fun getSearch() {
        Log.i("这是getserachfangfa1", "getSearch: ")
        if (!isBluetoothEnabled()) {
            return
        }
        if (mPelvelorClass == null) {
            return
        }
        mPelvelorClass!!.setOnScanListener(mOnScan)
        mPelvelorClass!!.StartScan()
    }

    private var mPelvelorClass: PelvelorClass? = null

    /**
     * Version name from the server reply; used in the dialog text and in the download URL.
     */
    var Version: String? = null// 版本名

    /**
     * Server version code; versionCode below is the installed one, and the two are compared in
     * UpdateApk.
     */
    var code: Int = 0// 版本码
    var versionCode: Int = 0
    private var dialog: Dialog? = null

    /**
     * Wraps the check layout; it acts as both the update prompt and the re-login prompt depending
     * on checkSec.
     */
    var viewDialog: BaseDialog? = null// 版本升级提示

    private var checklinear_id: LinearLayout? = null
    private var checksec_id: Button? = null
    private var dtext_id: TextView? = null
    private var belowtext_id: TextView? = null
    private var qxbutton_id: Button? = null
    private var n: Int = 0;
    /**
     * Adds each MAC at most once. With flag true, the first unseen MAC A is added and flag is
     * cleared. A second report of A only logs. A new MAC B goes through the else branch and is
     * added the same way. A null MAC that is not yet listed throws at the !!.
     */
    private val mOnScan: OnScanListener = object : OnScanListener {
        override fun OnScan(deviceMac: String?, deviceName: String?, deviceType: String?) {
            Log.i("我是第liu个deviceMac", deviceMac)
            // A User is created on every callback but stored only when its MAC is new.
            var user: User = User()
            if (flag && !deviceMacs.contains(deviceMac)) {
                deviceMacs.add(deviceMac!!)
                user.deviceType = deviceType
                user.deviceMac = deviceMac
                flag = false
                devices.add(user)
            } else {
                Log.i("我是zdf", deviceMac)
                if ((deviceMacs.contains(deviceMac))) {
                    Log.i("包含数据", deviceMac)
                } else {
                    deviceMacs.add(deviceMac!!)
                    user.deviceType = deviceType
                    user.deviceMac = deviceMac
                    devices.add(user)
                    Log.i("不包含数据", deviceMac)
                    Log.i(n.toString() + "数据myseyayaajnlk", deviceMac)
                }
            }
            Log.i("我是大xiao世界", devices.size.toString() + "xiaozhang")
        }
    }
    private var sdkversion: Int = 0
    /**
     * Set true by CodeVersion, startstate and gothrough; cleared by mOnScan after it adds a
     * device.
     */
    private var flag: Boolean = false

    companion object {

        /**
         * Request code used for the coarse-location runtime request and checked in
         * onRequestPermissionsResult.
         */
        private val REQUEST_FINE_LOCATION = 0
        private val REQUECT_CODE_SDCARD = 2
        /**
         * Message codes for UpdateMain's handler: DOWNLOAD updates the progress bar and
         * DOWNLOAD_FINISH starts installation.
         */
        private val DOWNLOAD = 1
        private val DOWNLOAD_FINISH = 2

        /**
         * Looks up a DownloadManager entry by id, limited to status SUCCESSFUL. It returns the
         * local file path, or null when the id is -1, no row matches, or the URI column is empty.
         * The cursor is closed whenever one is returned.
         */
        fun queryDownloadedApk(context: Context, downloadId: Long): File? {
            var targetApkFile: File? = null
            val downloader = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            if (downloadId != -1L) {
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                val cur = downloader.query(query)
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        val uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        if (!TextUtils.isEmpty(uriString)) {
                            targetApkFile = File(Uri.parse(uriString).path)
                        }
                    }
                    cur.close()
                }
            }
            return targetApkFile
        }
    }

    private var checkbutton_id: Button? = null
    /**
     * Returns the live list, not a copy.
     */
    override fun select(): List<User> {
        return devices
    }

    /**
     * The !! throws if CodeVersion has not created the helper, for example when it finished the
     * activity early.
     */
    override fun getPelvelorClass(): PelvelorClass {
        return mPelvelorClass!!
    }

    var apkflag: String? = null

    /**
     * 更新应用内部类
     */
    inner class UpdateMain

    (private val mContext: Context, //上下文
     private val UpApkUrl: String)//软件更新地址
    {
        private var mDownloadDialog: Dialog? = null//弹出框
        private var mSavePath: String? = null//下载路径
        var progress: Int = 0// 更新进度
        var mProgress: NumberProgressBar? = null
        // Set by the dialog's cancel button on the main thread and read by the download loop on
        // the worker thread.
        var cancelUpdate: kotlin.Boolean = false // 是否取消更新

        // Handler() binds to the looper of the thread that creates it. UpdateMain is built in
        // onClick on the main thread, so progress updates and installation run there.
        private val mHandler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // progress is read when the message is handled, so several queued messages may
                    // all show the latest value.
                    DOWNLOAD -> mProgress!!.progress = progress
                    DOWNLOAD_FINISH -> install(this@MainFragmenactivity)// 安装
                }
            }
        }

        /**
         * 显示正在更新
         */
        fun showDownloadDialog() {
            // The dialog is made non-cancelable so back cannot close it; only its cancel button
            // stops the download and returns to the main view. The download starts as soon as the
            // dialog is shown.
            val builder = AlertDialog.Builder(this.mContext)
            builder.setTitle(R.string.soft_updating)

            val v = LayoutInflater.from(this.mContext).inflate(R.layout.softupdate_progress, null)
            // 更新进度
            mProgress = v.findViewById<NumberProgressBar>(R.id.update_progress)
            builder.setView(v)

            // 取消更新
            builder.setNegativeButton(R.string.soft_update_cancel
            ) { dialog, which ->
                dialog.dismiss()
                cancelUpdate = true
                //主页视图缓冲结束
                onmainView()
            }
            mDownloadDialog = builder.create()
            mDownloadDialog!!.show()
            mDownloadDialog!!.setCancelable(false)
            downloadApk()
        }

        /**
         * 下载apk文件
         */
        private fun downloadApk() {
            downloadApkThread().start()
        }

        /**
         * 下载apk线程
         */
        private inner class downloadApkThread : Thread() {
            /**
             * Streams the response in 1024-byte chunks to a fixed file name and sends a progress
             * message after each chunk. A read of 0 or fewer bytes sends DOWNLOAD_FINISH.
             * Cancelling exits the loop after the current chunk without sending FINISH, so nothing
             * is installed. Unmounted storage and I/O errors return to the main view on the UI
             * thread.
             */
            override fun run() {
                try {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        val sdpath = Environment.getExternalStorageDirectory().toString() + "/"
                        mSavePath = sdpath + "download"
                        val url = URL(UpApkUrl)// 域名
                        val conn = url.openConnection() as HttpURLConnection// 打开链接
                        conn.connect()// 连接
                        val length = conn.contentLength// 大小
                        val `is` = conn.inputStream// 输入流

                        val file = File(mSavePath)
                        if (!file.exists()) {
                            // mkdir creates only the last directory level.
                            file.mkdir()
                        }

                        val apkFile = File(mSavePath, "pelvelor")
                        // Opening the stream replaces any earlier file with the same name.
                        val fos = FileOutputStream(apkFile)
                        var count = 0

                        val buf = ByteArray(1024)
                        do {
                            val numRead = `is`.read(buf)
                            if (numRead <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH)// 下载完毕
                                break
                            }
                            count += numRead
                            // Worked example: count 512 of length 2048 gives 0.25 × 100 = 25
                            // percent.
                            progress = (count.toFloat() / length.toFloat() * 100).toInt()// 计算进度
                            mHandler.sendEmptyMessage(DOWNLOAD)

                            fos.write(buf, 0, numRead)
                        } while (!cancelUpdate)// 点击取消，停止下载

                        fos.close()
                        `is`.close()
                    } else {
                        runOnUiThread { onmainView() }
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    runOnUiThread { onmainView() }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // 下载失败,主页视图缓冲结束
                    runOnUiThread { onmainView() }
                }

                // 完成,去掉对话框
                mDownloadDialog!!.dismiss()
            }
        }

        /**
         * 安装APK文件
         */
        private fun installApk() {
            val apkfile = File(mSavePath, "pelvelor")
            if (!apkfile.exists()) {
                return
            }

            val i = Intent(Intent.ACTION_VIEW)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.setDataAndType(Uri.parse("file://$apkfile"), "application/vnd.android.package-archive")
            mContext.startActivity(i)
        }

        /**
         * 检测是否拥有未知应用的权限
         */
        fun install(context: Context) {
            // On API 26 and up, without permission to install unknown apps, it stores a listener
            // in AndroidOPermissionActivity's static sListener before starting that activity. The
            // listener installs on success and shows a toast on failure. Earlier versions install
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!context.packageManager.canRequestPackageInstalls()) {
                    AndroidOPermissionActivity.sListener = object : AndroidOInstallPermissionListener {
                        // 授权成功
                        override fun permissionSuccess() {
                            installApk(context)
                        }

                        // 授权失败
                        override fun permissionFail() {
                            BaseToast.toast(context, "授权失败，无法安装应用");
                        }
                    }

                    // 没有权限，申请权限
                    val intent = Intent(App.getInstance().applicationContext, AndroidOPermissionActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    installApk(context)
                }
            } else {
                installApk(context)
            }
        }

        /**
         * 安装应用
         */
        fun installApk(context: Context) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.pelvelor.pelvelor.provider", File(mSavePath, "pelvelor"))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                val apkfile = File(mSavePath, "pelvelor")
                if (!apkfile.exists()) {
                    return
                }
                uri = Uri.parse("file://$apkfile")
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }
    }

    /**
     * Returns 0 until the first onRestart sets it to 1.
     */
    override fun reAnim(): Int {
        return animInt
    }

    /**
     * Android 8.0 安装未知应用权限授权回调
     */
    interface AndroidOInstallPermissionListener {
        /**
         * 授权成功回调
         */
        fun permissionSuccess()

        /**
         * 授权失败回调
         */
        fun permissionFail()
    }

    private var animInt: Int = 0

    /**
     * Layout resource id handed to the base class for this screen.
     */
    override fun viewId(): Int {
        return R.layout.mainactivity;
    }

}
