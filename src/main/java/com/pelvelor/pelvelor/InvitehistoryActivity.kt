/*
 * Lists the visitor invitations stored for the current token, requested ten per page, and lets the
 * user cancel those still in status "1". onView builds the dialogs, hides the right image and
 * calls netWork, which reads the token, loads page 1 through loadFirstPage and attaches the pull
 * listener for refresh and load more. A page 1 load replaces listvisiotor and builds a new
 * InvitehistoryAdapter on it, while load more appends to that same list. Both cancel paths send
 * the row's shown name, phone and GUID with the token, then reload page 1 after any successful
 * response.
 */
package com.pelvelor.pelvelor

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.base.BaseAdapter
import com.base.BaseDialog
import com.base.BaseToast
import com.base.BasecSwipeBackactivity
import com.google.gson.Gson
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.util.ApiHelper
import com.util.GetSharred
import com.util.JsonUtil
import com.util.Mycallback
import com.util.Userinvite
import com.util.Userwuyetwo
import com.util.VisitorData
import com.xlistview.PullToRefreshLayout
import com.zhy.http.okhttp.OkHttpUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import okhttp3.Call

/**
 * Shows the user's visitor invitations, paged from Pelvelor_GetVisitors. An invitation can be
 * cancelled through Pelvelor_CancelVisitor in two ways: the row's swipe delete button, or a long
 * press followed by the confirm dialog.
 */
class InvitehistoryActivity : BasecSwipeBackactivity(), AdapterView.OnItemLongClickListener,
    AdapterView.OnItemClickListener {
    // 左返回
    @BindView(R.id.backrelative_id)
    protected lateinit var backrelative_id: RelativeLayout

    // 返回文字
    @BindView(R.id.textback_id)
    protected lateinit var textback_id: TextView

    /**
     * Hidden in onView, so the title bar shows no right-side image.
     */
    @BindView(R.id.rightimage_id)
    protected lateinit var rightimage_id: ImageView

    // 没数据时显示
    @BindView(R.id.bovisitor_id)
    protected lateinit var bovisitor_id: TextView

    //listview
    @BindView(R.id.wuyelistview_id)
    protected lateinit var wuyelistview_id: ListView

    /**
     * Drives both refresh and load more; netWork attaches its listener after the first load has
     * been started.
     */
    @BindView(R.id.bszn_listview)
    protected lateinit var pull: PullToRefreshLayout

    @BindView(R.id.customcolor_id)
    protected lateinit var customcolor_id: RelativeLayout
    /**
     * Gives the base class the plain color of customcolor_id's background; the cast needs the
     * layout to give that view a ColorDrawable background, otherwise it throws ClassCastException.
     */
    override fun tintColor(): Int {
        return (customcolor_id.background as ColorDrawable).color
    }
    /**
     * Page number last requested. A refresh or a reload of page 1 resets it to 1, and load more
     * increments it before each request and takes it back if that request fails.
     */
    private var page = 1
    /**
     * Read only by the refresh request, which sets it to "1" just before building its body.
     */
    lateinit var pageText: String
    /**
     * The last page request built; each load replaces it before posting, so it carries nothing
     * from one call to the next.
     */
    lateinit var request: Userwuyetwo
    /**
     * Sent with every list request and every cancel request, and handed to each new adapter for
     * its own cancel call.
     */
    var token: String? = null
    /**
     * These four point at the phone, name, GUID and status views of the row last long-pressed, set
     * in onItemLongClick; the no-argument removeItem reads their text only when the confirm button
     * is tapped.
     */
    private lateinit var phonetext: TextView
    private lateinit var nametext_id: TextView
    private lateinit var text: TextView
    private lateinit var invitest_id: TextView
    /**
     * Confirm dialog built in getDialog; both of its buttons are routed to onClick.
     */
    private lateinit var viewDialog: BaseDialog

    /**
     * Shown and hidden only around loadFirstPage; refresh and load more rely on the pull layout's
     * own indicators instead.
     */
    lateinit var dialog: BaseDialog
    /**
     * Loading dialog carrying the message set in getDiaologlayout, shown while a long-press cancel
     * is in flight.
     */
    private lateinit var progressDialog: BaseDialog
    private lateinit var checkbutton_id: Button
    private lateinit var qxbutton_id: Button
    private lateinit var dtext_id: TextView
    private lateinit var belowtext_id: TextView

    /**
     * Rebuilt on every page 1 load; load more checks isInitialized because a failed first load
     * leaves it unset.
     */
    internal lateinit var adapter: InvitehistoryAdapter
    /**
     * The list the current adapter shows: page 1 loads replace it, load more appends to it.
     */
    var listvisiotor: MutableList<VisitorData> = ArrayList()
    /**
     * Holds only the rows parsed from the most recent load more response.
     */
    internal var mlist: List<VisitorData> = ArrayList()
    private var pos: Int = 0
    /**
     * The dialogs are built first because getDialog also wires the list listeners. netWork reads
     * the token before loadFirstPage sends it.
     */
    override fun onView() {
        dialog = BaseDialog(this)
        getDiaologlayout()
        getDialog()
        rightimage_id.visibility = View.GONE
        backrelative_id.setOnClickListener(this)
        textback_id.setText(R.string.tinvite)
        netWork()

    }

    private lateinit var id_tv_loadingmsg: TextView
    /**
     * Inflates the dialog layout once and sets its message text, so progressDialog can be shown
     * repeatedly without inflating again.
     */
    private fun getDiaologlayout() {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog, null)
        id_tv_loadingmsg = v.findViewById(R.id.id_tv_loadingmsg)
        id_tv_loadingmsg.setText("数据加载中")
        progressDialog = BaseDialog(this, v, true)
    }

    /**
     * 取消访客的确认框
     */
    private fun getDialog() {
        // Inflates the check layout; the text below the question is cleared, so only the question
        // and the two buttons show.
        val view = layoutInflater.inflate(R.layout.check, null)
        checkbutton_id = view.findViewById<Button>(R.id.checkbutton_id)
        qxbutton_id = view.findViewById<Button>(R.id.qxbutton_id)
        dtext_id = view.findViewById<TextView>(R.id.dtext_id)
        belowtext_id = view.findViewById<TextView>(R.id.belowtext_id)
        dtext_id.setText("确定取消访客?")
        belowtext_id.setText("")
        qxbutton_id.setText("关闭")
        viewDialog = BaseDialog(this, view)
        // Both buttons send their clicks to this activity's onClick, which tells them apart by
        // view id.
        checkbutton_id.setOnClickListener(this)
        qxbutton_id.setOnClickListener(this)
        // 绑定监听和回调
        wuyelistview_id.onItemClickListener = this
        wuyelistview_id.onItemLongClickListener = this

    }

    /**
     * Always asks for page "1" with size "10", whatever page holds; it runs from netWork and again
     * after each successful cancel on either path.
     */
    fun loadFirstPage() {

        dialog.loadnetDialog()
        request = Userwuyetwo(token, "1", "10")

        OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetVisitors)
            .content(Gson().toJson(request)).build().execute(object : Mycallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    BaseToast.toast(this@InvitehistoryActivity, "网络链接超时")
                    // On failure the current list, adapter and page all stay as they were.
                    dialog.removenetDialog()

                }

                override fun onResponse(response: String, id: Int) {
                    super.onResponse(response, id)
                    dialog.removenetDialog()
                    // Resetting page to 1 makes the next load more ask for page 2.
                    page = 1

                    listvisiotor =
                        JsonUtil.getVisitor("Visitor", response)
                    // An empty result shows bovisitor_id in place of rows; any other size hides
                    // it.
                    if (listvisiotor.size == 0) {
                        bovisitor_id.visibility = View.VISIBLE
                    } else {
                        bovisitor_id.visibility = View.GONE
                    }
                    // A new adapter over the new list, so rows appended by earlier load more calls
                    // are no longer shown.
                    adapter = InvitehistoryAdapter(
                        this@InvitehistoryActivity,
                        listvisiotor, token
                    )
                    wuyelistview_id.adapter = adapter
                }

            })


    }

    private fun netWork() {
        pageText = (page + 1).toString()
        token = GetSharred.getToken(this)
        loadFirstPage()

        // Refresh and load more post to the same endpoint and differ only in the page sent and in
        // how the result is merged.
        pull.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {

            //刷新时
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {


                // Refresh always requests the first page, mirroring loadFirstPage.
                pageText = "1"
                request = Userwuyetwo(token, pageText, "10")

                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetVisitors)
                    .content(Gson().toJson(request)).build().execute(object : Mycallback() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            super.onError(call, e, id)

                            // A failed refresh only ends the indicator with FAIL; the shown list
                            // and page stay unchanged.
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL)
                        }

                        // Same handling as loadFirstPage, without the loading dialog, and it also
                        // closes the refresh indicator.
                        override fun onResponse(response: String, id: Int) {
                            super.onResponse(response, id)
                            page = 1
                            listvisiotor =
                                JsonUtil.getVisitor("Visitor", response)
                            if (listvisiotor.size != 0) {
                                bovisitor_id.visibility = View.GONE
                            } else {
                                bovisitor_id.visibility = View.VISIBLE
                            }
                            adapter = InvitehistoryAdapter(
                                this@InvitehistoryActivity,
                                listvisiotor, token
                            )
                            wuyelistview_id.adapter = adapter

                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED)
                        }

                    })


            }

            //加载更多时
            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {


                // Worked example: after a page 1 load page is 1, so this request sends "2" and the
                // next one "3"; if the "3" request fails, page drops back to 2 and the next pull
                // asks for "3" again.
                page++
                request = Userwuyetwo(token, page.toString(), "10")

                OkHttpUtils.postString().url(ApiHelper.Pelvelor_GetVisitors)
                    .content(Gson().toJson(request)).build().execute(object : Mycallback() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            super.onError(call, e, id)
                            page--
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL)
                        }

                        override fun onResponse(response: String, id: Int) {
                            super.onResponse(response, id)
                            mlist = JsonUtil.getVisitor("Visitor", response)
                            // The new rows are appended to listvisiotor, the list given to the
                            // current adapter, which is created here if the first load failed.
                            listvisiotor.addAll(mlist)
                            if (::adapter.isInitialized) {
                                adapter.notifyDataSetChanged()
                            } else {
                                adapter = InvitehistoryAdapter(this@InvitehistoryActivity, listvisiotor, token)
                                wuyelistview_id.adapter = adapter
                            }
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED)
                        }
                    })


            }
        })


    }

    /**
     * Binds VisitorData rows using a ViewHolder stored in each row view's tag; the token it
     * receives is used by its own removeItem.
     */
    inner class InvitehistoryAdapter(context: Context, list: List<VisitorData>, private val token: String?) :
        BaseAdapter<VisitorData>(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (view == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.invitehistoryitem, null)
                holder.content_rel = view.findViewById(R.id.content_rel)
                holder.timetext_id = view.findViewById(R.id.timetext_id)
                holder.phonetext = view.findViewById(R.id.phonetext)
                holder.nametext_id = view
                    .findViewById(R.id.nametext_id)
                holder.text = view.findViewById(R.id.text)
                holder.invitest_id = view.findViewById(R.id.invitest_id)
                holder.invitestate_id = view
                    .findViewById(R.id.invitestate_id)
                holder.btnDelete = view.findViewById(R.id.btnDelete)
                view.tag = holder
            } else {
                holder = view.getTag() as ViewHolder
            }
            // Hidden first because a recycled row may still show the button from an earlier status
            // "1" item; only the status "1" branch turns it back on.
            holder.btnDelete.visibility = View.GONE
            // Status is trimmed before matching, so "1 " counts as "1"; values other than "1", "2"
            // and "3" match no branch and set no label here.
            when (getItem(position).getStatus().trim()) {
                "1" -> {
                    holder.invitestate_id.setBackgroundResource(R.drawable.haveinvited)
                    holder.invitestate_id.setText("已邀请")
                    holder.btnDelete.visibility = View.VISIBLE

                }
                "2" -> {
                    holder.invitestate_id.setBackgroundResource(R.drawable.haveused)
                    holder.invitestate_id.setText("已取消")
                }
                "3" -> {
                    holder.invitestate_id.setBackgroundResource(R.drawable.haveoverdated)
                    holder.invitestate_id.setText("已过期")
                }
            }
            // The raw trimmed status goes into invitest_id; onItemLongClick compares that text
            // with "1" to decide whether to open the confirm dialog.
            holder.invitest_id.setText(getItem(position).getStatus().trim())
            holder.timetext_id.setText(getItem(position).getDatetime())
            try {
                // Phone, name and GUID arrive URL encoded; decoding turns, for example, "a+b%20c"
                // into "a b c". This decoded text is what both cancel paths read back and send.
                holder.phonetext.setText(
                    URLDecoder.decode(
                        getItem(position).getVisitorCallphone(),
                        "UTF-8"
                    )
                )
                holder.nametext_id.setText(
                    URLDecoder.decode(
                        getItem(position).getName(),
                        "UTF-8"
                    )
                )
                holder.text.setText(URLDecoder.decode(getItem(position).getGUID(), "UTF-8"))
                holder.content_rel.setOnClickListener {
                    val intent = Intent(this@InvitehistoryActivity, MessageDetailActivity::class.java)
                    // Each bind sets a new listener capturing this position, so a recycled row
                    // opens the item it currently shows. The extra needs VisitorData to be
                    // Serializable.
                    intent.putExtra("message_item", listvisiotor.get(position))
                    startActivity(intent)
                }

                // The handler reads name, phone and GUID from the holder's views at tap time, so
                // it sends what the row shows then; the row root must be a SwipeMenuLayout for the
                // cast, and quickClose folds the menu before the request.
                holder.btnDelete.setOnClickListener(View.OnClickListener {
                    (view as SwipeMenuLayout).quickClose()
                    val name = holder.nametext_id.text.toString()
                    val phone = holder.phonetext.text.toString()
                    val guid = holder.text.text.toString()
                    removeItem(name, phone, guid)
                })

            } catch (e: UnsupportedEncodingException) {
                // If a decode call threw, the click listeners after it in the try block would not
                // be set for this bind.
                e.printStackTrace()
            }

            // view is non-null here because it was either reused from convertView or just
            // inflated.
            return view!!
        }

        /**
         * One per inflated row, kept in the view's tag so a recycled row skips the findViewById
         * calls.
         */
        inner class ViewHolder {
            lateinit var content_rel: RelativeLayout
            lateinit var timetext_id: TextView
            lateinit var phonetext: TextView
            lateinit var nametext_id: TextView
            lateinit var text: TextView
            lateinit var invitest_id: TextView
            lateinit var invitestate_id: Button
            lateinit var btnDelete: Button
        }

        /**
         * Cancels through the swipe button. On success the first page is reloaded through
         * loadFirstPage.
         */
        fun removeItem(name: String, phone: String, guid: String) {

            // Unlike the long-press path no progress dialog is shown; a failure only toasts and
            // the row stays listed.
            val cancelRequest = Userinvite(token, name, phone, guid)
            OkHttpUtils.postString().url(ApiHelper.Pelvelor_CancelVisitor)
                .content(Gson().toJson(cancelRequest)).build().execute(object : Mycallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        super.onError(call, e, id)

                        BaseToast.toast(this@InvitehistoryActivity, "网络链接超时")

                    }

                    override fun onResponse(response: String, id: Int) {
                        super.onResponse(response, id)

                        loadFirstPage()
                    }

                })
        }


    }


    /**
     * The confirm button closes the dialog and shows progressDialog before calling the no-argument
     * removeItem, which hides it again in both callbacks.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.backrelative_id -> finish()

            R.id.checkbutton_id -> {
                viewDialog.removeviewDialog()
                progressDialog.loadmyDialog()
                removeItem()


            }

            R.id.qxbutton_id -> viewDialog.removeviewDialog()
            else -> {
            }
        }
    }

    override fun onItemLongClick(
        parent: AdapterView<*>, view: View,
        position: Int, id: Long
    ): Boolean {
        // getChildAt counts only the visible children, so the adapter position is shifted by the
        // first visible one: with firstVisiblePosition 5, position 7 is child 2.
        val convertView = parent.getChildAt(position - wuyelistview_id.firstVisiblePosition)
        phonetext = convertView.findViewById<TextView>(R.id.phonetext)
        nametext_id = convertView.findViewById<TextView>(R.id.nametext_id)
        text = convertView.findViewById<TextView>(R.id.text)
        invitest_id = convertView.findViewById<TextView>(R.id.invitest_id)
        // Only status "1" rows, the ones that also show the delete button, open the confirm
        // dialog; for other rows the fields are still updated but nothing opens.
        if (invitest_id.text == "1") {
            viewDialog.loadViewdialog()
        }
        Log.i("" + text.text.toString(), "onItemLongClick: ")
        Log.i("长按操作的电话" + phonetext.text, "onItemLongClick: ")
        Log.i("长按操作的姓名" + nametext_id.text, "onItemLongClick: ")
        pos = position
        // Returning false reports the long press as not handled.
        return false
    }

    /**
     * Builds the cancel body from the views captured by the last long press, reading their text
     * now rather than at long-press time.
     */
    private fun removeItem() {
        val cancelRequest = Userinvite(
            token,
            nametext_id.text.toString(), phonetext.text.toString(), text.text.toString()
        )
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_CancelVisitor)
            .content(Gson().toJson(cancelRequest)).build().execute(object : Mycallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    // progressDialog is hidden on both outcomes; a failed cancel leaves the list
                    // as it was.
                    progressDialog.removemyDialog()
                    BaseToast.toast(this@InvitehistoryActivity, "网络链接超时")
                }

                override fun onResponse(response: String, id: Int) {
                    super.onResponse(response, id)
                    progressDialog.removemyDialog()
                    loadFirstPage()
                    Log.i("${response}这是删除返回数据", "onResponse: ")
                }

            })
    }

    /**
     * Empty; a tap on a row's content_rel opens MessageDetailActivity through the listener set in
     * getView.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
    }

    /**
     * Supplies the permission layout as this activity's layout id to the base class.
     */
    override fun viewId(): Int {
        return R.layout.permission
    }
}
