/*
 * Lets the user top up a balance: a bottom popup picks Alipay or WeChat into payWay, and the
 * commit button checks the amount and starts the chosen payment. The Alipay path asks the server
 * for a signed order string and runs the Alipay SDK on a worker thread. mHandler then receives the
 * SDK result back, reshapes it into JSON and reports it to the server, and a "200" reply finishes
 * the activity. The WeChat path turns the server's prepay data into a PayReq, signs it locally
 * with createSign and hands it to WeChat. Progress is shared with other screens through
 * GlobalConstants flags, which onResume and the server callbacks read and set.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.demo.PayResult;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.WeiXinEntity;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.Md5Utils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddMoneyFragment extends BaseFragment {
    @BindView(R.id.tv_addmoney_commit)
    TextView tv_addmoney_commit;
    @BindView(R.id.et_addmoney_balance)
    EditText et_addmoney_balance;

    @BindView(R.id.tv_payway)
    TextView tv_payway;
    private PopupWindow mPopupWindow;
    /**
     * Payment choice: 0 means none picked, 1 Alipay, 2 WeChat; only the popup option handlers set
     * it, commitAdd reads it, and onDestroy puts it back to 0.
     */
    private int payWay=0;
    /**
     * Root of the inflated layout, kept so showBasePopupWindows can find the commit button to
     * anchor the popup.
     */
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = UIUtils.inflate(R.layout.fragment_addmoney);
        // Binding must happen before any @BindView field is read; until then those fields are
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rl_pay_rl)
    public void selectAddPay() {
        View viewPaySelect = UIUtils.inflate(R.layout.select_addmoney);
        showBasePopupWindows(viewPaySelect);
    }

    @OnClick(R.id.tv_addmoney_commit)
    public void commitAdd() {
            // Amount checking runs only after a method is chosen, so with payWay 0 the user sees
            // the choose-method toast even if the amount is empty.
            switch (payWay) {
                case 0:
                    ToastUtils.showToast("请选择充值方式");
                    break;
                case 1:
                    if (inputRight()) {
                        alipay();
                    }
                    break;
                case 2:
                    if (inputRight()) {
                        weiXinPay();
                    }
                    break;
            }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        payWay=0;
    }
    /**
     * Returns true only for non-empty text whose parsed value is at least 0.01, so "10" passes,
     * while "0.005" and "" each show a toast and return false.
     */
    public boolean  inputRight(){

        boolean IsRight=false;
        String payMoney=  et_addmoney_balance.getText().toString();
        if(TextUtils.isEmpty(payMoney)){
            ToastUtils.showToast("请输入充值金额");
        }else{
            Double aDouble=Double.valueOf(payMoney);
               if(aDouble>=0.01){
                   IsRight =true;
               }else{
                   ToastUtils.showToast("输入错误,请重新输入");
               }
        }
        return IsRight;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here: clearing it means a later resume does not finish the activity
        // again, and ISADDMONEY is set first so whoever is shown next can see a top-up happened.
        if(GlobalConstants.ISWEIXINADDMONEY){
            GlobalConstants.ISADDMONEY=true;
            GlobalConstants.ISWEIXINADDMONEY=false;
            getActivity().finish();
        }
    }

    private void showBasePopupWindows(View view) {
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        //底部activity的阴影
        UIUtils.setBackgroundAlpha(getActivity(), 0.5f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimationProduct);//显示效果
        // this.view is the fragment root, not the parameter of the same name, which is the popup's
        // own layout.
        mPopupWindow.showAtLocation((View) this.view.findViewById(R.id.tv_addmoney_commit), Gravity.BOTTOM, 0, 0);
        // Every way of closing goes through dismiss (close button, an option, an outside tap), so
        // brightness is restored on each of them.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //退出后activity恢复亮度
                UIUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        //关闭
        view.findViewById(R.id.tv_addmoney_clase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //选择支付宝
        view.findViewById(R.id.tv_addmoeney_oruve_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shown for the chosen method is copied from the tapped option's own
                // text.
                tv_payway.setText(((TextView) v).getText().toString());
                payWay = 1;
                mPopupWindow.dismiss();
            }
        });
        //选择微信
        view.findViewById(R.id.tv_addmoeney_oruve_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_payway.setText(((TextView) v).getText().toString());
                payWay = 2;
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Sends the entered amount as both Money and bodyp with a fixed subject; a "200" result passes
     * Data to startAlipay, any other non-null result shows a request-error toast, and a null
     * result does nothing.
     */
    public void alipay() {
        String addMoney = et_addmoney_balance.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Money", addMoney);
        jsonObject.addProperty("bodyp", addMoney);
        jsonObject.addProperty("subjectp", "零钱充值");
        String upMsg = jsonObject.toString();
        final MyApiClient mApiClient = new MyApiClient();
        mApiClient.addMoneyAliPay(upMsg, new retrofit.Callback<AlipaySign>() {
            @Override
            public void success(AlipaySign stringReturnVo, Response response) {
                String result = stringReturnVo.getResult();
                if (result != null) {
                    if (result.equals("200")) {
                        String data = stringReturnVo.getData();
                        startAlipay(data);
                    } else {
                        ToastUtils.showToast("请求异常");
                    }
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });


    }

    /**
     * 发起微信支付
     */
    public void weiXinPay() {

        String addMoney = et_addmoney_balance.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("goods_name", "微信充值");
        // attach carries the member number saved in preferences, or -1 when none is stored, inside
        // a brace-wrapped text value.
        jsonObject.addProperty("attach", "{MemberID:" + PrefUtils.getInt("MemberNum", -1) + "}");
        jsonObject.addProperty("totalprice", addMoney);
        jsonObject.addProperty("goods_tag", "");
        String upMsg = jsonObject.toString();
        LogUtils.d("微信充值" + upMsg);
        MyApiClient mApiClient = new MyApiClient();
        mApiClient.addMoneyWeiXin(upMsg, new retrofit.Callback<WeiXinEntity>() {
            @Override
            public void success(WeiXinEntity weixinPay,Response response) {
                final String result = weixinPay.getResult();
                if (result != null) {
                    if (result.equals("200")) {
                        // On success Data holds a JSON text whose appid, mch_id, nonce_str and
                        // prepay_id fields fill the request below.
                        final String sign = weixinPay.getData();
                        LogUtils.d("返回的字符串"+sign);
                        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getActivity(), null);
                        mWxApi.registerApp("YOUR_WX_APP_ID");
                        PayReq req = new PayReq();

                        try {
                            JSONObject jsonObject = new JSONObject(sign);
                            req.appId = jsonObject.optString("appid");
                            req.partnerId = jsonObject.optString("mch_id");
                            req.nonceStr = jsonObject.optString("nonce_str");
                            req.prepayId = jsonObject.optString("prepay_id");
                            jsonObject.optString("sign");
                            req.packageValue = "Sign=WXPay";
                            Date date = new Date();
                            // WeChat wants the timestamp in whole seconds; for example getTime()
                            // of 1234567890123 ms gives "1234567890".
                            long time = date.getTime() / 1000;
                            String sTime = String.valueOf(time);
                            req.timeStamp = sTime;
                            LogUtils.d("时间戳" + req.timeStamp);
                            //进行签名
                            SortedMap<Object, Object> parameters = new TreeMap();
                            parameters.put("appid", req.appId);
                            parameters.put("partnerid", req.partnerId);
                            parameters.put("noncestr", req.nonceStr);
                            parameters.put("package", req.packageValue);
                            parameters.put("prepayid", req.prepayId);
                            parameters.put("timestamp", req.timeStamp);

                            String characterEncoding="UTF-8";
                            String mySign = createSign(characterEncoding, parameters);

                            LogUtils.d("我的签名是：" + mySign);
                            req.sign = mySign;
                            // The flags are set only after the request is sent; if the data JSON
                            // cannot be parsed, the catch below prints the trace and no request or
                            // flag change happens.
                            mWxApi.sendReq(req);
                            dissMissDialog();
                            GlobalConstants.ISPAYCOMPLETE=true;
                            GlobalConstants.ISWEIXINADDMONEYCURRENT=true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (result.equals("202")) {
                        ToastUtils.showToast("支付失败");
                        dissMissDialog();
                    } else if (result.equals("201")) {
                        ToastUtils.showToast("参数错误");
                        dissMissDialog();
                    }
                }
            }
            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }
    /**
     * 生成签名
     */
    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=YOUR_API_KEY");
        String sign = Md5Utils.MD5Encode(sb.toString(), characterEncoding, true);
        return sign;
    }
    /**
     * Server reply for the Alipay order request: Result holds the status code compared with "200",
     * and Data holds the signed order string passed to startAlipay.
     */
    public class AlipaySign{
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
     * 支付宝充值
     */
    public void startAlipay(String dataSign) {
        final String orderInfo = dataSign;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message carries the raw result map; SDK_PAY_FLAG lets handleMessage tell it
                // apart from other messages.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    private static final int SDK_PAY_FLAG = 1;
    /**
     * A no-argument Handler is tied to the Looper of the thread that creates the fragment, so
     * handleMessage runs there, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.d("resultStatus"+resultStatus);

                    String memo = payResult.getMemo();
                    String result = payResult.getResult();
                    LogUtils.d("alipaymemo" + memo + "payResult" + result);
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonResult = null;
                    try {
                        jsonObject.put("MemberNum", String.valueOf(PrefUtils.getInt("MemberNum", 0)));
                        //json数据改造一下
                        jsonResult = new JSONObject();
                        jsonResult.put("memo", memo);
                        JSONObject jsonre = new JSONObject(result);
                        jsonResult.put("result", jsonre);
                        jsonResult.put("resultStatus", resultStatus);
                        jsonObject.put("data", jsonResult);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Removes every backslash from the serialized text, so an escaped "a\/b" is
                    // sent as "a/b".
                    String fly = jsonObject.toString().replace("\\", "");
                    String upString = fly.substring(0, fly.length());
                    LogUtils.d("反转的数据"+upString);
                    getPayResult(upString);
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * 将支付宝充值结果信息传给接口
     *
     * @param payString
     */
    public void getPayResult(String payString) {
        MyApiClient mApiCient = new MyApiClient();
        mApiCient.getalipay(payString, new retrofit.Callback<ReturnVo<ConfirmOrderActivity.AlipayResult>>() {
            @Override
            public void success(ReturnVo<ConfirmOrderActivity.AlipayResult> alipayResult, Response response) {
                if (alipayResult != null) {
                    String result = alipayResult.getResult();
                    LogUtils.d("返回结果" + result);
                    if (alipayResult.getResult().equals("200")) {
                        GlobalConstants.ISPAYCOMPLETE=true;
                        Intent mIntent = new Intent("ACTION_NAME");
                        UIUtils.getContext().sendBroadcast(mIntent);
                        Toast.makeText(getActivity(), "充值成功", Toast.LENGTH_LONG).show();
                        GlobalConstants.ISADDMONEY=true;
                        getActivity().finish();
                    } else {
                        GlobalConstants.ISPAYCOMPLETE=false;
                        LogUtils.d("支付异常");
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                LogUtils.d("网络连接失败" + retrofitError.getMessage());
            }
        });

    }
}
