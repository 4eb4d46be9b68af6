/*
 * Drives a list of access devices, where each row's buttons send an open or close command through
 * a PelvelorClass and then report the result. getView picks the buttons from each row's device
 * type, and every button acts on the press itself (ACTION_DOWN). Each action checks the row's
 * StartTime and EndTime against the current time, starts a 6-second timeout on handler, and sends
 * the command on a new worker thread through control_pelvelor. The result comes back in
 * mOnOpenDevice, which reads the shared fields code, Type, demac, demacName and successMessage
 * that the action set. On success the event is uploaded, or stored in dbManagertwo when there is
 * no usable network.
 */
package com.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;
import com.base.BaseDialog;
import com.base.BaseMusic;
import com.base.BaseToast;
import com.base.ThreadPool;
import com.data.LadderMac;
import com.data.UpUseropen;
import com.data.UserOpen;
import com.google.gson.Gson;
import com.evnenex.ywx.ackpasslibrary.PelvelorClass;
import com.evnenex.ywx.ackpasslibrary.OnOpenDeviceListener;
import com.util.ApiHelper;
import com.util.DBManagerfive;
import com.util.DBManagertwo;
import com.util.Mycallback;
import com.util.NetWork;
import com.util.TestTime;
import com.util.TransUtil;
import com.util.User;
import com.util.UtilData;
import com.util.WifiUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-press state in fields rather than passing it along. Each action overwrites code, Type,
 * successMessage and the demac fields, so the result callback always describes the most recent
 * press.
 */
public class MachineItemAadpter extends BaseAdapter {

    /**
     * Snapshot of the ladder row made by setLadder and read by openLadder, so a floor picked later
     * in the grid dialog still uses that row's card, MAC and validity times.
     */
    private String EndTimela;
    private String Cardnola;
    private String StartTimela;
    private String nowtimela;
    private String demacla;
    /**
     * Views inside the shared floorDialogView; getView looks them up again each time a new row
     * view is inflated, and the ladder handlers rely on them being set.
     */
    private GridView elegriteview;
    private TextView elename;
    private View floorDialogView;
    private Context context;
    private PelvelorClass mPelvelorClass;
    private List<User> list;
    private BaseDialog progressDialog;
    private TextView id_tv_loadingmsg;
    private ProgressBar progress;
    private Handler handler;
    private DBManagertwo dbManagertwo;
    /**
     * Sent with every uploaded event and every offline record.
     */
    private String token = "";
    private String UserType;
    private String demac = "";
    private String netTime = "";
    private String demacType = "";
    private String demacName;
    /**
     * Holds the device type of the row bound last by getView; only the switch in getView reads it.
     */
    private String type = "100";
    private DBManagerfive dbManagerfive;
    private LadderAdapter ladderAdapter;
    private BaseDialog bottomDialog;
    /**
     * Both flags are read from preferences again on each successful result and stay false when
     * preferences is null.
     */
    private boolean isFlag = false;
    private boolean wififlag = false;
    /**
     * Reused for every successful result; it is cleared first, so each offline save passes
     * dbManagertwo a list holding one event.
     */
    ArrayList<UserOpen> users = new ArrayList<>();
    SharedPreferences preferences;
    /**
     * Each action sets its own value (2 door, 3 or 4 gate, 5 or 6 switch and ladder) and the
     * timeout sets 1; the result callback records the event only when the value is not 1.
     */
    private int code = 0;//判断是否超时
    /**
     * The timeout currently pending on handler; startTimeout replaces it and mOnOpenDevice removes
     * it.
     */
    Runnable timeoutRunnable;
    private int number = 0;//这是推送数
    /**
     * Selects the success text: open_touch and off_touch set 1, off_swith_car sets 2, and
     * open_switch_car and openLadder set 3.
     */
    private int successMessage = 0;
    private Vibrator vibrator;
    private Button cancelbtn;
    /**
     * Event type used in uploads and offline records: "3" for the door button, "1" or "2" for the
     * gate, "4" for switch-on and ladder, and "5" for switch-off.
     */
    private String Type;
    /**
     * Copies of the last arguments given to control_pelvelor.
     */
    private String cardno;
    private String deviceMac;
    private String in;
    private String out;
    private String time;
    private String date;
    private String phonenumber;
    /**
     * Ladder floors matching one row's MAC; init_listadtwo rebuilds it, and the grid click and
     * off_lader read whatever it holds last.
     */
    private List<LadderMac> listadtwo;
    /**
     * Optional hooks: one runs before each command, and the other supplies a fresh PelvelorClass
     * after a timeout.
     */
    private PelvelorControlListener pelvelorControlListener;


    /**
     * Stores the shared dialog, progress views, handler and database managers supplied by the
     * caller, and creates its own DBManagerfive for ladder floor lookups.
     */
    public MachineItemAadpter(Context context, PelvelorClass mPelvelorClass,
                              DBManagertwo dbManagertwo, List<User> list, Handler handler,
                              BaseDialog progressDialog,
                              TextView id_tv_loadingmsg, ProgressBar progress, String token, String UserType,
                              SharedPreferences preferences, String phonenumber, View floorDialogView) {
        this.context = context;
        this.mPelvelorClass = mPelvelorClass;
        this.dbManagertwo = dbManagertwo;
        this.list = list;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.id_tv_loadingmsg = id_tv_loadingmsg;
        this.progress = progress;
        this.token = token;
        this.UserType = UserType;
        this.preferences = preferences;
        this.phonenumber = phonenumber;
        this.floorDialogView = floorDialogView;
        dbManagerfive = new DBManagerfive(context);
        // The open result listener is registered only when an PelvelorClass was supplied.
        // control_pelvelor calls OpenDevice on it without a null check.
        if (mPelvelorClass != null) {
            mPelvelorClass.setOnOpenDeviceListener(mOnOpenDevice);//监听开门的状态
        }
    }


    /**
     * A null argument leaves the data unchanged. Otherwise the old list is cleared and then the
     * new one is held by reference.
     */
    public void setList(List<User> list) {//设置数据源
        if (list != null) {
            this.list.clear();
            this.list = list;
            // The list view is told at once, also during a press on a row button (isClick), or it
            // would keep showing the old rows and count.
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // Row count follows the current list, so the list must be replaced through setList for the
        // view to update.
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Set to true on each row button's ACTION_DOWN and to false on its ACTION_UP.
     */
    private boolean isClick;

    /**
     * Builds a row whose controls depend on the device type and attaches new touch listeners on
     * every bind. This makes a recycled view act on its new position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //开门操作
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            //todo 这是引入机器列表里面的东西
            convertView = LayoutInflater.from(context).inflate(R.layout.searchmachineitem, null);
            // These views come from floorDialogView, the shared bottom-dialog layout, not from convertView. They
            // are looked up again each time a new row view is inflated.
            elename = floorDialogView.findViewById(R.id.elename);
            elegriteview = floorDialogView.findViewById(R.id.elegriteview);//梯控的网格布局
            cancelbtn = floorDialogView.findViewById(R.id.cancelbtn);//取消
            // A new bottom dialog is made around the same floorDialogView for each newly inflated
            // row; the ladder handlers use the last one made.
            bottomDialog = new BaseDialog(context, floorDialogView, 10);
            holder.textdata_id = convertView.findViewById(R.id.textdata_id);//设备名称
            holder.openbutton_id = convertView.findViewById(R.id.openbutton_id);//开门
            holder.scrollView_id = convertView.findViewById(R.id.machinelinear_id);
            holder.openswitch_id = convertView.findViewById(R.id.openswitch_id);//车闸开启
            holder.offswitch_id = convertView.findViewById(R.id.offswitch_id);//车闸关闭
            holder.lineart_id = convertView.findViewById(R.id.lineart_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i(UtilData.getRandomValue() + "z这确实是数据", "getView: ");
        // "1" shows the single open button, "2" shows gate in and out buttons, "3" shows on and
        // off buttons, and "6" shows ladder floors. Any other type changes no visibility or
        // listener.
        type = list.get(position).getDeviceType();//todo 这是开门设备或者是开关
        Log.i(list.get(position).getDeviceMac() + "这是item里面数据", "onClick: ");
        switch (type) {
            case "1":
                holder.scrollView_id.setVisibility(View.GONE);
                holder.openbutton_id.setVisibility(View.VISIBLE);

                // The action runs on ACTION_DOWN, so a press that is then dragged away still sends
                // the command.
                holder.openbutton_id.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isClick = true;
                                Log.e("touch", "Item: ACTION_DOWN");
                                open_touch(position);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.e("touch", "Item: ACTION_MOVE");
                                break;
                            case MotionEvent.ACTION_UP:
                                isClick = false;
                                Log.e("touch", "Item: ACTION_UP");
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Log.e("touch", "Item: ACTION_CANCEL");
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the button's own pressed
                        // state and click handling still run.
                        return false;
                    }
                });
                break;
            case "2":
                // Gate row: the right button calls off_touch with code 3, Type "2" and out "0000",
                // and the left button with code 4, Type "1" and out "0001".
                holder.openswitch_id.setText("进闸");
                holder.offswitch_id.setText("出闸");
                holder.scrollView_id.setVisibility(View.VISIBLE);
                holder.lineart_id.setVisibility(View.VISIBLE);
                holder.openswitch_id.setVisibility(View.VISIBLE);
                holder.openbutton_id.setVisibility(View.GONE);
                // Replacing the listener on each bind keeps the captured position equal to this
                // row's position.
                holder.offswitch_id.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isClick = true;
                                Log.e("touch", "Item: ACTION_DOWN");
                                off_touch(position, 3, "2", "0000");
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.e("touch", "Item: ACTION_MOVE");
                                break;
                            case MotionEvent.ACTION_UP:
                                isClick = false;
                                Log.e("touch", "Item: ACTION_UP");
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Log.e("touch", "Item: ACTION_CANCEL");
                                break;
                        }
                        return false;
                    }
                });

                holder.openswitch_id.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isClick = true;
                                Log.e("touch", "Item: ACTION_DOWN");
                                off_touch(position, 4, "1", "0001");
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.e("touch", "Item: ACTION_MOVE");
                                break;
                            case MotionEvent.ACTION_UP:
                                isClick = false;
                                Log.e("touch", "Item: ACTION_UP");
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Log.e("touch", "Item: ACTION_CANCEL");
                                break;
                        }
                        return false;
                    }
                });
                break;
            case "3":
                // Switch row: the left button runs open_switch_car and the right one runs
                // off_swith_car; both reuse the gate buttons with other labels.
                holder.openswitch_id.setText("开");
                holder.offswitch_id.setText("关");
                holder.scrollView_id.setVisibility(View.VISIBLE);
                holder.lineart_id.setVisibility(View.VISIBLE);
                holder.openswitch_id.setVisibility(View.VISIBLE);
                holder.openbutton_id.setVisibility(View.GONE);
                holder.offswitch_id.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isClick = true;
                                Log.e("touch", "Item: ACTION_DOWN");
                                off_swith_car(position);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.e("touch", "Item: ACTION_MOVE");
                                break;
                            case MotionEvent.ACTION_UP:
                                isClick = false;
                                Log.e("touch", "Item: ACTION_UP");
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Log.e("touch", "Item: ACTION_CANCEL");
                                break;
                        }
                        return false;
                    }
                });

                holder.openswitch_id.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isClick = true;
                                Log.e("touch", "Item: ACTION_DOWN");
                                open_switch_car(position);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.e("touch", "Item: ACTION_MOVE");
                                break;
                            case MotionEvent.ACTION_UP:
                                isClick = false;
                                Log.e("touch", "Item: ACTION_UP");
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                Log.e("touch", "Item: ACTION_CANCEL");
                                break;
                        }
                        return false;
                    }
                });
                break;
            case "6":
                holder.scrollView_id.setVisibility(View.VISIBLE);
                holder.openbutton_id.setVisibility(View.GONE);
                // The ladder floors are read from the database on every bind of a type "6" row,
                // and listlad is captured by both button listeners.
                final List<LadderMac> listlad = dbManagerfive.query();
                // With no stored ladder floors, or none for this row's device, the button row is
                // hidden; otherwise it is shown.
                if (listlad.size() <= 0) {
                    holder.lineart_id.setVisibility(View.GONE);
                } else {
                    init_listadtwo(listlad, position);
                    holder.lineart_id.setVisibility(listadtwo.size() == 0 ? View.GONE : View.VISIBLE);
                    // With one floor only the right button shows that floor. With two, each button
                    // shows one floor. With three or more, the left shows the first floor and the
                    // right opens a "更多" picker.
                    if (listadtwo.size() == 1) {
                        holder.openswitch_id.setVisibility(View.GONE);
                        holder.offswitch_id.setText(listadtwo.get(0).ShowFloor);
                    } else if (listadtwo.size() == 2) {
                        holder.openswitch_id.setVisibility(View.VISIBLE);
                        holder.openswitch_id.setText(listadtwo.get(0).ShowFloor);
                        holder.offswitch_id.setText(listadtwo.get(1).ShowFloor);
                    } else {
                        if (listadtwo.size() > 2) {
                            holder.openswitch_id.setVisibility(View.VISIBLE);
                            holder.openswitch_id.setText(listadtwo.get(0).ShowFloor);
                            holder.offswitch_id.setText("更多");
                        }
                    }
                    // The left button always opens the first matching floor through open_ladder.
                    holder.openswitch_id.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    isClick = true;
                                    Log.e("touch", "Item: ACTION_DOWN");
                                    open_ladder(listlad, position);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    Log.e("touch", "Item: ACTION_MOVE");
                                    break;
                                case MotionEvent.ACTION_UP:
                                    isClick = false;
                                    Log.e("touch", "Item: ACTION_UP");
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    Log.e("touch", "Item: ACTION_CANCEL");
                                    break;
                            }
                            return false;
                        }
                    });

                    // The right button's result depends on the floor count; see off_lader.
                    holder.offswitch_id.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    isClick = true;
                                    Log.e("touch", "Item: ACTION_DOWN");
                                    off_lader(listlad, position);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    Log.e("touch", "Item: ACTION_MOVE");
                                    break;
                                case MotionEvent.ACTION_UP:
                                    isClick = false;
                                    Log.e("touch", "Item: ACTION_UP");
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    Log.e("touch", "Item: ACTION_CANCEL");
                                    break;
                            }
                            return false;
                        }
                    });

                    // position here is the grid cell index, not the row index. It selects from
                    // listadtwo as last filled, which is the row whose "更多" button opened the
                    // dialog.
                    elegriteview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String floorto = listadtwo.get(position).Floor;
                            String ShowFloorto = listadtwo.get(position).ShowFloor;
                            openLadder(floorto, ShowFloorto);
                        }
                    });
                    // Closes the floor picker without sending a command.
                    cancelbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.removeviewBottomDialog();
                        }
                    });
                }
                break;
            default:
                break;
        }
        // The device name is set for every type, including ones the switch skips.
        holder.textdata_id.setText(list.get(position).getDeviceName());

        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row view's tag so a recycled view needs no new
     * lookups.
     */
    class ViewHolder {
        LinearLayout scrollView_id;
        LinearLayout lineart_id;//梯控
        Button openbutton_id;//开门
        Button openswitch_id;//车闸开
        Button offswitch_id;//车闸关
        TextView textdata_id;//名称
    }


    /**
     * init_listadtwo and setLadder must run first, because openLadder reads listadtwo and the *la
     * snapshot. Example: with two floors the second is sent; with three, the grid is filled with
     * all three and the dialog opens.
     */
    private void off_lader(final List<LadderMac> listtwo, final int position) {
        init_listadtwo(listtwo, position);
        setLadder(position);
        if (listadtwo.size() == 1) {
            openLadder(listadtwo.get(0).Floor, listadtwo.get(0).ShowFloor);
        } else if (listadtwo.size() == 2) {
            openLadder(listadtwo.get(1).Floor, listadtwo.get(1).ShowFloor);
        } else {
            ladderAdapter = new LadderAdapter(context, listadtwo);
            elegriteview.setAdapter(ladderAdapter);
            bottomDialog.loadViewBottomdialog();
        }

    }

    /**
     * Sends the first matching floor at once. The left button is visible only when the row has two
     * or more floors.
     */
    private void open_ladder(final List<LadderMac> listtwo, final int position) {//点开关按钮
        init_listadtwo(listtwo, position);
        setLadder(position);
        openLadder(listadtwo.get(0).Floor, listadtwo.get(0).ShowFloor);
    }

    /**
     * Switch-on. If the time check passes, the timeout starts and the command is sent with in
     * "0000" and out "0001", code 6 and Type "4".
     */
    private void open_switch_car(int position) {
        code = 6;
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String start = list.get(position).StartTime;
        String End = list.get(position).EndTime;
        String cardno = list.get(position).getCardno();
        // The command is sent only when both TestTime.comparedate calls return false; otherwise
        // only the expiry toast is shown.
        if (!TestTime.comparedate(start, nowTime) && !TestTime.comparedate(nowTime, End)) {//true在时间里面
            Log.i("这是在时间范围内", "onClick: ");
            startTimeout();//超时关门
            // A null or blank card number is replaced by a fixed default before sending.
            if (cardno != null) {
                if (cardno.trim().equals("")) {
                    cardno = "12345678";
                }
            } else {
                cardno = "12345678";
            }
            Type = "4";
            progressDialog.loadmyDialog();
            control_pelvelor(cardno, list.get(position).getDeviceMac(), "0000", "0001");
        } else {
            BaseToast.toast(context, "您的账号已经超过有效期限");
        }
        // successMessage chooses the success text in OnOpenDevice: 1 and 3 show "打开成功" and 2 shows "关闭成功".
        // demacName, demac and demacType are set even when the time check fails, and the upload or
        // offline record reads them later.
        successMessage = 3;
        demacName = list.get(position).getDeviceName();
        demac = TransUtil.changeLU(list.get(position).getDeviceMac());
        demacType = list.get(position).getDeviceType();

    }

    /**
     * Switch-off. The dialog is shown before the timeout is started, and the command is sent with
     * in "0000" and out "0000" and code 5.
     */
    private void off_swith_car(int position) {
        code = 5;
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String start = list.get(position).StartTime;
        String End = list.get(position).EndTime;
        String cardno = list.get(position).getCardno();

        if (!TestTime.comparedate(start, nowTime) && !TestTime.comparedate(nowTime, End)) {//true在时间里面
            Log.i("这是在时间范围内", "onClick: ");
            progressDialog.loadmyDialog();
            if (cardno != null) {
                if (cardno.trim().equals("")) {
                    cardno = "12345678";
                }
            } else {
                cardno = "12345678";
            }
            startTimeout();//超时关门
            control_pelvelor(cardno, list.get(position).getDeviceMac(), "0000", "0000");
            // Unlike the other actions, this path sets Type to "5" after sending the command.
            Type = "5";
        } else {
            BaseToast.toast(context, "您的账号已经超过有效期限");

            Log.i("这是不在时间范围之内", "onClick: ");
        }
        successMessage = 2;
        demacName = list.get(position).getDeviceName();
        demac = TransUtil.changeLU(list.get(position).getDeviceMac());
        demacType = list.get(position).getDeviceType();
    }

    /**
     * Shared by both gate buttons. The code parameter hides the field, so the value is written
     * through this.code, and Type through this.Type.
     */
    private void off_touch(int position, int code, String Type, String control) {
        this.code = code;
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String start = list.get(position).StartTime;
        String End = list.get(position).EndTime;
        String cardno = list.get(position).getCardno();
        // Example: a press inside the row's validity window sends the command with the caller's
        // control value, for instance "0001" for the in button.
        if (!TestTime.comparedate(start, nowTime) && !TestTime.comparedate(nowTime, End)) {//true在时间里面
            Log.i("这是在时间范围内", "onClick: ");
            startTimeout();//超时关门
            this.Type = Type;
            if (cardno != null) {
                if (cardno.trim().equals("")) {
                    cardno = "12345678";
                }
            } else {
                cardno = "12345678";
            }
            Log.e("alex debug", "Cardno set");
            progressDialog.loadmyDialog();
            control_pelvelor(cardno, list.get(position).getDeviceMac(), "0000", control);
        } else {
            BaseToast.toast(context, "您的账号已经超过有效期限");
            Log.i("这是不在时间范围之内", "onClick: ");
        }
        successMessage = 1;
        demacName = list.get(position).getDeviceName();
        demac = TransUtil.changeLU(list.get(position).getDeviceMac());
        demacType = list.get(position).getDeviceType();
    }

    /**
     * Door button. It sends out "0010" with code 2 and Type "3", and uses successMessage 1 so
     * success reads "打开成功".
     */
    private void open_touch(int position) {
        code = 2;
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String start = list.get(position).StartTime;
        String End = list.get(position).EndTime;
        String cardno = list.get(position).getCardno();
        Log.e("touch", "onClick:-before ");
        if (!TestTime.comparedate(start, nowTime) && !TestTime.comparedate(nowTime, End)) {//true在时间里面
            Log.e("touch", "onClick: -after");
            startTimeout();
            Type = "3";
            if (cardno != null) {
                if (cardno.trim().equals("")) {
                    cardno = "12345678";
                }
            } else {
                cardno = "12345678";
            }
            progressDialog.loadmyDialog();
            control_pelvelor(cardno, list.get(position).getDeviceMac(), "0000", "0010");
        } else {
            BaseToast.toast(context, "您的账号已经超过有效期限");
            Log.i("这是不在时间范围之内", "onClick: ");
        }
        successMessage = 1;
        demacName = list.get(position).getDeviceName();
        demac = TransUtil.changeLU(list.get(position).getDeviceMac());
        demacType = list.get(position).getDeviceType();
        Log.i(demacType + "类型" + demac + "设备信息", "onClick: ");
    }

    /**
     * Stores the command arguments, then sends the command on a new thread so the UI thread is not
     * blocked while OpenDevice runs.
     */
    private void control_pelvelor(final String cardno, final String deviceMac, final String in, final String out) {
        this.cardno = cardno;
        this.deviceMac = deviceMac;
        this.in = in;
        this.out = out;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare gives this worker thread a message queue, so the library call can
                // use Handlers here. Looper.loop then serves what OpenDevice left on that queue, and
                // the thread ends once it is served (quitSafely).
                Looper.prepare();
                if (pelvelorControlListener != null) {
                    // The hook runs on the worker thread, before the command.
                    pelvelorControlListener.ack_pass_control();
                }
                Log.e("touch", "onClick: control" + ",deviceMac:" + deviceMac + ",in:" + in + "out:" + out
                        + "mPelvelorClass:" + mPelvelorClass);
                // mPelvelorClass is read when the thread runs, so a replacement set after a
                // timeout is used by later presses.
                mPelvelorClass.OpenDevice(deviceMac, cardno, in, out);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Without this listener a timeout cannot replace mPelvelorClass, and no hook runs before a
     * command.
     */
    public void setPelvelorControlListener(PelvelorControlListener pelvelorControlListener) {
        this.pelvelorControlListener = pelvelorControlListener;
    }

    // 开门结果回调：成功时记录并上传开门事件，并显示结果
    private OnOpenDeviceListener mOnOpenDevice = new OnOpenDeviceListener() {
        @Override
        public void OnOpenDevice(int code) {
            // The code parameter is the library's result and hides the adapter's field, which is
            // reached as MachineItemAadpter.this.code.
            Log.e(code + "这是传输状态", "OnOpenDevice: ");
            // Cancels the pending 6-second timeout so a result that arrives in time does not also
            // show the timeout toast. startTimeout posts it on handler before the command is sent,
            // so it is in place before this result is handled.
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
            // A result of 0 counts as success; any other value shows the failure text.
            if (code == 0) {//成功
                // Field code 1 means the 6-second timeout already fired, so a late success is not
                // recorded, uploaded, vibrated or played.
                if (MachineItemAadpter.this.code != 1) {
                    users.clear();
                    if (preferences != null) {
                        isFlag = preferences.getBoolean("mysetflag", false);
                        wififlag = preferences.getBoolean("mywififlag", false);
                    }
                    // The dialog is closed here at once; removeProgress closes it again after a
                    // delay.
                    progressDialog.removeDialog();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The event time is the moment the result arrived, not the moment of the
                    // press.
                    netTime = sdf.format(new Date());
                    // With the Wi-Fi flag set, only a Wi-Fi connection allows an upload; otherwise
                    // any available network does.
                    if (wififlag) {//wifi
                        if (WifiUtil.isWifiConnected(context)) {
                            upload();
                        } else {
                            // The offline record also carries the device name, which the uploaded
                            // UpUseropen leaves out.
                            UserOpen useropen = new UserOpen(demacName, token, demac, netTime, Type, "9999");
                            users.add(useropen);
                            dbManagertwo.add(users);//存储为未上传数据
                        }
                    } else {
                        if (NetWork.isNetworkAvailable(context)) {
                            Log.i("这是网络连接", "OnOpenDevice: ");
                            upload();
                        } else {
                            UserOpen useropen = new UserOpen(demacName, token, demac, netTime, Type, "9999");
                            users.add(useropen);
                            dbManagertwo.add(users);//存储为未上传数据
                        }
                    }
                    // Vibrates for 200 ms on each recorded success.
                    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200L);

                    // The sound preference is applied on each success: it starts a sound when
                    // isFlag is set and stops it otherwise.
                    if (isFlag) {
                        BaseMusic.startMusic(context, 1);
                    } else {
                        BaseMusic.stopMusic(context);
                    }
                }
                // The success text depends on successMessage even when the event was not recorded because of a
                // timeout.
                switch (successMessage) {
                    case 1:
                        id_tv_loadingmsg.setText("打开成功");
                        break;
                    case 2:
                        id_tv_loadingmsg.setText("关闭成功");
                        break;
                    case 3:
                        id_tv_loadingmsg.setText("打开成功");
                        break;
                    default:
                        break;
                }
            } else {
                // Any non-zero result shows the failure text, and nothing is recorded.
                id_tv_loadingmsg.setText("开启失败");
            }

            // Runs for both success and failure, so the spinner always gives way to the result
            // text.
            removeProgress();
        }


    };

    /**
     * Swaps the result text for the spinner before each command.
     */
    private void startTimeout() {
        progress.setVisibility(View.VISIBLE);
        id_tv_loadingmsg.setVisibility(View.GONE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The timeout is posted through handler's own thread, ahead of any result of this
                // press, and replaces one still pending from an earlier press. timeoutRunnable is
                // assigned at posting time. That is the reference OnOpenDevice uses to cancel it.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable = new Runnable() {//超时多少秒后
                    @Override
                    public void run() {
                        // Marks the press as timed out, which mOnOpenDevice checks before
                        // recording a success that arrives late.
                        code = 1;
                        BaseToast.toast(context, "打开超时");
                        progressDialog.removemyDialog();

                        if (pelvelorControlListener != null) {
                            // After a timeout a new PelvelorClass is taken from the listener, and
                            // mOnOpenDevice is registered on it, so later results still reach this
                            // adapter.
                            mPelvelorClass = pelvelorControlListener.get_ack_pass();
                            mPelvelorClass.setOnOpenDeviceListener(mOnOpenDevice);
                        }
                    }

                }, 6000L);//6秒后视为超时
            }
        });
    }

    /**
     * Shows the result text, then a pooled thread schedules the dialog to close 500 ms later on
     * handler, so the user can read the text first.
     */
    private void removeProgress() {
        progress.setVisibility(View.GONE);
        id_tv_loadingmsg.setVisibility(View.VISIBLE);
        //去掉对话框
        ThreadPool.getInstance().addRunable(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.removemyDialog();
                    }
                }, 500L);
            }
        });
    }

    //todo 上传接口开锁记录
    private void upload() {
        // Built from the fields set by the last action and by the success callback, so it must run
        // after netTime is set.
        final UpUseropen useropen = new UpUseropen(token, demac, netTime, Type, "9999");//类型-开门9999
        // Posts the event as JSON built by Gson. The reply's "Result" field is only logged, and a
        // reply that is not JSON just prints the exception.
        OkHttpUtils.postString().url(ApiHelper.Pelvelor_SetEvent)
                .content(new Gson().toJson(useropen)).build().execute(new Mycallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Result = jsonObject.getString("Result");
                    Log.i(Result + "这是上传返回数据", "onResponse: ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by the host. ack_pass_control runs on the worker thread before each command, and
     * get_ack_pass must return a non-null PelvelorClass after a timeout.
     */
    public interface PelvelorControlListener {
        void ack_pass_control();

        PelvelorClass get_ack_pass();
    }

    // 选出与当前设备MAC相同的梯控楼层
    private void init_listadtwo(final List<LadderMac> listtwo, final int position) {
        // A new list is made on each call. A floor matches when the row's MAC, trimmed and passed
        // through TransUtil.changeLU, equals the stored DeviceMac after trimming.
        listadtwo = new ArrayList<>();
        for (LadderMac ladderMac : listtwo) {
            if (TransUtil.changeLU(list.get(position).deviceMac.trim()).equals(ladderMac.DeviceMac.trim())) {
                listadtwo.add(ladderMac);
            }
        }
    }

    /**
     * Copies the row's validity times, card number and MAC into the *la fields and sets demac for
     * the event record. It also shows the device name in the floor dialog's title.
     */
    private void setLadder(final int position) {
        nowtimela = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StartTimela = list.get(position).StartTime;
        EndTimela = list.get(position).EndTime;
        Cardnola = list.get(position).getCardno();
        demacName = list.get(position).getDeviceName();
        demacla = list.get(position).getDeviceMac();
        demac = TransUtil.changeLU(list.get(position).getDeviceMac());
        demacType = list.get(position).getDeviceType();
        elename.setText(list.get(position).getDeviceName());
    }

    /**
     * Checks the validity window against nowtimela, the time taken by setLadder, not against the
     * time of this call, so a floor picked later in the dialog still uses the time of the earlier
     * press.
     */
    private void openLadder(String floor, String showFloor) {
        code = 6;
        Log.i("查看", "onClick: ");
        if (!TestTime.comparedate(StartTimela, nowtimela) && !TestTime.comparedate(nowtimela, EndTimela)) {//true在时间里面
            Log.i("这是在时间范围内", "onClick: ");
            startTimeout();//超时关门
            // The default card number is written back into Cardnola, so later floor picks from the
            // same snapshot reuse it.
            if (Cardnola != null) {
                if (Cardnola.trim().equals("")) {
                    Cardnola = "12345678";
                }
            } else {
                Cardnola = "12345678";
            }
            Type = "4";
            progressDialog.loadmyDialog();
            Log.i("打开设备数据", demacla + "数据" + TransUtil.hexStr2Str(floor)
                    + "数据" + TransUtil.hexStr2Str(showFloor));
            // The floor and shown-floor hex strings are converted with TransUtil.hexStr2Str and
            // sent as the in and out arguments, together with the raw MAC from the snapshot.
            control_pelvelor(Cardnola, demacla,
                    TransUtil.hexStr2Str(floor), TransUtil.hexStr2Str(showFloor));
        } else {
            BaseToast.toast(context, "您的账号已经超过有效期限");
        }
        // Set on every call, so a success shows "打开成功", including when the time check failed and
        // nothing was sent.
        successMessage = 3;
    }
}
