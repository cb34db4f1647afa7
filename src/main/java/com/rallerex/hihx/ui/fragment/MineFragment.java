/*
 * Drives the account tab: it shows the member's name, phone and avatar, four order-status badges
 * and a list of account actions. Badge counts are fetched one status at a time: loadCurrent
 * queries the status held in state, its callback posts the count to mHandler, and the handler
 * updates a badge, advances state and queries the next status. A chain therefore moves from status
 * 1 to 4 one request at a time. refreshMember loads the member record into person and copies its
 * fields into preferences that the click handlers read later. Lifecycle hooks and static flags set
 * by other screens decide when both refreshes restart from status 1.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.ClientCenterActivity;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.dialog.AmendPayPassDialog;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.JudgeBindPhone;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的界面
 */

public class MineFragment extends BaseFragment implements BaseFragment.ClickOk {
    @BindView(R.id.iv_mine_head)
    ImageView iv_mine_head;
    /**
     * The four badges on the order shortcuts are filled by mHandler cases 1 to 4. Each is hidden
     * when its count is zero or when the user is logged out.
     */
    @BindView(R.id.tv_mine_paycount)
    TextView tv_mine_paycount;
    @BindView(R.id.tv_mine_sendcount)
    TextView tv_mine_sendcount;
    @BindView(R.id.tv_mine_collectcount)
    TextView tv_mine_collectcount;
    @BindView(R.id.tv_mine_commentcount)
    TextView tv_mine_commentcount;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_mine_num)
    TextView tv_mine_num;
    /**
     * The action list is built by loadData, and its rows are dispatched by position in clickData.
     */
    @BindView(R.id.recy_mine_operation)
    RecyclerView rc_mine_operat;
    @BindView(R.id.tv_login)
    ImageView tv_login;
    /**
     * Set to true after each badge update, and set to false in setUserVisibleHint after a
     * post-order reload.
     */
    private boolean isRefreshOK;
    /**
     * True until the first visible refresh has run, so setUserVisibleHint does the initial member
     * and badge load once. Sending the user to login, logging out, a login change and onDestroy
     * all set it back to true, so the next visible pass loads again.
     */
    private boolean isFirstCome = true;
    /**
     * Holds the last member record from refreshMember. It stays null until a 200 reply arrives and
     * is passed as is to ClientCenterActivity, JudgeBindPhone and AmendPayPassDialog.
     */
    private Person person;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because loadData uses the bound rc_mine_operat.
        loadData();
        return view;
    }

    /**
     * Receives counts from loadCurrent callbacks: what is the status that was queried (1 to 4) and
     * obj is a boxed int count. Cases 1 to 3 set their badge and then start the next status query,
     * so the chain advances only when a count lands here. Built with no Looper argument, the
     * handler is bound to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The cast unboxes the Integer that loadCurrent stored in obj.
                    int orderPayCount = (int) msg.obj;//参数得到的订单个数
                    // Both branches move on to status 2 in the same way; only the badge visibility
                    // differs.
                    if (orderPayCount != 0) {
                        tv_mine_paycount.setVisibility(View.VISIBLE);
                        tv_mine_paycount.setText(orderPayCount + "");//当前状态个数
                        state=2;
                        loadCurrent(-1);
                    } else {
                        tv_mine_paycount.setVisibility(View.INVISIBLE);
                        state=2;
                        loadCurrent(-1);
                    }

                    LogUtils.d("刷新完成");
                    isRefreshOK = true;
                    break;
                case 2:
                    int orderSendCount = (int) msg.obj;//参数得到的订单个数
                    if (orderSendCount != 0) {
                        tv_mine_sendcount.setVisibility(View.VISIBLE);
                        tv_mine_sendcount.setText(orderSendCount + "");//当前状态个数
                        state = 3;
                        loadCurrent(-1);
                    } else {
                        tv_mine_sendcount.setVisibility(View.INVISIBLE);
                        state = 3;
                        loadCurrent(-1);
                    }

                    LogUtils.d("刷新完成");
                    isRefreshOK = true;
                    break;
                case 3:
                    int orderCollCount = (int) msg.obj;//参数得到的订单个数
                    // Status 4 is queried with evalStatus 0, which is the only call that adds
                    // EvalStatus to the request.
                    if (orderCollCount != 0) {
                        tv_mine_collectcount.setVisibility(View.VISIBLE);
                        tv_mine_collectcount.setText(orderCollCount + "");//当前状态个数
                        state = 4;
                        loadCurrent(0);
                    } else {
                        tv_mine_collectcount.setVisibility(View.INVISIBLE);
                        state = 4;
                        loadCurrent(0);
                    }
                    LogUtils.d("刷新完成");
                    isRefreshOK = true;
                    break;
                case 4:
                    int ordercommentCount = (int) msg.obj;//参数得到的订单个数
                    // This is the last status, so no further loadCurrent is started here.
                    if (ordercommentCount != 0) {
                        tv_mine_commentcount.setVisibility(View.VISIBLE);
                        tv_mine_commentcount.setText(ordercommentCount + "");//当前状态个数
                    } else {
                        tv_mine_commentcount.setVisibility(View.INVISIBLE);
                    }
                    LogUtils.d("刷新完成");
                    isRefreshOK = true;
                    break;
            }
        }
    };

    /**
     * Holds the order status the next loadCurrent call will query. Values 1 to 4 match the handler
     * cases and badges, and the skip-ahead paths can raise it to 5 or 6.
     */
    int state = 1;//改变状态 1代表待付款 当前状态

    /**
     * 调用接口改变状态
     */
    private void loadCurrent(final int evalStatus) {

        // The replies are read against the state queried here, as another reload may move state on.
        final int queried = state;
        // The request body is JSON holding the stored member number (0 when none is stored) and
        // the status. For example, state 4 with evalStatus 0 gives MemberNum, States 4 and
        // EvalStatus 0, while state 4 with -1 leaves EvalStatus out.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MemberNum", PrefUtils.getInt("MemberNum", 0));
        jsonObject.addProperty("States", state);
        if (state == 4 && evalStatus == 0) {
            jsonObject.addProperty("EvalStatus", evalStatus);
        }
        String orderAll = jsonObject.toString();
        LogUtils.d("查询到的订单" + orderAll);
        MyApiClient myApiClient = new MyApiClient();

        // The callback reads queried rather than state, so a reply always updates the badge of the
        // status it was asked for.
        myApiClient.meOrderState(orderAll, new retrofit.Callback<ReturnVo<List<MeOrder>>>() {
            @Override
            public void success(ReturnVo<List<MeOrder>> listReturnVo, Response response) {
                String resultCode = listReturnVo.getResult();
                if (resultCode == null) {
                    return;
                }

                // On a 200 reply, the list size is the count for the queried status and is passed
                // to mHandler with what equal to that status. On this path the handler, not the
                // callback, moves state forward.
                if (resultCode.equals("200")) {
                    List<MeOrder> data = listReturnVo.getData();
                    Message message = Message.obtain();
                    if (queried == 1) {
                        int payCount = data.size();
                        data.clear();
                        message.what = 1;
                        message.obj = payCount;
                        mHandler.sendMessage(message);
                    } else if (queried == 2) {
                        int sendCount = data.size();
                        data.clear();
                        message.what = 2;
                        message.obj = sendCount;
                        mHandler.sendMessage(message);
                    } else if (queried == 3) {
                        int collCount = data.size();
                        data.clear();
                        LogUtils.d("各个集合大小" + collCount);
                        message.what = 3;
                        message.obj = collCount;
                        mHandler.sendMessage(message);
                    } else if (queried == 4) {
                        int waitCount = data.size();
                        data.clear();
                        message.what = 4;
                        message.obj = waitCount;
                        mHandler.sendMessage(message);
                    } else if(queried>5){
                        dissMissDialog();
                    }
                } else if (resultCode.equals("209")) {//证明一个集合为空

                    // Result 209 means an empty list. A zero count is posted so the handler hides
                    // that badge and continues the chain. state is also set to queried + 1 here,
                    // which for statuses 1 to 3 is the same value the handler sets.
                    Message message = Message.obtain();
                    if (queried == 1) {
                        message.what = 1;
                        message.obj = 0;
                        mHandler.sendMessage(message);
                    }
                    if (queried == 2) {
                        message.what = 2;
                        message.obj = 0;
                        mHandler.sendMessage(message);
                    }
                    if (queried == 3) {
                        message.what = 3;
                        message.obj = 0;
                        mHandler.sendMessage(message);
                    }
                    if (queried == 4) {
                        message.what = 4;
                        message.obj = 0;
                        mHandler.sendMessage(message);

                    }

                    //如果第一个空 继续找第二个
                    state = queried + 1;
                    // dissMissDialog runs only after state has moved past 5.
                    if (state>5){
                        dissMissDialog();
                    }

                } else {
                    // Any other result code skips the status without touching its badge and
                    // queries the next status directly. For example, a bad code for status 4 sets
                    // state to 5 and queries status 5; a bad reply there sets 6 and closes the
                    // dialog.
                    state = queried + 1;
                    if (state>5){
                        dissMissDialog();
                    }else {
                        loadCurrent(-1);
                        ToastUtils.showToast("当前状态获取失败");
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network or parsing failure takes the same skip-ahead path, but logs instead of
                // showing a toast.
                state = queried + 1;
                if (state > 5) {
                    dissMissDialog();
                } else {
                    loadCurrent(-1);
                    LogUtils.d("解析失败");
                }
            }
        });

    }

    @OnClick(R.id.tv_login)
    public void login() {
        LogUtils.d("去登陆页");
        if (PrefUtils.getBoolean("isLogin", false)) {
            startActivity(ClientCenterActivity.getIntent(person, true));
        } else {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("正在调用onResume");
        //个人中心改变或着为true的时候
        if (GlobalConstants.loginChanged) {
            state = 1;
            refreshMember();
            LogUtils.d("正在调用loadCurrent");
            loadCurrent(-1);
            GlobalConstants.loginChanged = false;
            isFirstCome = true;
        }
        //订单界面改变的时候 直接刷新用户中心订单个数
        if (MeOrderFragment.isOrderChanged) {
            state = 1;
            LogUtils.d("正在调用loadCurrent");
            loadCurrent(-1);
            MeOrderFragment.isOrderChanged = false;

        }
        //在评价完成之后利用 GlobalConstants.COMMENTCOMPLETE 判断 重新加载一次fragment
        if (GlobalConstants.COMMENTCOMPLETE) {
            state = 1;
            LogUtils.d("正在调用loadCurrent");
            loadCurrent(-1);
            GlobalConstants.COMMENTCOMPLETE = false;

        }
        //利用 GlobalConstants.REPAIRPERSON 刷新用户信息
        if (GlobalConstants.REPAIRPERSON) {
            refreshMember();
            LogUtils.d("正在调用onResume");
            GlobalConstants.REPAIRPERSON = false;

        }
        // Checked on every resume: while logged out, notLogin clears the badges and header again.
        boolean isLogin = PrefUtils.getBoolean("isLogin", false);
        if (!isLogin) {
            notLogin();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Testing isDownOrder here keeps this block from running together with the post-order
            // block in the same call, so one visibility change starts one chain.
            if (isFirstCome && !ConfirmOrderActivity.isDownOrder) {
                isFirstCome = false;
                state = 1;
                LogUtils.d("正在调用loadCurrent");
                refreshMember();
                loadCurrent(-1);
            }
            //在下单之后利用isDownOrder判断已刷新一次fragment了
            if (ConfirmOrderActivity.isDownOrder) {
                state = 1;
                if (isFirstCome) {
                    refreshMember();
                    isFirstCome = false;
                }
                LogUtils.d("正在调用loadCurrent");
                loadCurrent(-1);
                ConfirmOrderActivity.isDownOrder = false;
                isRefreshOK = false;

            }
        }
    }
    /**
     * Public entry point that restarts the badge chain from status 1 and refreshes the member
     * record.
     */
    public void connectSucc() {
        state = 1;
        LogUtils.d("正在调用loadCurrent");
        loadCurrent(-1);
        refreshMember();
    }
    /**
     * 刷新用户信息
     */
    private void refreshMember() {
        MyApiClient myApiClient = new MyApiClient();
        // The member number comes from preferences and is 0 when none is stored.
        myApiClient.refreshMember(PrefUtils.getInt("MemberNum", 0), new retrofit.Callback<ReturnVo<Person>>() {
            @Override
            public void success(ReturnVo<Person> personReturnVo, Response response) {
                String result = personReturnVo.getResult();
                if (result == null) {
                    return;
                }
                // On a 200 reply, each non-empty field updates the header and its preference key.
                // Empty fields leave the values stored earlier unchanged.
                if (result.equals("200")) {
                    person = personReturnVo.getData();
                    String avatar = person.getAvatar();
                    String memberName = person.getMemberName();
                    String phone = person.getPhone();
                    String email = person.getEmail();
                    String payPassword = person.getPayPassword();
                    LogUtils.d("个人信息" + person);
                    if (!StringUtils.isEmpty(memberName)) {
                        tv_mine_name.setText(memberName);
                        PrefUtils.putString("MemberName", memberName);
                    }
                    if (!StringUtils.isEmpty(phone)) {
                        tv_mine_num.setText(phone);
                        PrefUtils.putString("account", phone);
                    }
                    if (!StringUtils.isEmpty(email)) {
                        PrefUtils.putString("userMail", email);
                    }
                    if (!StringUtils.isEmpty(avatar)) {
                        GlideUtils.setCenterClient(avatar, iv_mine_head);
                        PrefUtils.putString("headUrl", avatar);
                    }
                    // The password flows only test payPass for emptiness, so this marker is all
                    // they need.
                    if (!StringUtils.isEmpty(payPassword)) {
                        PrefUtils.putString("payPass", "set");//只记下已设置,不存密码
                    }
                    // The phone is also saved under "phone", the key the password-management flow
                    // reads to decide whether to ask for binding.
                    if (!StringUtils.isEmpty(phone)) {
                        PrefUtils.putString("phone", phone);
                    }
                } else if (result.equals("203")) {
                    //已存在

                } else if (result.equals("201")) {
                    // Result 201 shows a network toast; 203 and any other code change nothing.
                    ToastUtils.showToast("网络异常");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only logs the failure; the header, person and preferences keep their earlier
                // values.
                LogUtils.d("错误原因" + retrofitError.getMessage());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstCome = true;
    }

    @OnClick(R.id.iv_mine_head)
    public void loginHead() {
        // Uses the same check as login(): a logged-in user goes to the member centre, anyone else
        // to LoginActivity with request code 100.
        if (PrefUtils.getBoolean("isLogin", false)) {
            startActivity(ClientCenterActivity.getIntent(person, true));
            return;
        }
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        startActivityForResult(intent, 100);
    }


    /**
     * 得到退出登录,或者登录回传的信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("得到用户名");
        if (resultCode == 101) {
            if (PrefUtils.getBoolean("isLogin", false) && !PrefUtils.getBoolean("isThirdLogin", false)) {
            }
        }
    }

    /**
     * 加载recycleData
     */
    private void loadData() {
        // Holds eight icons, matched to the labels by index. R.array.adapter_me must not have more
        // entries than this, because row i reads ImageId[i].
        int[] ImageId = {R.drawable.yue, R.drawable.youhuiquan, R.drawable.shoucang, R.drawable.dizhi,
                R.drawable.pingjia, R.drawable.mimaguanli, R.mipmap.wd_xgmm, R.mipmap.wd_tc};
        String[] stringArray = UIUtils.getStringArray(R.array.adapter_me);

        //资源集合
        List<RecycleEntity> listResou = new ArrayList<>();

        for (int i = 0; i < stringArray.length; i++) {
            RecycleEntity recycleEntity = new RecycleEntity();
            recycleEntity.imageId = ImageId[i];
            recycleEntity.textStr = stringArray[i];
            listResou.add(recycleEntity);
        }
        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        rc_mine_operat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rc_mine_operat.setAdapter(new MyRecycleAdapter(listResou));

    }

    /**
     * One row of the action list, holding its icon resource and label.
     */
    private class RecycleEntity {
        int imageId;
        String textStr;

    }

    private class MyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RecycleEntity> list;

        public MyRecycleAdapter(List<RecycleEntity> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each row with the context from UIUtils and never attaches it to parent;
            // RecyclerView adds it itself.
            View viewItem = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_mine_recycle, parent, false);
            return new MyViewHolder(viewItem);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyViewHolder) holder).bindData(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Saves the bound position in pos so onClick can pass it to clickData. The whole row
         * layout is the click target.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iv_mine_item;
            TextView tv_mine_item;
            LinearLayout ll_mine_item;
            View v_fgx;
            int pos;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.iv_mine_item = (ImageView) itemView.findViewById(R.id.iv_recvcle_item);
                this.tv_mine_item = (TextView) itemView.findViewById(R.id.tv_recycle_item);
                this.ll_mine_item = (LinearLayout) itemView.findViewById(R.id.ll_recvcle);
                this.v_fgx = itemView.findViewById(R.id.v_fgx);

                ll_mine_item.setOnClickListener(this);
            }

            public void bindData(RecycleEntity entity, int pos) {
                this.pos = pos;
                iv_mine_item.setImageResource(entity.imageId);
                tv_mine_item.setText(entity.textStr);
                // Hides the divider on the last row only. For example, with 8 rows, position 7
                // hides it and positions 0 to 6 show it.
                if (list.size() - 1 == pos) {
                    v_fgx.setVisibility(View.INVISIBLE);
                } else {
                    v_fgx.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onClick(View view) {
                clickData(pos);
            }
        }

        /**
         * Picks an action by comparing the text of the row's second child with fixed labels. It
         * therefore depends on the row layout putting its TextView at index 1.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) view;
                TextView tvName = (TextView) linearLayout.getChildAt(1);
                if (tvName.getText().equals("地址管理")) {
                    startlogin(11);
                }
                if (tvName.getText().equals("我的订单")) {
                    //判断登录与否
                    startlogin(8);
                    // Records that orders were opened from this tab; other code can read this
                    // through getMeClick.
                    isMeClick = true;
                }
                if (tvName.getText().equals("密码管理")) {
                    if (!PrefUtils.getBoolean("isLogin", false)) {
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                        isFirstCome = true;
                        return;
                    }
                    String phone = PrefUtils.getString("phone", "");
                    if (StringUtils.isEmpty(phone)) {//手机号为空提示绑定
                        JudgeBindPhone.getBindState(getActivity());
                        return;
                    }
                    String payPass = PrefUtils.getString("payPass", "");
                    if (!JudgeBindPhone.hasPassword(person)&&StringUtils.isEmpty(payPass)) {//第三方登陆和支付密码为空绑定更换手机号
                        GlobalConstants.AMENDPHONE = false;
                        startActivity(new Intent(getActivity(), AmendTelActivty.class));
                        return;
                    }
                    if (StringUtils.isEmpty(payPass)) {//支付密码为空 先设置支付密码
                        AmendPayPassDialog dialog = new AmendPayPassDialog(getActivity(), false, person);
                        dialog.show();
                    } else {
                        if (!JudgeBindPhone.hasPassword(person)) {
                            GlobalConstants.AMENDPHONE = false;
                            startActivity(new Intent(getActivity(), AmendTelActivty.class));
                            return;
                        }
                        AmendPayPassDialog dialog = new AmendPayPassDialog(getActivity(), true, person);
                        dialog.show();

                    }
                }
                if (tvName.getText().equals("退出登录")) {
                    // The default is true here, so a missing key counts as logged in and takes the
                    // logout branch.
                    boolean isLogin = PrefUtils.getBoolean("isLogin", true);
                    if (isLogin) {
                        tv_mine_paycount.setVisibility(View.INVISIBLE);
                        tv_mine_sendcount.setVisibility(View.INVISIBLE);
                        tv_mine_collectcount.setVisibility(View.INVISIBLE);
                        tv_mine_commentcount.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        intent.putExtra("account", "");
                        intent.putExtra("passWord", "");
                        // Login state is cleared before LoginActivity starts with request code 1.
                        PrefUtils.putBoolean("isLogin", false);
                        GlobalConstants.loginChanged = false;
                        clearLoginContent();
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.showToast("已退出");
                    }
                }
            }
        };
    }

    /**
     * Each order shortcut passes its own tag through startlogin: 101 for tv_mine_all, 102 to 105
     * for the four status rows, and 5 for ll_mine_refund.
     */
    @OnClick(R.id.tv_mine_all)
    void onClickOrderAll() {
        startlogin(101);
    }

    @OnClick(R.id.ll_mine_pay)
    void onClickWaiterPay() {
        startlogin(102);
    }

    @OnClick(R.id.ll_mine_send)
    void onClickWaiterSend() {
        startlogin(103);
    }

    @OnClick(R.id.ll_mine_collect)
    void onClickWaiterCollect() {
        startlogin(104);
    }

    @OnClick(R.id.ll_mine_comment)
    void onClickWaiterComment() {
        startlogin(105);
    }

    @OnClick(R.id.ll_mine_refund)
    void onClickWaiterRefund() {
        startlogin(5);
    }

    /**
     * Settings opens tag 210 directly, with no login check.
     */
    @OnClick(R.id.rl_mine_set)
    void onClickSetting() {

        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 210));
    }

    @Override
    public boolean setClick() {
        return true;
    }

    /**
     * Puts the tab in its logged-out state: it hides all four badges, writes isLogin false, clears
     * loginChanged and restores the default header through clearLoginContent.
     */
    private void notLogin() {
        tv_mine_paycount.setVisibility(View.INVISIBLE);
        tv_mine_sendcount.setVisibility(View.INVISIBLE);
        tv_mine_collectcount.setVisibility(View.INVISIBLE);
        tv_mine_commentcount.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.putExtra("account", "");
        intent.putExtra("passWord", "");
        PrefUtils.putBoolean("isLogin", false);
        GlobalConstants.loginChanged = false;
        clearLoginContent();

    }

    /**
     * 根据传过来的下标跳转页面
     *
     * @param pos
     */
    private void clickData(int pos) {
        // Maps list rows to targets by position. Rows 0 to 4 go through startlogin with tags 10,
        // 7, 6, 11 and 9, and row 5 runs the password flow. Other positions do nothing, so this
        // order must stay in line with R.array.adapter_me.
        switch (pos) {
            case 0:
                startlogin(10);
                break;
            case 1:
                startlogin(7);
                break;
            case 2:
                startlogin(6);
                break;
            case 3:
                startlogin(11);
                break;
            case 4:
                startlogin(9);
                break;
            case 5:
                // The password flow stops at the first gate that fails. The checks run in order:
                // login, then a stored phone, then a login password or pay marker, and finally the
                // pay marker alone.
                if (!PrefUtils.getBoolean("isLogin",false)){
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                    isFirstCome = true;
                    return;
                }
                String phone = PrefUtils.getString("phone", "");
                if (StringUtils.isEmpty(phone)) {//手机号为空提示绑定
                    JudgeBindPhone.getBindState(getActivity());
                    return;
                }
                String payPass = PrefUtils.getString("payPass", "");
                if (!JudgeBindPhone.hasPassword(person)&&StringUtils.isEmpty(payPass)) {//第三方登陆和支付密码为空绑定更换手机号
                    GlobalConstants.AMENDPHONE = false;
                    startActivity(new Intent(getActivity(), AmendTelActivty.class));
                    return;
                }
                // The second constructor argument is false when no pay-password marker is stored
                // and true when one is.
                if (StringUtils.isEmpty(payPass)) {//支付密码为空 先设置支付密码
                    AmendPayPassDialog dialog = new AmendPayPassDialog(getActivity(), false, person);
                    dialog.show();
                } else {
                    if (!JudgeBindPhone.hasPassword(person)) {
                        GlobalConstants.AMENDPHONE = false;
                        startActivity(new Intent(getActivity(), AmendTelActivty.class));
                        return;
                    }
                    AmendPayPassDialog dialog = new AmendPayPassDialog(getActivity(), true, person);
                    dialog.show();

                }
                break;
        }

    }

    /**
     * This field is static, so every instance shares it and other classes can reach it without a
     * fragment reference.
     */
    static boolean isMeClick;

    public static boolean getMeClick() {
        return isMeClick;
    }

    public static void setMeClick(boolean meClick) {
        isMeClick = meClick;
    }

    /**
     * Restores the default avatar, name and number, and resets isFirstCome so the next visible
     * pass loads a fresh member.
     */
    public void clearLoginContent() {
        iv_mine_head.setImageResource(R.mipmap.touxiang);
        tv_mine_name.setText(R.string.text_mine_name);
        tv_mine_num.setText(R.string.main_text_mine);
        isFirstCome = true;
    }

    /**
     * 跳到传入的Activity类,第三方登录时先清除登录状态
     *
     * @param type 目标Activity的Class
     */
    @Override
    protected void skip(Object type) {
        // type must be a Class, because it is cast before the intent is built. During a
        // third-party session, both login flags are cleared and the header reset before the
        // activity starts.
        if (PrefUtils.getBoolean("isThirdLogin", false)&&PrefUtils.getBoolean("isLogin", false)) {
            clearLoginContent();
            PrefUtils.putBoolean("isThirdLogin", false);
            PrefUtils.putBoolean("isLogin", false);
            Intent intent = new Intent(UIUtils.getContext(), (Class) type);
            startActivity(intent);

        } else {
            Intent intent = new Intent(UIUtils.getContext(), (Class) type);
            startActivity(intent);
        }
    }

    /**
     * Acts as the login gate for tagged screens: a logged-in user opens FragmentFactoryActivity
     * with clickTag. Otherwise LoginActivity opens and isFirstCome is reset so the tab loads again
     * afterwards.
     */
    public void startlogin(int clickTag) {
        if (PrefUtils.getBoolean("isLogin",false)){
            startActivity(FragmentFactoryActivity.newIntent(getActivity(),clickTag));
        }else {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            startActivity(intent);
            isFirstCome = true;
        }
    }
}
