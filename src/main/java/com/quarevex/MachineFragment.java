/*
 * Shows which stored device records fall in their time window and were also seen in a Bluetooth
 * scan, and signs the user in at most once per day. onView loads the database rows and dialog
 * views, takes the scanner and the scanned-device list from the hosting activity, builds the
 * adapter from the matches, posts the daily sign-in and starts a scan. Each burst runs on a
 * single-thread executor for five seconds. New scan results go into the shared list, and a second
 * single-thread executor throttles messages to a main-thread handler, which rebuilds the adapter's
 * rows in onrefreshMachine. Hiding the fragment cancels both tasks; showing it, pulling down,
 * resuming or starting with reAnim 1 can start a new burst.
 */
package com.quarevex;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvelor.pelvelor.R;
import com.adapter.MachineItemAadpter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.Basecfragment;
import com.google.gson.Gson;
import com.evnenex.ywx.ackpasslibrary.PelvelorClass;
import com.evnenex.ywx.ackpasslibrary.OnScanListener;
import com.util.ApiHelper;
import com.util.DBManagerfive;
import com.util.DBManagerthree;
import com.util.DBManagertwo;
import com.util.GetSharred;
import com.util.Mycallback;
import com.util.SharedPreferencesUtil;
import com.util.TestTime;
import com.util.TransUtil;
import com.util.User;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;

/**
 * Lists nearby PELVELOR devices that match stored records whose time window covers the current
 * time. Scanning runs in 5-second bursts, and the hosting activity must implement MyInterface.
 */
public class MachineFragment extends Basecfragment {
    /**
     * Created only in Scan, when the activity's select() is non-null; it receives the scanner, the
     * first match list and the dialog views.
     */
    private MachineItemAadpter adapter;
    /**
     * Set in onAttach from the hosting activity; it supplies the scanned list, the reAnim flag and
     * the scanner.
     */
    private MyInterface listener;
    /**
     * Each filter pass removes rows outside their time window and later rows with a repeated MAC,
     * so this list shrinks until onrefreshMachine queries the database again.
     */
    private List<User> users;//数据库的数据
    private List<User> listm = new ArrayList<>();//扫描到的mac地址数据
    /**
     * Matches built in Scan and handed to the adapter's constructor; later rebuilds pass a new
     * list through setList instead.
     */
    List<User> adapterlist = new ArrayList<>();
    List<User> adapterlis = new ArrayList<>();
    /**
     * True from Scan until the first scan result arrives; that first result is added without the
     * duplicate-address check.
     */
    private boolean flag;
    @BindView(R.id.listview_id)
    ListView listview_id;
    /**
     * Holds the list object that select() returned in Scan, not a copy, so clears and adds here
     * act on that object.
     */
    private List<User> list;
    /**
     * 当前登录的手机号
     */
    private String phonenumber;
    private String token;
    private DBManagerthree dbManager;
    private DBManagertwo dbManagertwo;
    private View floorDialogView;
    private int anim;
    private String UserType;
    /**
     * Addresses seen in the current burst, used to drop repeat scan results; it is cleared
     * together with list before each new burst.
     */
    List<String> lists = new ArrayList<>();
    private BaseDialog progressDialog;//进度条布局
    private TextView id_tv_loadingmsg;//进度条布局等待文本
    /**
     * Passed to the adapter; scan messages go to mHandler, not here.
     */
    private Handler handler;
    private PelvelorClass mPelvelorClass;
    private ProgressBar progress;
    SharedPreferences preferences;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nomac_id)
    TextView nomac_id;
    /**
     * searchExecutor runs one five-second burst at a time and notifyExecutor one throttled UI
     * notification at a time; the futures record the running task so it can be skipped or
     * cancelled.
     */
    private ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService notifyExecutor = Executors.newSingleThreadExecutor();
    private Future searchFuture;
    private Future notifyFuture;

    Handler mHandler;//下拉刷新handler
    private SharedPreferences sharedPreference; // 存储最近打卡时间

    @Override
    public void onResume() {
        super.onResume();
        Log.i("这是onresume方法", "onResume: ");
        // This returns without scanning while mPelvelorClass is still null (Scan sets it only when
        // select() is non-null) or when Bluetooth is off.
        search_pelvelor("search");
    }

    //初始化蓝牙注射器
    private void search_pelvelor(String action) {
        // Only "get" and "search" are handled; any other action does nothing.
        switch (action) {
            case "get"://获得blue实例
                // Replaces any earlier scanner with a fresh instance; the scan listener is
                // attached only when Bluetooth is on and Initialize succeeds.
                mPelvelorClass = new PelvelorClass(getActivity());
                if (!initializeBtComponent()) return;
                if (mPelvelorClass.Initialize()) mPelvelorClass.setOnScanListener(mOnScan);
                else {
                    Log.i("蓝牙开启失败", "onView: ");
                    BaseToast.toast(getActivity(), "请开启蓝牙设备");
                }
                break;
            case "search"://重新搜索和开启蓝牙注射器
                // A scanner must already exist; the old results are cleared only after both the
                // Bluetooth check and Initialize pass.
                if (mPelvelorClass == null) return;
                if (!initializeBtComponent()) return;
                if (mPelvelorClass.Initialize()) {
                    list.clear();//刷新之前先清除扫描到的机器
                    lists.clear();//刷新之前先清除扫描到的机器
                    refresh_five_scan();//5秒刷新
                } else {
                    Log.i("蓝牙开启失败", "onView: ");
                    BaseToast.toast(getActivity(), "请开启蓝牙设备");
                }
                break;
        }
    }

    /**
     * Reads the enabled state of the system's default Bluetooth adapter; it does not turn
     * Bluetooth on.
     */
    private boolean initializeBtComponent() {//蓝牙是否已开启
        BluetoothManager mBluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter.isEnabled();
    }

    @Override
    protected int viewId() {
        return R.layout.searchmachine;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A reAnim() of 1 asks for an immediate rescan; any other value only shows the spinner,
        // which is cleared when a burst ends or a result is shown.
        anim = listener.reAnim();
        startResh();
        Log.i("这是onstart方法", "onStart: ");
        if (anim == 1) {
            // Clearing first makes every device found in the new burst count as new in the
            // duplicate check.
            list.clear();//刷新之前先清除扫描到的机器
            lists.clear();//刷新之前先清除扫描到的机器
            refresh_five_scan();//5秒刷新
        }
    }

    @Override
    protected void onView() {
        Log.i("这是创建fragment", "onView: ");
        // Inflated here and handed to the adapter in Scan.
        floorDialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.elevator, null);//加载蓝牙进度布局
        // These ladder rows are only logged.
        DBManagerfive dbManagerfive = new DBManagerfive(getActivity());
        List<com.data.LadderMac> ladders = dbManagerfive.query();
        Log.e("scan", "listlad: " + new Gson().toJson(ladders));
        //初始化数据库和控件
        startState();
        //获得摇一摇的数据
        Scan();
        //当日第一次刷卡先自动签到
        sign();
        //下拉刷新
        pullDown();
        //扫描
        Log.i("这是首次" + mPelvelorClass, "onView: ");
        // Scanning starts last because startState must load users and the dialog views and Scan
        // must set mPelvelorClass, list and the adapter. pullDown must also create mHandler, which
        // scan callbacks post to.
        Log.i("这是首次进入操作", "onStart: ");
        refresh_five_scan();
    }

    /**
     * 5秒刷新时间
     */
    private void refresh_five_scan() {
        // A request that arrives while the previous burst is still running is dropped, not queued.
        if (searchFuture != null && !searchFuture.isDone()) {
            Log.e("casey debug", "onClick: future is not over");
            return;
        }
        searchFuture = searchExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // cancel(true) interrupts the sleep, so a cancelled burst falls through to
                // stop_scan at once instead of waiting the full 5000 ms.
                try {
                    getSearch();
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("TAG", "run: " + e.getMessage());
                }
                stop_scan();
                Log.e("casey debug", "onClick: future is " + " over");
            }
        });
    }

    /**
     * 停止扫描
     */
    private void stop_scan() {
        // Reached after the sleep or after an interrupt, so the scanner is stopped whether the
        // burst finished or was cancelled.
        mPelvelorClass.StopScan();
        // A burst ends on the search executor's thread, so the spinner is stopped on the main
        // thread through mHandler; swipeRefreshLayout is null once the views are unbound.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout == null) return;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 当日第一次刷卡先自动签到
     */
    private void sign() {
        // 获取当前日期
        final SimpleDateFormat sdfThis = new SimpleDateFormat("yyyy-MM-dd");
        final String day = sdfThis.format(new Date());
        Log.e("TAG", "onView: day:" + day);
        sharedPreference = getActivity().getSharedPreferences("pelvelor", Context.MODE_PRIVATE);
        final String date_time = sharedPreference.getString("date_time", "");
        Log.e("TAG", "date_time: " + date_time);
        // An empty stored date means no sign-in has been recorded in the "pelvelor" preferences
        // yet, so sign in immediately.
        if (date_time.equals("")) {
            //当前页签到
            setSignIn(day);
        } else {
            try {
                // Both strings are parsed with the yyyy-MM-dd pattern, so they become midnights
                // and sign-in happens only when today is a later day than the stored one. The same
                // day gives equal times and no request; a stored day one day back gives a later
                // time and a request. A stored value that fails to parse only prints the stack
                // trace and skips sign-in.
                if (InTime_New(sdfThis.parse(day), sdfThis.parse(date_time))) {
                    //当前页签到
                    setSignIn(day);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 时间比较
     */
    private boolean InTime_New(Date nowtime, Date begintime) {
        // Strictly later only; equal times return false.
        if (nowtime.getTime() > begintime.getTime()) {
            return true;
        }
        return false;
    }

    /**
     * 签到
     */
    private void setSignIn(final String date_time) {
        // The body is the JSON object {"Token": token}; token is read in Scan, which onView calls
        // before sign().
        final Map map = new HashMap();
        map.put("Token", token);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is started from a new thread, and the callback stores the date.
                OkHttpUtils
                        .postString()
                        .url(ApiHelper.Pelvelor_SetSignIn)
                        .content(new Gson().toJson(map))
                        .build()
                        .execute(new Mycallback() {

                            @Override

                            public void onError(Call call, Exception e, int id) {

                                super.onError(call, e, id);

                            }

                            @Override

                            public void onResponse(String response, int id) {

                                // The date is stored only when the call reaches onResponse; after
                                // onError nothing is stored, so the next onView tries again.
                                super.onResponse(response, id);

                                run_sp_commit_ui(date_time);

                            }

                        });

            }
        }).start();
    }

    /**
     * 刷新ui prefrences提交
     */
    private void run_sp_commit_ui(String date_time) {
        // Runs on the main thread; commit writes synchronously, and the next sign() compares
        // against this day.
        getActivity().runOnUiThread(() -> {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("pelvelor",
                    Context.MODE_PRIVATE).edit();
            editor.putString("date_time", date_time);
            editor.commit();
            Log.e("TAG", "onView: signIn,date_time:" + date_time);
        });
    }

    private void startState() {
        phonenumber = (String) SharedPreferencesUtil.getData(getActivity(), "phonenumber", "");
        // The file name includes the phone number, so each logged-in number gets its own
        // preferences for the adapter. date_time lives in the shared "pelvelor" file instead.
        preferences = getActivity().getSharedPreferences("pelvelor" + phonenumber, Context.MODE_PRIVATE);
        getDiaologlayout();//加载进度条布局框
        // The no-argument Handler binds to the calling thread's looper, here the main thread.
        handler = new Handler();//蓝牙连接控门禁
        dbManagertwo = new DBManagertwo(getActivity());
        dbManager = new DBManagerthree(getActivity());
        // Must load before Scan, which filters and matches these rows.
        users = dbManager.query();//初始化蓝牙匹配信息
        Log.i("这是数据库长度", users.size() + "startState: ");
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        listview_id.setOverScrollMode(ListView.OVER_SCROLL_NEVER);//关闭滑动冲出边界
    }

    /**
     * 下拉刷新
     */
    private void pullDown() {

        // 设置下拉进度的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.white,
                R.color.swipe_color_2, R.color.swipe_color_3,
                R.color.swipe_color_4);
        // 设置下拉刷新的按钮的大小
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // 设置下拉刷新的背景
        swipeRefreshLayout.setProgressBackgroundColor(R.color.swipe_background_color);
        //偏移量,后头的是位置
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        // Created on the main thread that runs onView. Scan results send message 2 through
        // notifyExecutor, so the list is rebuilt on the main thread. Message 1 is ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 结束下拉刷新...
                //控制的消失和出来
                switch (msg.what) {
                    case 1:
                        break;
                    case 2://扫描到设备
                        // The views are set to null on unbind, so a message that arrives after
                        // that does nothing.
                        if (swipeRefreshLayout == null) return;
                        swipeRefreshLayout.setRefreshing(false);
                        //刷新操作列表
                        onrefreshMachine();
                        break;
                }
            }
        };
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //5秒扫描
                refresh_five_scan();
            }
        });

    }

    /**
     * 扫描设备
     */
    private void Scan() {
        // Defaults to "1" when no user type is stored; it is passed to the adapter together with
        // the token.
        UserType = (String) SharedPreferencesUtil.getData(getActivity(), "UserType", "1");
        token = GetSharred.getToken(getActivity());
        // Everything below, including creating the adapter, depends on select() being non-null;
        // otherwise mPelvelorClass, list and adapter stay unset.
        if (listener.select() != null) {
            Log.i("这是回调操作", "Scan: ");
            mPelvelorClass = listener.getPelvelorClass();//获得 PelvelorClass 实例
            flag = true;//点击摇一摇显示机器列表
            list = listener.select();
            //=============查看mac地址是否在使用时间内===============================
            final SimpleDateFormat sdfnow = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String nowtime = sdfnow.format(new Date()); //当前时间
            List<User> listuser = new ArrayList<>();//封装被移除的数据 没锁时间内的数据被移除
            // A row is kept only when comparedate(StartTime, now) and comparedate(now, EndTime)
            // are both false; every other row is collected and then removed.
            for (User user : users) {
                if (!TestTime.comparedate(user.StartTime, nowtime) && (!TestTime.comparedate(nowtime, user.EndTime))) {
                    //位于锁时间内
                } else {
                    //没有位于四锁时间内
                    listuser.add(user);
                }
            }
            users.removeAll(listuser);
            refreshuser();
            List<String> listmac = new ArrayList<>();
            // Each remaining row is matched against every scanned entry by MAC, after
            // TransUtil.changeLU and trimming. A row yields one new User for each matching scanned
            // entry, and the time window is checked again against the same now.
            for (User user : users) {
                String mac = user.deviceMac;
                String deviceName = user.deviceName;
                String starttime = user.StartTime;
                Log.i(starttime + "这是开始时间", "Scan: ");
                String endtime = user.EndTime;
                String type = user.deviceType;//机器类型
                String cardno = user.Cardno;
                mac = TransUtil.changeLU(mac);
                for (int i = 0; i < list.size(); i++) {
                    Log.i("这是当前时间", nowtime + "Scan: ");
                    if (mac.trim().equals(list.get(i).getDeviceMac().trim()) && (!TestTime.comparedate(starttime, nowtime) && (!TestTime.comparedate(nowtime, endtime)))) {
                        listmac.add(mac.trim());//封装mac地址;
                        User user1 = new User();
                        user1.setDeviceMac(mac);
                        user1.setDeviceName(deviceName);
                        user1.setCardno(cardno);
                        user1.setDeviceType(type.trim());
                        user1.setStartTime(starttime);
                        user1.setEndTime(endtime);
                        adapterlist.add(user1);
                    }
                }
            }
            // The empty-state text is shown when nothing matched at entry.
            if (adapterlist.size() == 0) {
                nomac_id.setVisibility(View.VISIBLE);
            } else {
                nomac_id.setVisibility(View.GONE);
            }
            adapter = new MachineItemAadpter(getActivity(), mPelvelorClass, dbManagertwo, adapterlist, handler, progressDialog, id_tv_loadingmsg, progress, token, UserType, preferences, phonenumber, floorDialogView);
            // Lets the adapter stop a running burst before it uses the scanner, and later ask for
            // a new burst and the scanner.
            adapter.setPelvelorControlListener(new MachineItemAadpter.PelvelorControlListener() {
                @Override
                public void ack_pass_control() {
                    if (searchFuture != null && !searchFuture.isDone()) {
                        // Interrupting the sleep makes the burst call stop_scan at once.
                        searchFuture.cancel(true);
                    }
                }

                @Override
                public PelvelorClass get_ack_pass() {
                    // Clears the scanned list and starts a new five-second burst when Bluetooth is
                    // on; it returns the same scanner either way.
                    search_pelvelor("search");
                    return mPelvelorClass;
                }
            });
            // When select() is null this line is never reached, and the list view has no adapter.
            listview_id.setAdapter(adapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("这是进入hidden", "onHiddenChanged: ");
        Log.e("hide", "onHiddenChanged: " + hidden);
        // Cancelling the burst interrupts its sleep and still runs stop_scan; cancelling the
        // notify task only cuts short its 300 ms wait.
        if (hidden) {
            if (searchFuture != null && !searchFuture.isDone()) {
                searchFuture.cancel(true);
            }
            if (notifyFuture != null && !notifyFuture.isDone()) {
                notifyFuture.cancel(true);
            }
        }
        if (hidden == false) {
            // Coming back into view restarts from an empty list and shows the spinner until the
            // new burst ends.
            list.clear();//刷新之前先清除扫描到的机器
            lists.clear();//刷新之前先清除扫描到的机器
            startResh();
            refresh_five_scan();//5秒刷新
            Log.i("这是hidden为flase的操作", "onHiddenChanged: ");
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 解决swiperefresh的刷新问题
     */
    private void startResh() {
        // Posted to the view's queue rather than called directly, so setRefreshing runs later on
        // the main thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void getSearch() {
        //扫描设备
        mPelvelorClass.setOnScanListener(mOnScan);
        Log.i("", "getSearch: ");
        mPelvelorClass.StartScan();//开始查找蓝牙设备
    }

    private OnScanListener mOnScan = new OnScanListener() {
        @Override
        public void OnScan(String address, String name, String type) {
            Log.i("这是fragment", address);
            User user = new User();
            // The first result after Scan skips the lists check. Later results are added only for
            // an address not yet in lists, so results A, B, A give two entries.
            if (flag) {
                lists.add(address);
                user.setDeviceType(type);
                user.setDeviceName(name);
                user.setDeviceMac(address);
                flag = false;
                list.add(user);
            } else {
                Log.i("刷新我是kqt", address);
                if (!lists.contains(address)) {//判读lsit里面是否包含该条数据
                    lists.add(address);
                    user.setDeviceType(type);
                    user.setDeviceName(name);
                    user.setDeviceMac(address);
                    list.add(user);
                    Log.i("不包含数据", address);
                    Log.i("包含数据", address);
                }
            }
            Log.i("我是大xiao世界", list.size() + "dawei");
            // A result that arrives while a notify task is still in its 300 ms wait is added to
            // list but sends no message of its own; the next result after the wait sends one.
            if (notifyFuture != null && !notifyFuture.isDone()) {
                return;
            }
            // The message is sent first and the task then sleeps 300 ms, which keeps notifyFuture
            // unfinished for that window.
            notifyFuture = notifyExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        mHandler.sendEmptyMessage(2);
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e("future", "run: " + e.getMessage());
                    }
                }
            });

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement MyInterface.
        listener = (MyInterface) activity;
    }

    /**
     * Implemented by the host activity. select gives the scanned devices, compared by
     * getDeviceMac; reAnim returns 1 to ask onStart for a rescan; getPelvelorClass gives the
     * scanner that Scan stores.
     */
    public interface MyInterface {
        List<User> select();

        int reAnim();

        PelvelorClass getPelvelorClass();
    }

    /**
     * 刷新
     */
    private void refresh() {
        stop_scan();
        listm = listener.select();
        List<String> listmac = new ArrayList<>();
        final SimpleDateFormat sdfnow = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String nowtime = sdfnow.format(new Date()); //当前时间
        List<User> listuser = new ArrayList<>();//封装被移除的数据 没锁时间内的数据被移除
        for (User user : users) {
            if (!TestTime.comparedate(user.StartTime, nowtime) && (!TestTime.comparedate(nowtime, user.EndTime))) {
                //位于锁时间内
            } else {
                //没有位于四锁时间内
                listuser.add(user);
            }
        }
        users.removeAll(listuser);
        refreshuser();
        for (User user : users) {
            String mac = user.deviceMac;
            String deviceName = user.deviceName;
            String starttime = user.StartTime;
            String endtime = user.EndTime;
            String type = user.deviceType;//机器类型
            String cardno = user.Cardno;
            mac = TransUtil.changeLU(mac);
            for (int i = 0; i < listm.size(); i++) {
                if (mac.trim().equals(listm.get(i).getDeviceMac().trim()) && (!TestTime.comparedate(starttime, nowtime) && (!TestTime.comparedate(nowtime, endtime)))) {
                    Log.i("这就是第四个demac数据", listm.get(i).getDeviceMac() + "onView: ");
                    User user1 = new User();
                    user1.setDeviceMac(mac);
                    user1.setDeviceName(deviceName);
                    user1.setStartTime(starttime);
                    user1.setEndTime(endtime);
                    user1.setCardno(cardno);
                    user1.setDeviceType(type.trim());
                    adapterlis.add(user1);
                }
            }
        }
        for (int i = 0; i < adapterlis.size(); i++) {
            for (int j = 0; j < adapterlist.size(); j++) {
                if (adapterlis.get(i).deviceMac.equals(adapterlist.get(j).getDeviceMac())) {
                    adapterlis.remove(i);
                }
            }
        }
        if (nomac_id.getVisibility() == View.VISIBLE) {
            if (adapterlis.size() != 0) {
                nomac_id.setVisibility(View.GONE);
            } else {
                nomac_id.setVisibility(View.VISIBLE);
            }
        }
        adapterlist.addAll(adapterlis);
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新机器操作列表
     */
    private void onrefreshMachine() {
        // Starts from a fresh database query each time, so rows removed by earlier filter passes
        // come back before the filter runs again.
        users = dbManager.query();//初始化蓝牙匹配信息
        adapterlis.clear();
        List<String> listmac = new ArrayList<>();
        List<User> listadapter = new ArrayList<>();
        List<User> listuser = new ArrayList<>();//封装被移除的数据 没锁时间内的数据被移除
        final SimpleDateFormat sdfnow = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String nowtime = sdfnow.format(new Date()); //当前时间
        for (User user : users) {
            if (!TestTime.comparedate(user.StartTime, nowtime) && (!TestTime.comparedate(nowtime, user.EndTime))) {
                //位于锁时间内
            } else {
                //没有位于四锁时间内
                listuser.add(user);
            }
        }
        users.removeAll(listuser);// 在没有锁时间内的数据被移除
        refreshuser();
        for (User user : users) {
            String mac = user.deviceMac;
            String deviceName = user.deviceName;
            String starttime = user.StartTime;
            String endtime = user.EndTime;
            String type = user.deviceType;//机器类型
            String cardno = user.Cardno;
            mac = TransUtil.changeLU(mac);
            // Matches against the current scanned list, so each rebuild covers every device found
            // so far in this burst.
            for (int d = 0; d < list.size(); d++) {
                Log.i(mac.trim().equals(list.get(d).getDeviceMac().trim()) + "这到底是true", "handleMessage: ");
                if (mac.trim().equals(list.get(d).getDeviceMac().trim()) && (!TestTime.comparedate(starttime, nowtime) && (!TestTime.comparedate(nowtime, endtime)))) {
                    listmac.add(mac.trim());//封装mac地址;
                    User user1 = new User();
                    user1.setDeviceMac(mac);
                    user1.setDeviceName(deviceName);
                    user1.setStartTime(starttime);
                    user1.setEndTime(endtime);
                    user1.setCardno(cardno);
                    user1.setDeviceType(type.trim());
                    listadapter.add(user1);
                }
            }
        }
        for (int d = 0; d < listadapter.size(); d++) {
            for (int i = 0; i < adapterlis.size(); i++) {
                if (listadapter.get(d).deviceMac.equals(adapterlis.get(i).getDeviceMac())) {
                    listadapter.remove(d);
                }
            }
        }
        // Only a visible empty-state text is updated; once hidden it stays hidden, even when a
        // later rebuild finds no matches.
        if (nomac_id.getVisibility() == View.VISIBLE) {
            if (listadapter.size() != 0) {
                nomac_id.setVisibility(View.GONE);
            } else {
                nomac_id.setVisibility(View.VISIBLE);
            }
        }
        listmac.clear();
        Log.e("TAG", "onrefreshMachine: " + new Gson().toJson(listadapter) + "\n" + new Gson().toJson(list));
        // Hands only this rebuild's matches to the adapter; Scan's adapterlist is not merged in.
        adapter.setList(listadapter);
    }

    /**
     * Builds the progress dialog and keeps its message text and progress bar, all of which are
     * passed to the adapter in Scan.
     */
    private void getDiaologlayout() {
        View viewdialog = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog, null);//加载蓝牙进度布局
        id_tv_loadingmsg = viewdialog.findViewById(R.id.id_tv_loadingmsg);
        progress = viewdialog.findViewById(R.id.progress);
        progressDialog = new BaseDialog(getActivity(), viewdialog, true);//进度条布局框
    }

    /**
     * Scratch list for refreshuser, emptied at the end of each call.
     */
    private List<User> userszc = new ArrayList<>();

    /**
     * 去除数据库的相等数据
     */
    private void refreshuser() {
        // Each row whose comparedate(now, EndTime) is false starts a pass that counts rows with
        // the same deviceMac and collects the second and later ones. For rows A then B with one
        // MAC, B is collected and A is not, so removeAll drops B. A row that fails the EndTime
        // check starts no pass, but can still be collected during another row's pass.
        final SimpleDateFormat sdfnow = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String nowtime = sdfnow.format(new Date()); //当前时间
        for (User user1 : users) {
            int sameMacCount = 0;
            String mac = user1.deviceMac;
            if (!TestTime.comparedate(nowtime, user1.EndTime)) {
                for (User user : users) {
                    if (mac.equals(user.deviceMac)) {
                        sameMacCount++;
                        if (sameMacCount > 1) {
                            userszc.add(user);
                            Log.i("这是相等数据" + user1.deviceName, "startState: ");

                        }
                    }
                }
            }
        }
        users.removeAll(userszc);
        userszc.clear();
    }
}
