/*
 * Runs an about screen whose rows open text pages, a download screen or an update check. Tapping
 * the version row posts the stored token to the version endpoint behind a loading dialog. The
 * reply's VersionCode is compared with the installed code read in onView, and only a higher server
 * code shows the prompt prepared by getDialog. Confirming there builds the APK URL from the
 * reply's Version and hands it to UpdateMain. UpdateMain streams the file on a worker thread,
 * reports progress through a main-thread Handler, and when the stream ends checks install
 * permission before launching the installer.
 */
package com.pelvelor.pelvelor

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import butterknife.BindView

import com.base.BaseDialog
import com.base.BaseToast
import com.base.BasecSwipeBackactivity
import com.bm.library.Info
import com.google.gson.Gson
import com.permissions.RxPermissions
import com.ui.NumberProgressBar
import com.util.ApiHelper
import com.util.GetSharred
import com.util.Mycallback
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

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class GywebActivity :BasecSwipeBackactivity (){
    /**
     * Message codes for mHandler: DOWNLOAD refreshes the progress bar and DOWNLOAD_FINISH starts
     * installation.
     */
    companion object {
        private const val DOWNLOAD = 1
        private const val DOWNLOAD_FINISH = 2
    }

    @BindView(R.id.backrelative_id)
    @JvmField var backrelative_id:RelativeLayout?=null
    @BindView(R.id.textback_id)
    @JvmField var textback_id:TextView?=null
    @BindView(R.id.customcolor_id)
    @JvmField var customcolor_id:RelativeLayout?=null
    @BindView(R.id.download_app_id)
    @JvmField var download_app_id:RelativeLayout?=null


    @BindView(R.id.relaticeone_id)
    @JvmField var relaticeone_id:RelativeLayout?=null

    @BindView(R.id.relaticetwo_id)
    @JvmField var relaticetwo_id:RelativeLayout?=null

    @BindView(R.id.relaticethree_id)
    @JvmField var relaticethree_id:RelativeLayout?=null


    @BindView(R.id.relaticeversion_id)
    @JvmField var relaticeversion_id:RelativeLayout?=null
    @BindView(R.id.rightimage_id)
    @JvmField var rightimage_id:ImageView?=null
    @BindView(R.id.linearima)
    @JvmField var linearima:LinearLayout?=null
    /**
     * Built once in getDialog and reused for both the loading spinner and the update prompt;
     * onDestroy dereferences it, so getDialog has to run during onView.
     */
    private  var viewDialog:BaseDialog?=null
    /**
     * Version name from the last version reply, appended to ApiHelper.UpdateApkUrl with a .apk
     * suffix to form the download URL.
     */
    private var Version:String?=null
    private var checkbutton_id:Button?=null
    private var qxbutton_id:Button?=null
    private var dtext_id:TextView?=null
    private var belowtext_id:TextView?=null
    var mRectF:Info?=null
    /**
     * Installed version code set in onView. An update is offered only when it is strictly lower
     * than serverVersionCode: 12 against 13 shows the prompt, while 13 against 13 shows the
     * up-to-date toast.
     */
    private var versionCode = 0
    private var serverVersionCode=0
    override fun viewId(): Int {
        return  R.layout.gymyset
    }

    override fun tintColor(): Int {
        // The status tint comes from the solid background colour of customcolor_id, so that
        // background has to be a ColorDrawable for this cast.
        val drawable=customcolor_id!!.background as ColorDrawable
        return  drawable.color
    }


    @SuppressLint("CheckResult")
    override fun onView() {

        val rxPermissions = RxPermissions(this) // where this is an Activity or Fragment instance
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onNext(aBoolean: Boolean?) {

                    }

                    override fun onError(e: Throwable) {

                    }



                })


        // Every row, and later the two dialog buttons, routes through onClick below, which
        // dispatches on the view id.
        backrelative_id!!.setOnClickListener(this)
        relaticeone_id!!.setOnClickListener(this)
        relaticetwo_id!!.setOnClickListener(this)
        relaticethree_id!!.setOnClickListener(this)
        relaticeversion_id!!.setOnClickListener(this)
        download_app_id!!.setOnClickListener(this)

        rightimage_id!!.visibility=View.GONE
        textback_id!!.text="关于"
        val versionCodeStr = VersionUtil.getVersionCode(this)
        versionCode = versionCodeStr.toInt()
        Log.i("这是当前系统版本号",versionCode.toString()+"onView: ")
        // Prepares the update prompt ahead of time, so the version reply only has to set its lower
        // text and show it.
        getDialog()
    }


    private fun getDialog(){

        // The inflated view has no parent. Its two buttons use this activity as their listener, so
        // their ids are handled in the same onClick as the screen rows.
        val view=layoutInflater.inflate(R.layout.check,null)
        checkbutton_id=view.findViewById<Button>(R.id.checkbutton_id)
        qxbutton_id=view.findViewById<Button>(R.id.qxbutton_id)
        dtext_id=view.findViewById<TextView>(R.id.dtext_id)
        belowtext_id=view.findViewById<TextView>(R.id.belowtext_id)
        dtext_id!!.text="发现新版本"
        checkbutton_id!!.text="立即更新"
        qxbutton_id!!.text="以后再说"
        viewDialog= BaseDialog(this, view)

        checkbutton_id!!.setOnClickListener(this)
        qxbutton_id!!.setOnClickListener(this)


    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.backrelative_id -> {
                finish()
            }
            R.id.relaticeone_id -> {
                var intent= Intent(this,MysetWebview::class.java)
                // Only this row sends the extra yinsi key alongside type.
                intent.putExtra("type","隐私声明")
                intent.putExtra("yinsi","yinsi")
                startActivity(intent)
            }
            R.id.relaticetwo_id -> {
                var intent= Intent(this,MysetWebview::class.java)
                intent.putExtra("type","软件介绍")
                startActivity(intent)
            }
            R.id.relaticethree_id -> {
                var intent= Intent(this,MysetWebview::class.java)
                intent.putExtra("type","关于ackpass")
                startActivity(intent)
            }
            R.id.relaticeversion_id -> {



                // The request body is the JSON form of Usertwo wrapping the saved token. The
                // loading dialog stays up until onError or onResponse removes it.
                val usertwo= Usertwo(GetSharred.getToken(this))
                viewDialog!!.loadDialog()
                OkHttpUtils
                        .postString()
                        .url(ApiHelper.Pelvelor_GetVersion)
                        .content(Gson().toJson(usertwo))
                        .build()
                        .execute(object : Mycallback() {
                            override fun onError(call: Call, e: Exception, id: Int) {
                                // Transport failures end here: the loader is closed and a timeout
                                // toast shown, with no change to Version or serverVersionCode.
                                super.onError(call, e, id)
                                BaseToast.toast(this@GywebActivity,"网络链接超时")
                                viewDialog!!.removeDialog()

                            }

                            override fun onResponse(response: String, id: Int) {
                                super.onResponse(response, id)
                                // The loader is removed before parsing, so it closes even when the
                                // reply is not valid JSON.
                                viewDialog!!.removeDialog()
                                Log.i("这是比较数据",response+"onResponse: ")
                                try {
                                    val jsonObject=JSONObject(response)
                                    // getString throws JSONException when a key is missing, and
                                    // the catch below reports that with a toast. Both values are
                                    // kept in fields because the confirm button reads Version
                                    // later.
                                    serverVersionCode=jsonObject.getString("VersionCode").toInt()
                                    Version=jsonObject.getString("Version")
                                    if (versionCode<serverVersionCode){
                                       // Only the lower text changes per reply; the title and
                                       // button labels were set once in getDialog.
                                       belowtext_id!!.text="版本更新至"+Version
                                        viewDialog!!.loadViewdialog()

                                    }else{
                                        BaseToast.toast(this@GywebActivity,"您的应用为最新版本")
                                    }


                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    BaseToast.toast(this@GywebActivity,"获取版本信息失败")
                                }



                            }

                        })


            }
            R.id.checkbutton_id -> {
                viewDialog!!.removeviewDialog()
                // For example, a Version of 1.2 yields UpdateApkUrl followed by 1.2.apk.
                var downloadUrl=ApiHelper.UpdateApkUrl+Version+".apk"
                Log.i("这是主页网址",downloadUrl+"onClick: ")
                // UpdateMain takes over from here, and its dialog and download thread keep running
                // after this click handler returns.
                val updateMain = UpdateMain(this, downloadUrl)
                updateMain.showDownloadDialog()
            }
            R.id.qxbutton_id -> {
                viewDialog!!.removeviewDialog()
            }

            R.id.download_app_id->{
                startActivity(Intent(this,AppQrCodeActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        // Closes the update prompt before the activity is torn down.
        viewDialog!!.removeviewDialog()
        super.onDestroy()
    }

    /**
     * Downloads an APK from UpApkUrl into download/pelvelor on external storage, then installs it.
     * progress and cancelUpdate link the two threads: the worker writes progress for the handler,
     * and the cancel button sets cancelUpdate for the worker.
     */
    inner class UpdateMain {
        /* 下载保存路径 */
        private  var mSavePath: String? = null
        /* 记录进度条数量 */
        var progress: Int = 0
        /* 是否取消更新 */
        var cancelUpdate = false
        private  val mContext: Context
        /* 更新进度条 */
        var mProgress: NumberProgressBar? = null
        private var mDownloadDialog: Dialog? = null
        /* 安装包下载地址 */
        private val UpApkUrl: String

        constructor(mContext: Context, UpApkUrl: String) {
            this.mContext = mContext
            this.UpApkUrl = UpApkUrl
        }

        /**
         * The no-argument Handler binds to the looper of the thread that creates UpdateMain, which
         * is the main thread in onClick. Progress updates and install therefore run where UI calls
         * are allowed.
         */
        private  val mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Reads the shared progress field rather than data in the message, so a burst
                    // of queued messages all show the latest percentage.
                    DOWNLOAD -> mProgress!!.progress =progress
                    DOWNLOAD_FINISH -> install(this@GywebActivity)
                    else -> {
                    }
                }
            }
        }

        fun showDownloadDialog() {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle(R.string.soft_updating)
            val v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null)

            mProgress = v.findViewById<NumberProgressBar>(R.id.update_progress)
            builder.setView(v)
            // Cancelling only sets the flag. The running thread checks it after writing its next
            // chunk and then stops reading.
            builder.setNegativeButton(R.string.soft_update_cancel, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    cancelUpdate = true

                }
            })
            mDownloadDialog = builder.create()
            mDownloadDialog!!.show()
            // Back-press and outside touches no longer close the dialog, so stopping goes through
            // the negative button that sets cancelUpdate.
            mDownloadDialog!!.setCancelable(false)
            downloadApk()
        }

        private fun downloadApk() {
            downloadApkThread().start()
        }

        private inner class downloadApkThread : Thread() {
            override fun run() {
                try {
                    // Nothing is downloaded when external storage is not mounted, but the dialog
                    // is still dismissed after the try block.
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        val sdpath = Environment.getExternalStorageDirectory().toString() + "/"
                        mSavePath = sdpath + "download"
                        val url = URL(UpApkUrl)
                        val conn = url.openConnection() as HttpURLConnection
                        conn.connect()
                        val length = conn.contentLength
                        val ins = conn.inputStream
                        val file = File(mSavePath)
                        if (!file.exists()) {
                            file.mkdir()
                        }
                        // The APK is written to the fixed name pelvelor inside mSavePath, which is
                        // the same path both install methods read back; any earlier file is
                        // overwritten.
                        val apkFile = File(mSavePath, "pelvelor")
                        val fos = FileOutputStream(apkFile)
                        var count = 0
                        val buf = ByteArray(1024)
                        while (true) {
                            val readCount = ins.read(buf)
                            // read returns -1 at end of stream. Only this branch posts
                            // DOWNLOAD_FINISH, so a cancelled download never reaches install.
                            if (readCount <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH)
                                break
                            }
                            count += readCount
                            // Percentage of bytes read so far: with a 2,048,000-byte file and
                            // 512,000 bytes read, 512000 / 2048000 × 100 gives 25.
                            progress = (count.toFloat() / length.toFloat() * 100f).toInt()
                            mHandler.sendEmptyMessage(DOWNLOAD)
                            fos.write(buf, 0, readCount)
                            // 用户取消则停止下载
                            if (cancelUpdate) {
                                break
                            }
                        }
                        fos.close()
                        ins.close()
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // IOException covers connection, read and write failures. The toast goes
                    // through runOnUiThread because this code runs on the worker thread.
                    runOnUiThread { BaseToast.toast(this@GywebActivity,"下载失败") }
                }

                mDownloadDialog!!.dismiss()
            }
        }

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
         * 安装app
         */
        fun install(context: Context) {
            // From Android O an app needs the install-packages grant to launch the installer, so
            // canRequestPackageInstalls is checked first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val isGranted = context.packageManager.canRequestPackageInstalls()
                if (!isGranted) {
                    // The callback is stored in a static field on AndroidOPermissionActivity
                    // before that screen is started, so it is already set when the screen opens.
                    AndroidOPermissionActivity.sListener = object : MainFragmenactivity.AndroidOInstallPermissionListener {
                                override fun permissionSuccess() {
                                    installApk(context)
                                }

                                override fun permissionFail() {
                                    BaseToast.toast(context, "授权失败，无法安装应用")
                                }
                            }

                    val appContext: Context = App.getInstance().applicationContext
                    //打开授权页面
                    val intent = Intent(appContext, AndroidOPermissionActivity::class.java)
                    // NEW_TASK lets the activity start from whatever context is passed in,
                    // including a non-activity one.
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
         * Opens the saved APK with ACTION_VIEW and the package-archive MIME type, which hands it
         * to the system installer.
         */
        fun installApk(context: Context) {
            //Android 7.0及以上需通过FileProvider获取Uri
            val intent = Intent()
            //设置为启动新任务
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            val data: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(context, "com.pelvelor.pelvelor.provider", File(mSavePath, "pelvelor"))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                // Only this branch checks that the file exists. Below N, a missing file returns
                // without starting anything.
                val apkfile = File(mSavePath, "pelvelor")
                if (!apkfile.exists()) {
                    return
                }
                data = Uri.parse("file://$apkfile")
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }

    }

}
