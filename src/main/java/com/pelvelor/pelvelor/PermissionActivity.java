/*
 * Lets the user pick devices from a grid and hands the chosen device MACs back to the screen that
 * started it. onView calls netWork, which posts the user's token. The response is parsed into
 * users, written to the local table after the table is cleared, and shown through
 * PermissionAdapter. startState then rebuilds demaclist from a selection map saved in
 * SharedPreferences, and gritView wires the click handler. Each click toggles that cell's
 * checkbox, records the state in the adapter's selection map, and adds to or removes from
 * demaclist while adjusting checkNum. Leaving returns demaclist with RESULT_FIRST_USER, and
 * onDestroy saves the map and count when demaclist is not empty.
 */
package com.pelvelor.pelvelor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.PermissionAdapter;
import com.base.BaseDialog;
import com.base.BaseToast;
import com.base.BasecSwipeBackactivity;
import com.google.gson.Gson;
import com.util.ApiHelper;
import com.util.DBManagerthree;
import com.util.DemacEvent;
import com.util.GetSharred;
import com.util.JsonUtil;
import com.util.Mycallback;
import com.util.SharedPreferencesUtil;
import com.util.User;
import com.util.Usertwo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：设备授权
 */
public class PermissionActivity extends BasecSwipeBackactivity {


    //标题文字
    @BindView(R.id.textback_id)
    TextView textback_id;
    //gridview
    @BindView(R.id.gridview_id)
    GridView gridview_id;
    @BindView(R.id.rightimage_id)
    ImageView rightimage_id;
    //返回布局
    @BindView(R.id.backrelative_id)
    RelativeLayout backrelative_id;
    CheckBox cb;
    @BindView(R.id.textthree_id)
    TextView textthree_id;
    private PermissionAdapter adapter;
    private DBManagerthree dbManager;
    /**
     * Shown in textthree_id. startState restores it from the saved "checkNum" value, and each
     * check adds one to it while each uncheck takes one away.
     */
    private int checkNum = 0; // 记录选中的条目数量
    //状态栏布局
    @BindView(R.id.customcolor_id)
    RelativeLayout customcolor_id;
    //dialog
    private BaseDialog dialog;
    private Usertwo userRequest;
    /**
     * First saved selection map, keyed by grid position, with true meaning checked; only
     * startState reads it.
     */
    private Map<Integer, Boolean> checkMap;
    /**
     * Rows read back from the local table in startState. Click positions index into this list, not
     * into the list handed to the adapter.
     */
    private List<User> users;
    /**
     * Selected devices as MAC and grid-position pairs. This is the list returned to the caller,
     * and onDestroy saves state only when it is not empty.
     */
    private List<DemacEvent> demaclist = new ArrayList<DemacEvent>();
    /**
     * Scratch list, cleared on each uncheck, that collects the entries to drop from demaclist.
     */
    List<DemacEvent> maclist = new ArrayList<DemacEvent>();
    /**
     * Wraps the adapter's selection map so it can be stored under "checklist"; startState reads
     * element 0 back.
     */
    private List<Map<Integer, Boolean>> checklist = new ArrayList<Map<Integer, Boolean>>();
    /**
     * UserType of every parsed row, used after loading to decide whether the grid is shown.
     */
    private List<String> usertypelist = new ArrayList<String>();

    @Override
    protected int viewId() {
        return R.layout.distributionpermission;
    }

    @Override
    protected int tintColor() {
        // The cast assumes the status-bar layout's background is a ColorDrawable; any other
        // drawable throws ClassCastException.
        ColorDrawable drawable= (ColorDrawable)customcolor_id.getBackground();
        return drawable.getColor();
    }

    @Override
    protected void onView() {
        netWork();//用户请求网络
    }

    //重写物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns demaclist unsorted, while the back layout in onClick sorts it first. Returning
        // true keeps the default back handling from running after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//模拟返回键的功能
            //回传数据给策略权限
            Intent intent = new Intent();
            // The cast to ArrayList holds because demaclist is created as an ArrayList.
            intent.putParcelableArrayListExtra("demaclist", (ArrayList<? extends Parcelable>) demaclist);
            setResult(RESULT_FIRST_USER, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能：网络请求
     */
    private void netWork() {
        dialog = new BaseDialog(this);
        // The back layout's listener is set before the request, so leaving works while the loading
        // dialog is up.
        backrelative_id.setOnClickListener(this);//注册布局
        dbManager = new DBManagerthree(this);//实例化数据库
        // The request body is this token object serialized to JSON by Gson.
        userRequest = new Usertwo(GetSharred.getToken(this));
        dialog.loadnetDialog();//加载数据
        OkHttpUtils
                .postString()
                .url(ApiHelper.Pelvelor_GetDevicesNew2)
                .content(new Gson().toJson(userRequest))
                .build()
                .execute(new Mycallback() {
                    // On failure no adapter is set and gritView is never called, so the grid stays
                    // empty and takes no clicks.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        BaseToast.toast(PermissionActivity.this, "网络链接超时");
                        dialog.removenetDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        dialog.removenetDialog();
                        // This local list shadows the users field; the field is filled separately
                        // from the database in startState.
                        List<User> users = new ArrayList<>();
                        // Clearing first leaves the table with only this response's rows, which
                        // startState then queries.
                        dbManager.deleteTable();//存放之前先删除表
                        //分析json数据
                        users = JsonUtil.getMainUser("Info", response);
                        for (User user : users) {
                            usertypelist.add(user.UserType);
                        }
                        dbManager.add(users);
                        //设置适配器
                        adapter = new PermissionAdapter(PermissionActivity.this, users);
                        gridview_id.setAdapter(adapter);
                        // startState must follow dbManager.add so its query sees the new rows, and
                        // gritView follows it so clicks use the filled users field.
                        startState();//判断上级是否保存了状态
                        gritView();
                        // The grid is hidden when no row has UserType 1, 2, 3 or 4. An empty
                        // response or rows all of type 5 both hide it.
                        if (!usertypelist.contains("1") && !usertypelist.contains("2") && !usertypelist.contains("3") && !usertypelist.contains("4")){
                            gridview_id.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 功能：判断上级是否保存了状态
     */
    private void startState() {
        //取出在gridview中的用户信息
        users = dbManager.query();
        // The saved list is non-empty only after an earlier onDestroy saved a selection. Only then
        // are the count and the map restored.
        if (SharedPreferencesUtil.getInfo(this, "checklist").size() != 0) {
            textthree_id.setText(String.valueOf(SharedPreferencesUtil.getData(this, "checkNum", 0)));
            // checkNum is parsed back from the text just set, so the label and the field start
            // equal.
            checkNum = Integer.parseInt(textthree_id.getText().toString());
            checkMap = SharedPreferencesUtil.getInfo(this, "checklist").get(0);
            //遍历键和值
            for (Map.Entry<Integer, Boolean> entry : checkMap.entrySet()) {
                //遍历map中的项
                // Keys are grid positions from the saved map and index straight into users; a
                // position past the current list (fewer devices than when saved) is skipped.
                if (entry.getValue() && entry.getKey() < users.size()) {//如果map键值对的状态为true
                    // For example, a saved map {0=true, 2=false, 3=true} with five users adds
                    // entries for positions 0 and 3, each carrying that user's deviceMac.
                    DemacEvent demac = new DemacEvent();
                    demac.setDemac(users.get(entry.getKey()).deviceMac);//获取指定项的demac
                    demac.setCode(entry.getKey());
                    demaclist.add(demac);
                }
            }
            Log.i("这是保存权限设置" + demaclist.size(), "startState: ");
        }
        textback_id.setText(R.string.permission);
        rightimage_id.setVisibility(View.GONE);
    }

    /**
     * 功能：gridview点击事件
     */
    private void gritView() {
        // A transparent selector removes the default press highlight, so the checkbox is the only
        // visible sign of selection.
        gridview_id.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridview_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**在每次获取点击的item时将对于的checkbox状态改变，同时修改map的值。*/
                View cell = parent.getChildAt(position - gridview_id.getFirstVisiblePosition());
                // getChildAt counts only the cells on screen, so the first visible position is
                // subtracted. For example, position 12 with first visible position 9 is child 3.
                cb = cell.findViewById(R.id.item_cb);
                cb.toggle();//改变状态

                // Writes into the map returned by PermissionAdapter.getIsSelected(), the same map
                // onDestroy later saves.
                PermissionAdapter.getIsSelected().put(position, cb.isChecked());//将CheckBox的选中状况记录下来
                Log.i("这是checkbox状态" + cb.isChecked(), "onItemClick: ");
                if (cb.isChecked()) {
                    //存入选中位置的demac
                    DemacEvent demac = new DemacEvent();
                    demac.setDemac(users.get(position).deviceMac);
                    demac.setCode(position);
                    demaclist.add(demac);
                    checkNum++;
                } else {
                    // Entries whose MAC equals this row's deviceMac are copied into maclist as new
                    // DemacEvent objects. removeAll then matches them against demaclist through
                    // DemacEvent's equals.
                    maclist.clear();
                    for (DemacEvent event : demaclist) {
                        Log.i("这是遍历demac数据" + event.getDemac(), "onItemClick: ");
                        if (event.getDemac().equals(users.get(position).deviceMac)) {
                            DemacEvent demac = new DemacEvent();
                            demac.setDemac(event.getDemac());
                            demac.setCode(position);
                            Log.i(event.getDemac() + "遍历进入", "onItemClick: ");
                            maclist.add(demac);
                        }
                    }
                    demaclist.removeAll(maclist);
                    // Drops by one per uncheck, however many entries were removed above.
                    checkNum--;
                }
                Log.i("这是demaclist.size数据" + demaclist.size(), "onItemClick: ");
                textthree_id.setText(checkNum + "");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backrelative_id:
                // Sorts by grid position, ascending, before returning. For example, codes 5, 1, 3
                // become 1, 3, 5.
                Collections.sort(demaclist, new Comparator<DemacEvent>() {
                    @Override
                    public int compare(DemacEvent o1, DemacEvent o2) {
                        if (o1.getCode() > o2.getCode()) {
                            return 1;
                        } else if (o1.getCode() == o2.getCode()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                for (DemacEvent o:demaclist){
                    Log.i("这是数据", o.getCode() + "onClick: ");
                }
                //回传数据给策略权限
                Intent intent = new Intent();
                // Same result hand-off as the back key, but with the list now in grid order.
                intent.putParcelableArrayListExtra("demaclist", (ArrayList<? extends Parcelable>) demaclist);
                setResult(RESULT_FIRST_USER, intent);
                finish();
                break;
        }
    }

    /**
     * 功能：摧毁保存具体设备状态，存放的是map，判断items状态是否为true，如果为true就记录下核对下标
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With an empty demaclist nothing is written, so the previously saved map and count stay
        // for startState to restore next time.
        if (demaclist.size() != 0) {
            // checklist starts empty for each activity instance, so one save stores just this map,
            // which startState reads as element 0.
            checklist.add(PermissionAdapter.getIsSelected());
            SharedPreferencesUtil.saveInfo(this, "checklist", checklist);
            SharedPreferencesUtil.saveData(this, "checkNum", checkNum);
        }
    }
}
