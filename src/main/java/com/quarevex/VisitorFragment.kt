/*
 * Drives a visitor-invitation screen. The user fills a name and phone, picks doors and a time
 * range in two child activities, chooses a use count on a seek bar, and posts the invitation as
 * JSON. On success, the returned link and QR payload feed two things: a confirm dialog that shares
 * text or a QR image, and a bottom sheet that copies the link and opens SMS or chat apps. onView
 * must run first: it loads local user and project rows, builds the dialogs and share sheet, and
 * creates the SQLite history helper. Both edit fields share one suggestion popup backed by that
 * history, and has_edit records which field owns it. onActivityResult groups the chosen door MACs
 * by project code into listusernow, which both the request body and getProname read.
 */
package com.quarevex

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SimpleAdapter
import android.widget.TextView

import butterknife.BindView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.pelvelor.pelvelor.PermissionActivity
import com.pelvelor.pelvelor.R
import com.pelvelor.pelvelor.SelecttimeActivity
import com.adapter.VisotorsAdapter
import com.base.BaseDialog
import com.base.BaseToast
import com.base.Basecfragment
import com.veltavan.autolayout.AutoRelativeLayout
import com.data.DemacEventtwo
import com.data.Userdemac
import com.google.gson.Gson
import com.searchviews.BCallBack
import com.searchviews.ICallBack
import com.searchviews.RecordSQLiteOpenHelper
import com.ui.Dragger
import com.util.ApiHelper
import com.util.BitmapUtils
import com.util.ClearEditText
import com.util.DBManagerfour
import com.util.DBManagerthree
import com.util.DemacEvent
import com.util.DpPxUtils
import com.util.EncodingUtils
import com.util.Mycallback
import com.util.SharedPreferencesUtil
import com.util.TecentUtil
import com.util.User
import com.util.Usernow
import com.zhy.http.okhttp.OkHttpUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.UUID

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

/**
 * onClick overrides the base fragment's handler and receives every view registered with
 * setOnClickListener(this), including buttons inside the inflated dialog and share layouts, so a
 * new button needs a branch there.
 */
class VisitorFragment : Basecfragment(), View.OnFocusChangeListener, AdapterView.OnItemLongClickListener {

    @BindView(R.id.cameratop_id)
    @JvmField
    var cameratop_id: LinearLayout? = null
    @BindView(R.id.selectqx_id)
    @JvmField
    var selectqx_id: TextView? = null
    @BindView(R.id.bar_id)
    @JvmField
    var bar_id: SeekBar? = null
    @BindView(R.id.addimage_id)
    @JvmField
    var addimage_id: RelativeLayout? = null
    @BindView(R.id.inviterelative_id)
    @JvmField
    var inviterelative_id: RelativeLayout? = null
    @BindView(R.id.relativepermission)
    @JvmField
    var relativepermission: RelativeLayout? = null
    @BindView(R.id.relativeusefullife)
    @JvmField
    var relativeusefullife: RelativeLayout? = null
    @BindView(R.id.postinvite_id)
    @JvmField
    var postinvite_id: Button? = null
    @BindView(R.id.phoneedit_id)
    @JvmField
    var phoneedit_id: ClearEditText? = null
    @BindView(R.id.nameedit_id)
    @JvmField
    var nameedit_id: ClearEditText? = null
    @BindView(R.id.listView)
    @JvmField
    var listView: ListView? = null
    @BindView(R.id.rel_new)
    @JvmField
    var rel_new: RelativeLayout? = null
    @BindView(R.id.linear_root)
    @JvmField
    var linear_root: RelativeLayout? = null
    @BindView(R.id.buttontime_id)
    @JvmField
    var buttontime_id: Button? = null
    @BindView(R.id.selecttime_id)
    @JvmField
    var selecttime_id: TextView? = null
    /**
     * Root of the share bottom sheet, inflated in onView before init looks up its rows.
     */
    private var views: View? = null
    /**
     * Use count sent with the invitation; replaced by buttontime_id's text, such as "03", when the
     * invite is posted.
     */
    private var timeNumber = "1"
    /**
     * Start and end sent in the request and quoted in the share text; overwritten from the time
     * picker result with seconds appended.
     */
    private var starttime = "2016-06-08 12:12:11"
    private var endtime = "2016-06-09 12:12:11"
    /**
     * Loading dialog shown while the invite request is in flight.
     */
    private var dialog: BaseDialog? = null
    /**
     * Despite its name, holds the post-invite dialog whose buttons share the invitation as text or
     * as a QR image.
     */
    private var deleteDialog: BaseDialog? = null
    /**
     * Bottom sheet built from views; its cancel button closes it.
     */
    private var viewDialog: BaseDialog? = null
    /**
     * Last four characters of the stored own phone number, quoted in the share text.
     */
    private var tailnum: String? = null
    private var UserName: String? = null
    private var inviteName: String? = null
    private var adapter: VisotorsAdapter? = null
    /**
     * Own phone from preferences; the form refuses to invite this exact number.
     */
    var ownPhone: String? = null
    private var token = ""
    private var name = ""
    private var phonenumber = ""
    private val listlength = ArrayList<Any>()//判断listview长度
    private var dtext_id: TextView? = null
    private var belowtext_id: TextView? = null
    /**
     * Set by a suggestion click so that the text watcher firing on the following setText skips its
     * history query once.
     */
    private  var list_click = false;
    private var qxbutton_id: Button? = null
    private var checkbutton_id: Button? = null
    private var checkqr_id: Button? = null
    private var relativeone: RelativeLayout? = null
    private var relativetwo: RelativeLayout? = null
    private var relativethree: RelativeLayout? = null
    private var relativefour: RelativeLayout? = null
    private var cancelbtn_id: Button? = null
    /**
     * Local user rows; their device MACs and project codes link picked doors to projects.
     */
    var users: List<User> = ArrayList<User>()
    private val listuserdemac = ArrayList<Userdemac>()
    /**
     * Project rows used to turn project codes into names for the share text.
     */
    private var projects: List<User> = ArrayList<User>()
    var demacEventList: List<DemacEvent> = ArrayList<DemacEvent>()
    private  var db: SQLiteDatabase? = null
    /**
     * UserType of every local user row; posting requires at least one of "1" to "4".
     */
    var userTypelist: MutableList<String> = ArrayList<String>()
    var cm: ClipboardManager? = null
    var dbManagerthree: DBManagerthree? = null
    var dbManagerfour: DBManagerfour? = null
    private var uuid: UUID? = null
    private var popupWindow_sort: PopupWindow? = null
    /**
     * Project names quoted in the share text, rebuilt by getProname for each post.
     */
    private var addProject = ""
    private val listaddpro = ArrayList<String>()
    private val imageUrl = "https://app.vendor.example/service/assets/images/visitor.jpg"
    /**
     * Both child activities are started with this same code, so onActivityResult ignores it and
     * tells them apart by result code.
     */
    private var requestCode = 0
    /**
     * Invitation link from the last successful post; null until then. The share sheet rows copy it
     * to the clipboard.
     */
    var url: String? = null
    /**
     * Doors returned by the door picker; stays null until that picker returns, which blocks
     * posting.
     */
    private  var demaclist: List<DemacEvent>? = null
    /**
     * QR payload from the last successful post; the picture share does nothing while it is null.
     */
    private var Qr: String? = null
    private var pos: Int = 0
    /**
     * Suggestion adapter, replaced on each history query.
     */
    private var adapter_sim: SimpleAdapter? = null

    /**
     * Picked doors grouped per project code, built in onActivityResult and sent inside Usernow.
     */
    var listusernow: MutableList<Userdemac>? = null

    private var mCallBack: ICallBack? = null//开启search
    private var bCallBack: BCallBack? = null


    /**
     * Share result listener; only success is logged, and errors and cancels are ignored.
     */
    var callback: PlatformActionListener = object : PlatformActionListener {

        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            //分享成功的 回调
            Log.i("分享成功", "onComplete: ")
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            //分享失败的 回调
        }

        override fun onCancel(platform: Platform, i: Int) {
            //分享取消的 回调
        }
    }

    /**
     * Which edit field owns the suggestion popup. It only ever holds one of these two ids, and it
     * picks both the history table queried and the popup's top margin.
     */
    private var has_edit: String = "nameedit_id"


    /**
     * Builds and shows a one-key share sheet. "word" sets a message quoting the invitee, the last
     * four digits of the user's phone, url, the project names, endtime and the use count. "pic"
     * makes a 150dp square QR bitmap from Qr and attaches an image file. Any other value shows the
     * sheet with no text or image set.
     */
    private fun showShare(url: String?, pic: String) {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        oks.setTitle("keyhub开门分享")//用于微信好友分享
        when (pic) {
            "word" -> oks.setText("尊敬的$inviteName，手机尾号为$tailnum" + "的" + UserName + "邀请您，" + "点击链接 （" + url + "） 进入" + addProject + "小区，" + "或点击链接 （http://appurl.me/YOUR_APP_ID） 下载应用APP。" + "请您在" + endtime + "前使用，" + "过期无效，只能使用" + timeNumber + "次哦。" + "【keyhub智能门禁系统】")//用于微信好友分享

            "pic" -> {
                // Without a QR payload, the share is abandoned before the sheet shows.
                val qr = Qr ?: return
                val image = EncodingUtils.createQRCode(qr, DpPxUtils.dp2Px(activity, 150), DpPxUtils.dp2Px(activity, 150), null)
                // The path set below is Pictures/qr.jpg under external storage; it refers to this
                // bitmap only if saveimg writes it there under that name.
                BitmapUtils.saveimg(image, "qr")
                val file = Environment.getExternalStorageDirectory()
                val path = file.absolutePath + "/Pictures" //获取文件夹地址
                oks.setImagePath(path + "/qr.jpg")
            }
        }
        oks.setComment("")  //我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setSite("")  //QQ空间的网站名或者微博的网站地址
        oks.setSiteUrl("")  //QQ空间的网站地址
        oks.setCallback(callback)
        //启动分享GUI
        oks.show(activity)
    }


    /**
     * Order matters here: the share layout must be inflated before init, which looks up rows
     * inside views, and init_search_view creates the history helper that the field listeners
     * query.
     */
    override fun onView() {
        dialog = BaseDialog(activity)
        ownPhone = SharedPreferencesUtil.getData(activity, "phonenumber", "") as String
        // Keeps the last four characters; for example, 5551234567 gives 4567.
        tailnum = ownPhone!!.substring(ownPhone!!.length - 4, ownPhone!!.length)
        UserName = SharedPreferencesUtil.getData(activity, "UserName", "") as String

        dbManagerfour = DBManagerfour(activity)
        dbManagerthree = DBManagerthree(activity)

        users = dbManagerthree!!.query()
        projects = dbManagerfour!!.query()
        // Every local user contributes its type, so a single row of type 1 to 4 is enough to pass
        // the check in onClick.
        for (u in users) {
            userTypelist.add(u.UserType!!)

        }
        getDialog()
        cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        views = activity.layoutInflater.inflate(R.layout.share, null)
        init()

        startState()
        init_search_view()

    }

    /**
     * Builds the post-invite dialog from check_vistor with its fixed title and question, and
     * routes its three buttons to onClick. It also moves both edit cursors to the end of any
     * existing text.
     */
    private fun getDialog() {
        nameedit_id!!.setSelection(nameedit_id!!.length())
        phoneedit_id!!.setSelection(phoneedit_id!!.length())
        val view = activity.layoutInflater.inflate(R.layout.check_vistor, null)
        checkbutton_id = view.findViewById<Button>(R.id.checkbutton_id)
        qxbutton_id = view.findViewById<Button>(R.id.qxbutton_id)
        checkqr_id = view.findViewById<Button>(R.id.checkqr_id)
        dtext_id = view.findViewById<TextView>(R.id.dtext_id)
        belowtext_id = view.findViewById<TextView>(R.id.belowtext_id)
        dtext_id!!.text = "邀请成功"
        belowtext_id!!.text = "确定分享?"
        deleteDialog = BaseDialog(activity, view)
        checkbutton_id!!.setOnClickListener(this)
        qxbutton_id!!.setOnClickListener(this)
        checkqr_id!!.setOnClickListener(this)

    }

    /**
     * Creates the list adapter over listlength, reads the stored token, and wires the two picker
     * rows, the post button and the seek bar.
     */
    private fun startState() {
        var i = 0
        while (i < 1) {
            i++
        }
        adapter = VisotorsAdapter(activity, listlength)
        addimage_id!!.setOnClickListener(this)
        // Empty when no token is stored in "pelvelor".
        token = activity.getSharedPreferences("pelvelor", Context.MODE_PRIVATE).getString("token", "")
        Log.i("这是获取过来的token", "onView: ")

        relativeusefullife!!.setOnClickListener(this)
        relativepermission!!.setOnClickListener(this)
        postinvite_id!!.setOnClickListener(this)
        // Progress is set before the listener is attached, so seekListener does not run here; 100
        // also matches none of its ranges, so buttontime_id keeps its layout text until the bar is
        // moved.
        bar_id!!.progress = 100
        bar_id!!.setOnSeekBarChangeListener(seekListener)
    }

    /**
     * Wires the name and phone fields so that a tap makes that field active and shows its matching
     * history. Then looks up the share sheet rows inside views and wraps views in viewDialog.
     */
    private fun init() {
        init_drag_view()
        nameedit_id!!.setOnEditClickListener(object : ClearEditText.OnEditClickListener {
            override fun on_edit_click() {
                Log.e("TAG", "on_edit_click: name")
                has_edit = "nameedit_id"
                queryData(nameedit_id!!.text.toString())
            }
        })
        phoneedit_id!!.setOnEditClickListener(object : ClearEditText.OnEditClickListener {
            override fun on_edit_click() {
                Log.e("TAG", "on_edit_click: phone")

                has_edit = "phoneedit_id"
                queryData(phoneedit_id!!.text.toString())
            }
        })

        relativeone = views!!.findViewById<RelativeLayout>(R.id.relativeone)
        relativetwo = views!!.findViewById<RelativeLayout>(R.id.relativetwo)
        relativethree = views!!.findViewById<RelativeLayout>(R.id.relativethree)
        relativefour = views!!.findViewById<RelativeLayout>(R.id.relativefour)
        cancelbtn_id = views!!.findViewById<Button>(R.id.cancelbtn_id)

        relativeone!!.setOnClickListener(this)
        relativetwo!!.setOnClickListener(this)
        relativethree!!.setOnClickListener(this)
        relativefour!!.setOnClickListener(this)
        cancelbtn_id!!.setOnClickListener(this)
        viewDialog = BaseDialog(activity, views, 2)

    }


    private fun init_drag_view() {
        val draggView = Dragger(cameratop_id)

        screen_change()


    }

    /**
     * Sizes the suggestion popup as a square half the screen width and places it lower for the
     * phone field. On a 1080-pixel-wide display it becomes 540 by 540, with a top margin of 216
     * for the name field or 360 for the phone field. The cast requires cameratop_id's parent to be
     * an AutoRelativeLayout.
     */
    private fun screen_change() {
        val width = activity.windowManager.defaultDisplay.width
        val height = activity.windowManager.defaultDisplay.height

        val params = cameratop_id!!.layoutParams as AutoRelativeLayout.LayoutParams
        params.height = width / 2
        params.width = width / 2
        when (has_edit) {
            "nameedit_id" -> params.topMargin = width / 5
            "phoneedit_id" -> params.topMargin = width / 3
        }
        cameratop_id!!.layoutParams = params


    }

    override fun onResume() {
        super.onResume()
        val location = IntArray(2)
        nameedit_id!!.getLocationOnScreen(location)
        Log.e("TAG", "onResume: " + location[0])


    }

    override fun viewId(): Int {
        return R.layout.visitor
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only logs listlength's size and refreshes the list adapter.
            R.id.addimage_id -> {
                Log.i(listlength.size.toString() + "这是listlength长度", "onClick: ")
                adapter!!.notifyDataSetChanged()
            }
            // Copies url to the clipboard before opening the chat app, so the user can paste it.
            // The availability check comes first because getLaunchIntentForPackage returns null
            // for a package without a launch intent.
            R.id.relativetwo -> if (TecentUtil.isQQClientAvailable(activity)) {
                val intent = activity.packageManager
                        .getLaunchIntentForPackage("com.tencent.mobileqq")
                cm!!.text = url
                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                BaseToast.defaultToast(activity, "您还没有安装QQ，请先安装QQ客户端")
            }

            // Same clipboard handoff, but launches the app's launcher activity through an explicit
            // component.
            R.id.relativethree -> if (TecentUtil.isWeixinAvilible(activity)) {
                val intent = Intent(Intent.ACTION_MAIN)
                cm!!.text = url
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cmp
                startActivity(intent)
            } else {
                BaseToast.defaultToast(activity, "您还没有安装微信，请先安装微信客户端")
            }

            R.id.relativefour -> {
                cm!!.text = url
                BaseToast.defaultToast(activity, "复制链接成功")
            }
            R.id.cancelbtn_id -> viewDialog!!.removeviewBottomDialog()
            // Opens an SMS composer; the link is not put in the intent and reaches the message
            // only by pasting from the clipboard.
            R.id.relativeone -> {
                val uri = Uri
                        .parse("smsto://phonenumber")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                cm!!.text = url
                startActivity(intent)
            }

            R.id.qxbutton_id -> deleteDialog!!.removeviewDialog()
            // Confirm closes the dialog and shares the text message; checkqr_id shares the QR
            // image instead.
            R.id.checkbutton_id -> {
                deleteDialog!!.removeviewDialog()
                showShare(url, "word")
            }
            R.id.checkqr_id -> {
                deleteDialog!!.removeviewDialog()

                showShare(url, "pic")
            }


            // Door picker; its result arrives in onActivityResult with RESULT_FIRST_USER.
            R.id.relativepermission -> startActivityForResult(Intent(activity, PermissionActivity::class.java), requestCode)

            // Time picker; its result arrives with RESULT_CANCELED plus data.
            R.id.relativeusefullife -> startActivityForResult(Intent(activity, SelecttimeActivity::class.java), requestCode)

            // Each post places a fresh UUID in the request body. Both field values are saved to
            // history before validation, so even rejected entries become suggestions.
            R.id.postinvite_id -> {
                uuid = UUID.randomUUID()

                query_search_data("name",nameedit_id!!.text.toString())
                query_search_data("phone",phoneedit_id!!.text.toString())
                //首尾去空格
                inviteName = nameedit_id!!.text.toString().trim { it <= ' ' }//被邀请人的名字

                // Checks run in this order: user type, phone length of at least 6, not the user's
                // own number, then non-empty fields and a completed door pick. The first failing
                // check decides which toast appears.
                if (userTypelist.contains("1") || userTypelist.contains("2") || userTypelist.contains("3") || userTypelist.contains("4")) {
                    val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())//获取现在的时间
                    timeNumber = buttontime_id!!.text.toString()
                    name = nameedit_id!!.text.toString()
                    phonenumber = phoneedit_id!!.text.toString()
                    if (phonenumber.length >= 6) {
                        if (ownPhone != phonenumber) {

                            Log.i("这是demacEventList", demacEventList.size.toString() + "onClick: ")
                            // demaclist stays null until the door picker has returned once, so an
                            // invite without picked doors stops here.
                            if (phonenumber != "" && name != "" && starttime != "" && endtime != "" && demaclist != null) {
                                // Must run before the request so that addProject names this
                                // invite's projects for the later share text.
                                getProname()
                                dialog!!.loadnetDialog()
                                val usernow = Usernow(token, phonenumber, name, uuid.toString(), listusernow, timeNumber, starttime, endtime, now)
                                Log.i("这是上传数据", Gson().toJson(usernow) + "onClick: ")
                                // Posts the whole Usernow object as a JSON string body; the
                                // loading dialog is dismissed on both error and response.
                                OkHttpUtils.postString().url(ApiHelper.Pelvelor_SetVisitorNew2).content(Gson().toJson(usernow)).build().execute(object : Mycallback() {
                                    override fun onError(call: Call, e: Exception, id: Int) {
                                        super.onError(call, e, id)
                                        BaseToast.toast(activity, "2131689585")
                                        dialog!!.removenetDialog()
                                    }

                                    override fun onResponse(response: String, id: Int) {
                                        super.onResponse(response, id)
                                        Log.e("TAG", "onResponse: "+response );

                                        // The loading dialog is removed before parsing, so a
                                        // malformed body only prints a stack trace and leaves the
                                        // form filled.
                                        dialog!!.removenetDialog()
                                        try {
                                            val json = JSONObject(response)
                                            // "100" is the only success value. In that case url
                                            // and Qr are kept for the share paths, the form and
                                            // labels are reset, and the share dialog opens.
                                            if (json.getString("Result") == "100") {

                                                url = json.getString("Url")
                                                Qr = json.getString("Qr")

                                                Log.i("这是url", url + "onResponse: ")
                                                nameedit_id!!.setText("")
                                                phoneedit_id!!.setText("")
                                                cameratop_id!!.visibility = View.GONE
                                                selecttime_id!!.text="请选择时间"
                                                selectqx_id!!.text="请选择权限"
                                                // With the listener now attached, this runs
                                                // seekListener, but no range covers 100, so the use
                                                // count text stays as it was.
                                                bar_id!!.progress=100
                                                deleteDialog!!.loadViewdialog()
                                                SharedPreferencesUtil.delete(activity)
                                            } else {
                                                BaseToast.toast(activity, "访客信息不正确")
                                            }

                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }

                                    }
                                })
                            } else
                                BaseToast.toast(activity, "邀请内容不正确,请确认后提交")
                        } else {
                            BaseToast.toast(activity, "不能邀请自己为访客")
                        }
                    } else
                        BaseToast.toast(activity, "访客手机号码不正确")
                } else {
                    BaseToast.toast(activity, "您没有邀请访客的权限")
                }

            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("这是data", "onActivityResult: ")
        // Both pickers are started with the same requestCode, so the result code tells them apart.
        // RESULT_FIRST_USER returns the selected doors and RESULT_CANCELED the time range. A picker
        // closed without a result (RESULT_CANCELED, no data) changes nothing.
        if (resultCode == Activity.RESULT_FIRST_USER && data != null) {
            // Each door pick rebuilds the groups from scratch.
            listusernow = ArrayList()
            demaclist = ArrayList<DemacEvent>()//获取选择的门禁
            demaclist = data.getParcelableArrayListExtra("demaclist")
            listuserdemac.clear()
            // Pairs come out in the order of users, not the order of the pick; a picked MAC shared
            // by two user rows yields two pairs.
            for (u in users) {//将门禁mac和projectCode组合
                for (de in demaclist!!) {
                    if (de.DeviceMac == u.deviceMac) {
                        Log.i("这是ProjectCode", u.ProjectCode + "onClick: ")
                        Log.i("这是deviceMac", u.deviceMac + "onClick: ")
                        val userdemac = Userdemac(u.deviceMac!!, u.ProjectCode!!)
                        listuserdemac.add(userdemac)
                    }
                }
            }
            // Groups consecutive pairs that share a project code. isPro stays 0 until a second
            // group exists, so the first run keeps filling listone, and later runs fill the
            // listtwo of the newest group. For codes A, A, B, A the groups are A[1,2], B[3], A[4],
            // so a code that reappears after another starts a new group.
            var isPro = 0//是否有单独的项目
            val listone = ArrayList<DemacEventtwo>()
            var listtwo = ArrayList<DemacEventtwo>()
            for (u in listuserdemac) {
                if (listusernow!!.size == 0) {
                    listone.add(DemacEventtwo(u.deviceMac))
                    val group = Userdemac(u.projectCode, listone)
                    listusernow!!.add(group)
                } else {
                    val lastGroup = listusernow!![listusernow!!.size - 1]
                    val projectcode = lastGroup.projectCode
                    Log.i("这是第二次projectcode", projectcode + "onActivityResult: ")
                    if (u.projectCode == projectcode) {
                        if (isPro == 0) {
                            listone.add(DemacEventtwo(u.deviceMac))

                        } else {
                            listtwo.add(DemacEventtwo(u.deviceMac))

                        }

                    } else {

                        listtwo = ArrayList()
                        listtwo.add(DemacEventtwo(u.deviceMac))
                        //存在单独的projectcode,生成新的projectcode,表示新建projectcode
                        val group = Userdemac(u.projectCode, listtwo)
                        listusernow!!.add(group)
                        isPro = 1

                    }
                }

            }
            Log.i("kankanshu1", Gson().toJson(listusernow) + "onActivityResult: ")



            Log.i("这是数据", "onActivityResult: ")
            // The label counts picked doors; for example, three doors show 已选 3 项. An empty pick
            // resets the label.
            if (demaclist!!.size <= 0) {
                selectqx_id!!.text = "请选择权限"
                SharedPreferencesUtil.delete(activity)
            } else {
                selectqx_id!!.text = "已选 " + demaclist!!.size + " 项"
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {//返回时间
            // Seconds are appended to the picker's values, so a value like 2016-06-08 12:12
            // becomes 2016-06-08 12:12:00, the same shape as the defaults. The label shows the
            // values without seconds.
            starttime = data.getStringExtra("starttime") + ":00"
            endtime = data.getStringExtra("endtime") + ":00"
            selecttime_id!!.text = data.getStringExtra("starttime") + "  " + data.getStringExtra("endtime")
        }
    }

    /**
     * Hides a field's hint while it has focus by moving it into the view's tag, and restores it on
     * blur. It relies on focus arriving before blur so that the tag holds the hint, and the cast
     * allows only EditText views.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val editText = v as EditText
        if (!hasFocus) {
            editText.hint = editText.tag.toString()
        } else {
            editText.tag = editText.hint.toString()
            editText.hint = ""
        }
        Log.e("TAG", "onFocusChange: " + hasFocus)
    }

    /**
     * Shows the share dialog and stores the row index; returning false reports the long press as
     * not consumed.
     */
    override fun onItemLongClick(parent: AdapterView<*>?, view: View, position: Int, id: Long): Boolean {
        deleteDialog!!.loadViewdialog()
        pos = position
        return false
    }


    /**
     * Rebuilds addProject by walking the groups in order and appending each matching project name
     * once, with no separator. Groups for codes A and B named East and West give EastWest. A code
     * that matches no project row adds nothing.
     */
    private fun getProname() {
        // Each invitation names only its own projects.
        addProject = ""
        listaddpro.clear()
        for (u in listusernow!!) {
            for (project in projects) {

                if (u.projectCode == project.ProjectCode) {
                    if (!listaddpro.contains(project.ProjectName)) {
                        // listaddpro is checked before the add below, so only the first sighting
                        // of a name is appended.
                        addProject = addProject + project.ProjectName
                    }

                    listaddpro.add(project.ProjectName!!)

                }

            }

        }

    }

    /**
     * Maps progress in blocks of ten to a two-digit use count: 0 to 9 gives 01, 37 gives 04, and
     * 95 gives 10. A progress of 100 or more matches no branch and leaves the text unchanged.
     */
    private val seekListener = object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            if (progress in 10..19) {
                buttontime_id!!.text = "02"
            } else if (progress in 20..29) {
                buttontime_id!!.text = "03"
            } else if (progress in 30..39) {
                buttontime_id!!.text = "04"
            } else if (progress in 40..49) {
                buttontime_id!!.text = "05"
            } else if (progress in 50..59) {
                buttontime_id!!.text = "06"
            } else if (progress in 60..69) {
                buttontime_id!!.text = "07"
            } else if (progress in 70..79) {
                buttontime_id!!.text = "08"
            } else if (progress in 80..89) {
                buttontime_id!!.text = "09"
            } else if (progress in 90..99) {
                buttontime_id!!.text = "10"
            } else if (progress in 0..9) {
                buttontime_id!!.text = "01"
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }


    /**
     * Attaches the dismiss-on-tap listeners, then opens the history helper before wiring the field
     * listeners that query it.
     */
    private fun init_search_view() {

        clear_history()
        initView()

        // Every history query goes through helper, so this must be set before any user input can
        // reach queryData.
        helper = RecordSQLiteOpenHelper(activity)
        listener_edittext()
        listview_listener()


    }

    private var helper: RecordSQLiteOpenHelper? = null


    /**
     * Walks the view tree and gives the remaining views a click listener that hides the suggestion
     * popup and the keyboard, so tapping outside the fields dismisses both. Lists and
     * ClearEditText fields are skipped along with their children, and so are the permission, time
     * and invite rows, which keep their own handlers. Because setOnClickListener also makes a view
     * clickable, every view visited here now consumes taps.
     */
    private fun get_view(linear_root: ViewGroup?) {
        val count = linear_root!!.childCount
        for (i in 0..count - 1) {
            val child = linear_root.getChildAt(i)
            if (child is AdapterView<*>) {

            } else if (child is ClearEditText) {

            } else {
                if( child.getId()==R.id.relativepermission || child.getId()==R.id.relativeusefullife || child.getId()==R.id.inviterelative_id){
                    continue;
                }
                Log.e("TAG", "get_view: " + child)
                child.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {
                        cameratop_id!!.visibility = View.GONE
                        hideInput()
                    }

                })

                if (child is ViewGroup) {
                    get_view(child)
                }
            }
        }
    }

    /**
     * peekDecorView returns null while the window has no decor yet, so the keyboard is hidden only
     * once a window token exists.
     */
    protected fun hideInput() {
        val v = activity.window.peekDecorView()
        val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (v != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    private fun clear_history() {


    }

    /**
     * A suggestion click writes the row's text into the active field. list_click is set first
     * because setText fires the text watcher synchronously, and that watcher would otherwise query
     * again and reopen the popup.
     */
    private fun listview_listener() {

        listView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val text1 = view.findViewById<TextView>(android.R.id.text1)
                val str = text1.text.toString()

                list_click = true
                cameratop_id!!.visibility = View.GONE

                when (has_edit) {
                    "nameedit_id" -> nameedit_id!!.setText(str)
                    "phoneedit_id" -> phoneedit_id!!.setText(str)
                }


            }
        }
    }

    /**
     * Enter on either field saves its text to history, and returning false lets the key be handled
     * normally. Each text change queries history again unless it came from a suggestion click.
     */
    private fun listener_edittext() {
        nameedit_id!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        //回车时保存输入记录
                        query_search_data("name",nameedit_id!!.text.toString())
                    }
                }
                return false
            }
        })
        phoneedit_id!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        query_search_data("phone",phoneedit_id!!.text.toString())
                    }
                }
                return false
            }
        })

        nameedit_id!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Log.e("TAG", "beforeTextChanged: " + s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.e("TAG", "onTextChanged: " + s)
            }

            override fun afterTextChanged(s: Editable) {

                if( list_click){
                    list_click=false
                    return
                }

                // queryData picks its table from has_edit, not from the field that changed, so the
                // table follows whichever field was last tapped.
                queryData(nameedit_id!!.text.toString())

            }
        })
        phoneedit_id!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable) {
                if( list_click){
                    list_click=false
                    return
                }

                queryData(phoneedit_id!!.text.toString())
            }
        })

    }

    /**
     * Trims both arguments, then stores content unless it is already present.
     */
    private fun query_search_data(action: String,content:String) {
        hasData(action.trim { it <= ' ' }, content.trim { it <= ' ' })
    }

    private fun initView() {
        get_view(linear_root)

    }



    /**
     * Shows up to five of the newest history entries that start with tempName, or hides the popup
     * when nothing matches. The popup appears whenever the cursor has any row, and the cursor
     * counts all matches, not only the five listed.
     */
    private fun queryData( tempName:String) {

        val list = ArrayList<Map<String, Any>>()
        var cursor: Cursor? = null
        /**
         * 模糊查询数据库中以tempName开头的记录
         */

        when (has_edit) {
            "nameedit_id" -> cursor = getCursor_content(tempName, list, 0, "select id as _id,name from records where name like ?", "name")
            "phoneedit_id" -> cursor = getCursor_content(tempName, list, 0, "select id as _id,number from numbers where number like ?", "number")
        }



        // getCursor_content has just replaced adapter_sim, so the list must be rebound to it.
        listView!!.setAdapter(adapter_sim)
        adapter_sim!!.notifyDataSetChanged()

        // has_edit only ever holds one of the two ids, so the cursor is set by now.
        val count = cursor!!.count
        System.out.println(count)
        if (cursor.count != 0) {

            screen_change()

            cameratop_id!!.visibility = View.VISIBLE
        } else {
            cameratop_id!!.visibility = View.GONE
        }
        cursor.close()



    }

    /**
     * Runs a LIKE prefix query, newest id first, and copies column 1 of up to five rows into list
     * under the key named by column. An empty tempName becomes %, which matches every row; % or _
     * typed by the user act as wildcards, and SQLite's LIKE ignores ASCII case. With eight
     * matches, the list holds the five highest ids. The cursor is returned still open, and the
     * caller closes it.
     */
    private fun getCursor_content(tempName: String, list: ArrayList<Map<String, Any>>, index: Int, sql: String, column: String): Cursor {
        var index = index
        val cursor = helper!!.readableDatabase.rawQuery(sql + " order by id desc ", arrayOf(tempName + "%"))

        while (cursor.moveToNext()) {
            index++
            val str = cursor.getString(1)
            val map = HashMap<String, Any>()
            map.put(column, str)
            list.add(map)
            if (index >= 5) {
                break
            }
        }
        // Maps the single column key to text1 of each row, which listview_listener reads back.
        adapter_sim = SimpleAdapter(activity, list, R.layout.simple_list_item_11, arrayOf(column), intArrayOf(android.R.id.text1))
        return cursor
    }

    private fun scroll_edit_gone(invisible: Int, visible: Int, gone: Int) {
        inviterelative_id!!.visibility = visible
        rel_new!!.visibility = visible

    }


    /**
     * Clears every saved name; phone numbers in the numbers table are left as they are.
     */
    private fun deleteData() {

        db = helper!!.writableDatabase
        db!!.execSQL("delete from records")
        db!!.close()
    }

    /**
     * Inserts content into the history table for action unless an equal row exists. action must be
     * "name" or "phone", since any other value leaves cursor null. SQLite's = compares
     * case-sensitively by default, so names that differ only in case are both kept.
     */
    private fun hasData(action: String, content: String) {
        /**
         * 查询action对应的表中是否已有content，没有则插入
         */
        var cursor: Cursor? = null
        when (action) {
            "name" -> cursor = helper!!.readableDatabase.rawQuery("select id as _id,name from records where name =?", arrayOf(content))
            "phone" -> cursor = helper!!.readableDatabase.rawQuery("select id as _id,number from numbers where number =?", arrayOf(content))
        }

        // Any row at all means the value is already stored, so the loop returns on its first pass.
        while (cursor!!.moveToNext()) {//已有记录则不再插入
            if (cursor.moveToFirst()) {
                cursor.close()
                return
            }
        }
        cursor.close()

        insertData(action.trim { it <= ' ' }, content.trim { it <= ' ' })
    }

    /**
     * 添加数据，按action存入records表的name列或numbers表的number列
     */
    private fun insertData(action: String, content: String?) {

        // Blank text is never stored, so an empty field adds no suggestion.
        if( content != null &&  content.trim { it <= ' ' }.isEmpty()){
            return
        }
        
        
        // A fresh writable handle is opened for each insert and closed right after.
        db = helper!!.writableDatabase
        when (action) {
            "name" -> db!!.execSQL("insert into records(name) values(?)", arrayOf(content))
            "phone" -> db!!.execSQL("insert into numbers(number) values(?)", arrayOf(content))
        }
        db!!.close()


    }

    /**
     * Stores the search callback, replacing any earlier one.
     */
    fun setOnClickSearch(mCallBack: ICallBack?) {
        this.mCallBack = mCallBack
    }

    /**
     * Stores the back callback, replacing any earlier one.
     */
    fun setOnClickBack(bCallBack: BCallBack?) {
        this.bCallBack = bCallBack
    }

}
