/*
 * Shows the delivery trace of one order. onCreate reads the order number, carrier code and
 * tracking number from the "LOGIS" bundle, shows the order number and calls loadLogstic.
 * loadLogstic sends the three values as one JSON string through MyApiClient.findLogis while a
 * progress dialog is up. A reply with Result "200" carries a JSON string in Data; its Traces array
 * is parsed by Gson into a list and passed through mHandler to refreshUi, which inflates one
 * item_logstic row per trace into ll_logstic_main. The last trace's station text is also copied
 * into tv_logis_phone.
 */
package com.rallerex.hihx.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.javabean.LogistEntity;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogsticActivity extends AppCompatActivity {

    LayoutInflater inflat;
    ImageView ivBack;

    TextView tvTitle;
    @BindView(R.id.tvOther)
    TextView tvOther;
    @BindView(R.id.tv_logis_code)
    TextView tv_logis_code;
    @BindView(R.id.tv_logis_fregiht_num)
    TextView tv_logis_fregiht_num;
    @BindView(R.id.tv_logis_phone)
    TextView tv_logis_phone;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.ll_logstic_main)
    LinearLayout ll_logstic_main;

    private LinearLayout.LayoutParams params;
    private ProgressDialog progressDialog;
    /**
     * logisList is filled in the reply callback and logistEntities in mHandler from the same
     * message, so after a reply both point at one list.
     */
    List<LogistEntity.Traces> logistEntities;
    List<LogistEntity.Traces> logisList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logstic);
        // Binding must come before initView, which writes to the bound tvOther; if it ran after,
        // tvOther would still be null there.
        ButterKnife.bind(this, LogsticActivity.this);
        //传参LinearLayout.LayoutParams
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
        // inflat only needs to be set before refreshUi runs, and that happens only after the
        // network reply reaches mHandler.
        inflat = LayoutInflater.from(this);
        UIUtils.removeStatus(this);//透明状态
        // The starting Intent must carry a Bundle under "LOGIS"; without it getBundleExtra gives
        // null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("LOGIS");//获取传递的Bundle
        String orderNum = bundle.getString("logisticOrderNum");
        String logisCompany = bundle.getString("logisCompany");
        String logisCode = bundle.getString("logisCode");
        // getInt falls back to 0 when the key is absent.
        int orderState = bundle.getInt("logisOrderState");
        tv_logis_code.setText(orderNum);
        loadLogstic(orderNum, logisCompany, logisCode, orderState);

    }

    private void initView() {
        ivBack = findIds(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findIds(R.id.tvTitle);
        tvTitle.setText("物流详情");
        tvOther.setText("保存");
        // INVISIBLE rather than GONE keeps the space the label takes in the title bar.
        tvOther.setVisibility(View.INVISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setGravity(Gravity.CENTER);

    }

    /**
     * The cast is unchecked: the type comes from the assignment, and a view of another type throws
     * ClassCastException at the caller, not here.
     */
    public <T> T findIds(int viewId) {
        return (T) findViewById(viewId);
    }

    //加载物流信息
    private void loadLogstic(String orderNum, String logisCompany, String logisCode, int orderState) {
        //拼接物流查询参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderCode", orderNum);//订单编号
            jsonObject.put("ShipperCode", logisCompany);//快递公司编码
            jsonObject.put("LogisticCode", logisCode);//快递单号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The three values travel as one JSON string; logisticCode is read back only for the log
        // line below.
        final String findMsg = jsonObject.toString();//请求数据
        String logisticCode = jsonObject.optString("LogisticCode");//快递单号
        //显示进度条
        showPgDialog(R.string.text_meOrderDet);
        LogUtils.d("查询物流" + findMsg + logisticCode);
        (new MyApiClient()).findLogis(findMsg, new Callback<OrderLogis>() {
            @Override
            public void success(OrderLogis logisReturnVo, Response response) {
                //获取实体类信息
                String result = logisReturnVo.getResult();
                // The dialog is closed before any check, so it goes away for every Result value,
                // including codes not matched below, which end with no message.
                dissMissDialog();
                if (result != null) {
                    if (result.equals("200")) {
                        // Data is itself a JSON string, so it is parsed a second time; a null Data
                        // leaves the screen unchanged.
                        String logisMsg = logisReturnVo.getData();
                        if (logisMsg != null) {
                            try {
                                JSONObject js = new JSONObject(logisMsg);
                                LogistEntity logisticEntity = new LogistEntity();
                                String code = js.optString("LogisticCode");//快递单号
                                String ShipperCode = js.optString("ShipperCode");//快递公司编码

                                tv_logis_fregiht_num.setText(code);//设置快递单号
                                if (orderState == 3) {
                                    tv_collect.setVisibility(View.GONE);
                                } else {
                                    tv_collect.setVisibility(View.GONE);
                                }
                                // getJSONArray throws if Traces is absent or not an array; the
                                // catch below then leaves no rows drawn and tv_logis_phone
                                // untouched.
                                JSONArray jsonArray = js.getJSONArray("Traces");

                                // The anonymous TypeToken subclass keeps the generic type, so Gson
                                // builds Traces objects rather than untyped maps.
                                TypeToken<List<LogistEntity.Traces>> tt = new TypeToken<List<LogistEntity.Traces>>() {
                                };
                                //json对象
                                logisList = new Gson().fromJson(jsonArray.toString(), tt.getType());
                                // The list goes through mHandler rather than straight to
                                // refreshUi. The handler belongs to the main looper, so the rows
                                // are built on the UI thread.
                                Message message = Message.obtain();
                                message.obj = logisList;
                                mHandler.sendMessage(message);
                                LogUtils.d("物流信息" + logisMsg + code);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (result.equals("209")) {
                        ToastUtils.showToast("暂无数据");
                    } else if (result.equals("201")) {
                        ToastUtils.showToast("请求异常");
                    }
                } else {
                    ToastUtils.showToast("参数错误");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network or parse failure is only logged; the user sees the dialog close with
                // no message.
                dissMissDialog();
                LogUtils.d("解析或网络连接失败" + retrofitError.getMessage());
            }
        });

    }

    //根据获取到的信息动态显示控件
    private void refreshUi(List<LogistEntity.Traces> logistEntities, LinearLayout.LayoutParams params) {

        // A null or empty list writes the no-trace text instead of adding rows.
        if (logistEntities != null && logistEntities.size() > 0) {
            // Each pass inflates a fresh row with a null parent, so the row's root layout
            // attributes are dropped and addView gives it ll_logstic_main's default params.
            for (int i = 0; i < logistEntities.size(); i++) {
                //布局加载器LayoutInflater也可以通过Activity的getLayoutInflater()来获得。
                View logisItem = inflat.inflate(R.layout.item_logstic, null);
                TextView tv_logstic_detail = (TextView) logisItem.findViewById(R.id.tv_logstic_detail);
                TextView tv_logistime = (TextView) logisItem.findViewById(R.id.tv_logistime);
                final TextView tv_logis_line = (TextView) logisItem.findViewById(R.id.tv_logis_line);
                final LogistEntity.Traces traces = logistEntities.get(i);

                //当view绘制完毕才能获取高度
                logisItem.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs after the row has been laid out, when its measured height is
                        // known; tv_logis_line is then set to that height so it spans the whole
                        // row.
                        final int measuredHeight = logisItem.getMeasuredHeight();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_logis_line.setHeight(measuredHeight);
                            }
                        });

                    }
                });

                String acceptStation = traces.getAcceptStation();//路线信息
                tv_logstic_detail.setText(acceptStation);//显示路线信息
                tv_logistime.setText(traces.getAcceptTime());//显示物流时间
                ll_logstic_main.addView(logisItem);//添加布局到LinearLayout
                // Only the last entry reaches tv_logis_phone: with three traces, i == 2 writes the
                // third station.
                if (i == logistEntities.size() - 1) {
                    tv_logis_phone.setText(acceptStation);//设置路线
                }
            }
        } else {
            tv_logis_phone.setText("此单无物流信息");//设置路线
        }


    }

    //订单物流信息
    public class OrderLogis {
        /**
         * Reply body of findLogis: Result holds the status string compared with "200", "209" and
         * "201", and Data holds the JSON string with LogisticCode, ShipperCode and Traces.
         */
        String Result;
        String Data;

        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }

        public String getData() {
            return Data;
        }

        public void setData(String data) {
            Data = data;
        }
    }

    /**
     * msg.what is not read, so any message sent here is cast to a trace list and drawn.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logistEntities = (List<LogistEntity.Traces>) msg.obj;
            // Rows are appended to ll_logstic_main rather than replacing earlier ones, so a second
            // message adds its rows after the first.
            refreshUi(logistEntities, params);

        }
    };

    //显示Progressdialog
    public void showPgDialog(int stringID) {
        // An earlier dialog is closed first so only one shows; each call makes a new
        // ProgressDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this, R.style.dialog);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progresslayout);
        // A touch outside the dialog does not close it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    //取消progressDialog
    public void dissMissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        //页面销毁时关闭仍在显示的进度框
        dissMissDialog();
        super.onDestroy();
    }
}
