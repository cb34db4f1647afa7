/*
 * Runs the checkout payment step for one order: it shows a bottom popup with three payment choices
 * and then runs the flow for the chosen one. A single shared instance holds the current activity,
 * order, payment type, popup and progress dialog, so callers set the activity and order before
 * showing the popup or committing. Balance payment refreshes the member, checks the balance and
 * asks for a pay password that the server verifies before it deducts the amount. Alipay and WeChat
 * Pay first ask the server for order signing data and then hand off to each SDK. An Alipay result
 * is posted back to the server, and success is reported through PayComplete and shared flags.
 */
package com.rallerex.hihx.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.demo.PayResult;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.javabean.WeiXinEntity;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.dialog.DialogUtils;
import com.rallerex.hihx.ui.fragment.MeOrderFragment;
import com.rallerex.hihx.utils.JudgeBindPhone;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.Md5Utils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description:全局的支付
 */
public class GlobalPay {

    /**
     * Lazily created shared instance, so state set by one caller, such as the order or payment
     * type, is seen by later calls.
     */
    private static GlobalPay globalPay;

    private GlobalPay() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlobalPay getInstance() {

        if (globalPay == null) {
            globalPay = new GlobalPay();
        }
        return globalPay;
    }

    /**
     * Context for dialogs, the Alipay task and the WeChat API. setActivity fills it, and it must
     * be set before commit or any progress dialog is shown.
     */
    private Activity activity;
    /**
     * Selected payment method: 1 is balance, 2 is Alipay and 3 is WeChat. commit, payBackMsg and
     * getAlipaySign all branch on it.
     */
    private int zfType=1;
    /**
     * Popup created by showBasePopupWindows. commit and the close dialog dismiss it, so it must
     * exist before either runs.
     */
    private PopupWindow mPopupWindow;
    /**
     * Member data from the last successful refresh. It stays null until the asynchronous refresh
     * returns, and showDialogOK treats null as an insufficient balance.
     */
    private Person mPerson;
    private ProgressDialog progressDialog;
    /**
     * Order being paid. commit, payBackMsg and the balance flow read its number, amount and first
     * product, so it must be set before commit.
     */
    private MeOrder meOrder;
    private DialogUtils dialogUtils;
    public void setMeOrder(MeOrder meOrder) {
        this.meOrder = meOrder;
    }

    /**
     * Resets the method to balance and starts a member refresh for each new checkout. The refresh
     * does not use activity, so assigning it afterwards is harmless.
     */
    public void setActivity(Activity activity) {
        zfType = 1;
        getRefreshMember();
        this.activity = activity;
    }

    //余额回调接口
    PayComplete payComplete;

    /**
     * Callback that lets the caller remove or refresh the order. It runs after a successful
     * balance payment or a server-confirmed Alipay result.
     */
    public interface PayComplete {
        void deleteOrder();
    }


    /**
     * Builds the payment popup: tapping a method row marks it with a check icon on the right,
     * clears the other two rows and records zfType; the submit button runs commit. showview must
     * contain a view with id rl_base, where the popup is anchored.
     */
    public void showPopupWindows(double mTotalPrice, final Activity activity, View showview) {
        //准备自定义的popwindow
        final View popupView = View.inflate(activity, R.layout.confirm_order_payment, null);

        final TextView tv_confirm_prive = (TextView) popupView.findViewById(R.id.tv_confirm_prive);
        final TextView tv_confirm_oruve_ye = (TextView) popupView.findViewById(R.id.tv_confirm_oruve_ye);
        final TextView tv_confirm_oruve_zfb = (TextView) popupView.findViewById(R.id.tv_confirm_oruve_zfb);
        final TextView tv_confirm_oruve_wx = (TextView) popupView.findViewById(R.id.tv_confirm_oruve_wx);
        TextView tv_confirm_order_commmit = (TextView) popupView.findViewById(R.id.tv_confirm_order_commmit);

        tv_confirm_oruve_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_confirm_oruve_ye.setCompoundDrawables(getDrawables(R.mipmap.yezf), null, getDrawables(R.drawable.gou), null);
                tv_confirm_oruve_zfb.setCompoundDrawables(getDrawables(R.mipmap.zfbzf), null, null, null);
                tv_confirm_oruve_wx.setCompoundDrawables(getDrawables(R.mipmap.wxzf), null, null, null);
                zfType = 1;
            }
        });

        tv_confirm_oruve_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_confirm_oruve_zfb.setCompoundDrawables(getDrawables(R.mipmap.zfbzf), null, getDrawables(R.drawable.gou), null);
                tv_confirm_oruve_ye.setCompoundDrawables(getDrawables(R.mipmap.yezf), null, null, null);
                tv_confirm_oruve_wx.setCompoundDrawables(getDrawables(R.mipmap.wxzf), null, null, null);
                zfType = 2;

            }
        });

        tv_confirm_oruve_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_confirm_oruve_wx.setCompoundDrawables(getDrawables(R.mipmap.wxzf), null, getDrawables(R.drawable.gou), null);
                tv_confirm_oruve_ye.setCompoundDrawables(getDrawables(R.mipmap.yezf), null, null, null);
                tv_confirm_oruve_zfb.setCompoundDrawables(getDrawables(R.mipmap.zfbzf), null, null, null);
                zfType = 3;

            }
        });

        tv_confirm_order_commmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        // Shows the total rounded to two places through binDecimal, for example 2.675 becomes
        // 2.67.
        tv_confirm_prive.setText("" + binDecimal(mTotalPrice));
        //在底部显示
        showBasePopupWindows(popupView, showview, activity);
        View ib_confirm_close = popupView.findViewById(R.id.ib_confirm_close);
        // Closing asks for confirmation first. The positive button only closes the dialog, so the
        // user keeps paying. The negative button also dismisses the popup and finishes the
        // activity passed in.
        ib_confirm_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(UIUtils.getString(R.string.text_confirm_not_zf));
                builder.setPositiveButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPopupWindow.dismiss();
                        activity.finish();
                    }
                });
                //在按键响应事件中显示此对话框
                builder.create().show();
            }
        });
    }

    /**
     * Sets the bounds to the image's minimum size because setCompoundDrawables draws with the
     * drawable's current bounds. Without this, the icon has no size and does not show.
     */
    public Drawable getDrawables(int id) {
        Drawable img = UIUtils.getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        return img;
    }

    /**
     * Creates a full-width popup that wraps its content, can take focus and closes on outside
     * touches.
     */
    private void showBasePopupWindows(View view, View showLocation, final Activity activity) {
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Dims the activity to half opacity while the popup is shown. The dismiss listener
        // restores full opacity however the popup closes.
        UIUtils.setBackgroundAlpha(activity,0.5f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //要为popWindow设置一个背景才有效
        mPopupWindow.setAnimationStyle(R.style.AnimationProduct);
        //设置显示的位置
        mPopupWindow.showAtLocation((View) showLocation.findViewById(R.id.rl_base), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.setBackgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * new BigDecimal(double) uses the exact binary value, so halves that cannot be stored exactly
     * can round down. For example, 2.675 is stored just below 2.675, so it becomes 2.67, not 2.68.
     */
    private double binDecimal(double sum) {
        BigDecimal bigDecimal = new BigDecimal(sum);
        BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        double s1 = decimal.doubleValue();
        return s1;
    }

    /**
     * Sends the chosen method to its flow. Each branch dismisses the popup and sets
     * MeOrderFragment.isOrderChanged so the order list reloads, whatever the payment outcome.
     */
    private void commit() {
        switch (zfType) {
            // Balance: checks the balance and asks for the pay password.
            case 1:

                LogUtils.d("订单编号" + meOrder.getTotalOrderNum());
                showDialogOK();
                MeOrderFragment.isOrderChanged = true;
                mPopupWindow.dismiss();
                break;

            //支付宝
            case 2:

                LogUtils.d("订单编号" + meOrder.getTotalOrderNum());
                getAlipaySign();
                mPopupWindow.dismiss();
                MeOrderFragment.isOrderChanged = true;
                break;

            //微信支付
            case 3:
                // WeChat also goes through getAlipaySign, which picks the WeChat request because
                // zfType is 3.
                getAlipaySign();
                mPopupWindow.dismiss();
                MeOrderFragment.isOrderChanged = true;
                break;
        }
    }

    /**
     * Compares the refreshed balance with the order total, for example 50 against 49.9 passes. A
     * missing refresh or a smaller balance shows a toast and nothing else.
     */
    private void showDialogOK() {
        //判断是否能够支付 余额是否够用
        if (mPerson != null && (mPerson.getAccountBalance() >= meOrder.getTotalAmount())) {
            showAlertDialog(R.string.text_confirm_select_yezf_ok);
        } else {
            ToastUtils.showToast("余额不足,请选择其他支付方式!");
        }

    }

    /**
     * Three outcomes. If no phone is bound, the binding prompt is shown. If judgeHavePayPass
     * returns true, the user is offered a link to set a password. Otherwise a password entry
     * dialog opens.
     */
    public void showAlertDialog(int stringId) {
        //先判断是否已经绑定过手机号,和支付密码
        //未绑定手机号 提示!
        if (!JudgeBindPhone.isBindPhone()) {
            JudgeBindPhone.getBindState(activity);
            //判断是否设置了支付密码,如果没有,提示,是否设置支付密码
        } else if (JudgeBindPhone.judgeHavePayPass()) {
            // This local dialog hides the field of the same name, which is fine because nothing
            // else needs to reach this prompt.
            DialogUtils dialogUtils = new DialogUtils(activity, "暂无支付密码,去设置", null, new DialogUtils.DialogListener() {
                @Override
                public void setPositiveButton(DialogInterface dialog, int which) {
                    GlobalConstants.AMENDPHONE = false;
                    activity.startActivity(new Intent(activity,
                            AmendTelActivty.class));
                }

                @Override
                public void setNegativeButton(DialogInterface dialog, int which) {
                }

                @Override
                public void setOnDismissListener(DialogInterface dialog) {

                }
            });
            dialogUtils.showDialog();
            dialogUtils.showDialogStyle();
        } else {
            //输入支付密码
            View view = UIUtils.inflate(R.layout.dialog_withmoney);
            final EditText et_withdraw = (EditText) view.findViewById(R.id.et_withdraw);
            et_withdraw.setHint("请输入密码");
            // Assigned to the field, not a local, because both this listener and checkWithPass's
            // callback have to reach the same dialog to keep it open or close it.
            dialogUtils = new DialogUtils(activity, "请输入支付密码", view, new DialogUtils.DialogListener() {
                public void setPositiveButton(DialogInterface dialog, int which) {

                    String withPass = et_withdraw.getText().toString();
                    // A non-empty password is sent for checking. In both cases the reflective
                    // write below keeps the dialog on screen, so a wrong or empty entry can be
                    // retried.
                    if (!TextUtils.isEmpty(withPass)) {
                        checkWithPass(withPass);
                        try {
                            // Reaches the private mShowing flag on the dialog's superclass by
                            // name. If the lookup throws, the trace is printed and the button
                            // keeps its default closing behaviour.
                            Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            //把obj设置成为false,则Dialog保持打开状态
                            field.set(dialogUtils.getAlertDialog(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast("请输入密码");
                        try {
                            Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            //把obj设置成为false,则Dialog保持打开状态
                            field.set(dialogUtils.getAlertDialog(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Cancel sets the flag back so the button's default dismissal can close the
                // dialog.
                public void setNegativeButton(DialogInterface dialog, int which) {
                    try {
                        Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        //设置成为true,则Dialog可以关闭
                        field.set(dialogUtils.getAlertDialog(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                public void setOnDismissListener(DialogInterface dialog) {

                }
            });

            // The forgot-password link clears the typed text and opens the screen for setting the
            // password, with AMENDPHONE set to false.
            TextView tv_withdrwa_nopass = (TextView) view.findViewById(R.id.tv_withdrwa_nopass);
            tv_withdrwa_nopass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_withdraw.setText("");
                    GlobalConstants.AMENDPHONE = false;
                    activity.startActivity(new Intent(activity,
                            AmendTelActivty.class));
                }
            });
            // Styles the dialog, then shows it.
            dialogUtils.showDialogStyle();
            dialogUtils.showDialog();
        }
    }


    /**
     * Verifies the pay password on the server. Only the result "200" goes on to deduct the
     * balance. Any other result shows a toast and the dialog stays open for another try.
     */
    public void checkWithPass(String checkPay) {
        MyApiClient myApiClient = new MyApiClient();

        // JSONObject.quote wraps the password in quotes and escapes its special characters, so it
        // stays one string value. For example, ab"c becomes "ab\"c".
        myApiClient.checkPayNum("{MemberID:" + PrefUtils.getInt("MemberNum", -1) + ",PayPassword:" + JSONObject.quote(checkPay) + "}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {

                String result = stringReturnVo.getResult();
                if (result != null) {
                    if (result.equals("200")) {
                        // Pays the order's OrderNum with its total amount. The member number is
                        // read from preferences again here.
                        setBalancePayment(PrefUtils.getInt("MemberNum", 6), "OrderNum", meOrder.getOrderNum(), meOrder.getTotalAmount());
                        try {
                            // Marks the dialog as showing again so that dismiss actually closes it
                            // once the password is accepted.
                            Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            //设置成为true,则Dialog可以关闭
                            field.set(dialogUtils.getAlertDialog(), true);
                            dialogUtils.getAlertDialog().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast("密码错误");
                        LogUtils.d("错误" + result);
                    }
                } else {
                    ToastUtils.showToast("支付失败");
                    LogUtils.d("错误" + result);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.d("错误" + error.getMessage());
                ToastUtils.showToast("支付失败");
            }
        });
    }

    /**
     * Description:刷新用户信息
     * 进行支付的时候 验证余额的支付
     */
    private void getRefreshMember() {
        // Asks the server for the current member so showDialogOK can check the balance.
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.refreshMember(PrefUtils.getInt("MemberNum", 6), new Callback<ReturnVo<Person>>() {
            @Override
            public void success(ReturnVo<Person> personReturnVo, Response response) {
                if (personReturnVo.getResult() == null || !personReturnVo.getResult().equals("200")) {
                    ToastUtils.showNetError();
                    LogUtils.d(UIUtils.getString(R.string.net_error));
                } else {
                    // Replaces mPerson only when data arrives. On errors or empty data, the
                    // previous member, or null, is kept.
                    if (personReturnVo.getData() != null) {
                        mPerson = personReturnVo.getData();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                LogUtils.d(UIUtils.getString(R.string.net_error));
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * 余额支付,减掉用户的余额,添加支付记录
     */
    private void setBalancePayment(int memberNum, String orderNumStatus, String orderNum, double paymentMoney) {
        // Shows a progress dialog that every branch of the callback dismisses.
        showPgDialog(R.string.text_meCollect_cacel);
        MyApiClient myApiClient = new MyApiClient();
        // Builds the body by hand, with orderNumStatus as the key for the order number. For
        // example, member 12, key "OrderNum", order "A1" and 9.9 give
        // {MemberID:"12",OrderNum:"A1",PaymentMoney:"9.9"}.
        myApiClient.getBalancePayment("{MemberID:" + "\"" + memberNum + "\"" + "," + orderNumStatus + ":" + "\"" + orderNum + "\"" + ",PaymentMoney:" + "\"" + paymentMoney + "\"" + "}", new Callback<ReturnVo<String>>()

        {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                // Only "200" counts as paid. The caller is told, ISPAYCOMPLETE is set and a toast
                // is shown. A null or other result only shows a failure toast.
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    LogUtils.d("网络获取来的数据" + stringReturnVo.getResult());
                    if (payComplete != null) {
                        payComplete.deleteOrder();
                    }
                    GlobalConstants.ISPAYCOMPLETE = true;
                    ToastUtils.showToast("支付成功,请耐心等待发货");
                    dissMissDialog();
                } else {
                    dissMissDialog();
                    ToastUtils.showToast("支付失败");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                LogUtils.d(retrofitError.getUrl());
                LogUtils.d(retrofitError.getMessage());
                dissMissDialog();
                ToastUtils.showNetError();
            }
        });

    }

    /**
     * Description:会员支付时候需要的参数
     */
    public String payBackMsg() {
        // Builds the JSON parameters for the sign request of the current method. For balance
        // (zfType 1) it returns null.
        String detail = null;
        JsonObject jsonObject = new JsonObject();

        if (zfType == 2) {
            //支付宝
            jsonObject.addProperty("OrderNo", meOrder.getOrderNum());
            jsonObject.addProperty("Money", meOrder.getTotalAmount());
            // Body and subject both use the first product's name, so the order list must not be
            // empty.
            jsonObject.addProperty("bodyp", meOrder.getList().get(0).getProductName());
            jsonObject.addProperty("subjectp", meOrder.getList().get(0).getProductName());
            detail = jsonObject.toString();
        } else if (zfType == 3) {
            //微信
            jsonObject.addProperty("goods_name", meOrder.getList().get(0).getProductName());
            jsonObject.addProperty("attach", UIUtils.getString(R.string.app_name));
            jsonObject.addProperty("OrderNum", meOrder.getOrderNum());
            jsonObject.addProperty("totalprice", meOrder.getTotalAmount());
            jsonObject.addProperty("goods_tag",meOrder.getCouponNum());
            detail = jsonObject.toString();
        }

        return detail;
    }

    /**
     * payV2 waits for the Alipay flow to finish, so it runs on a new thread. Its result map
     * reaches mHandler as a message.
     */
    public void startAlipay(final String dataSign) {
        //启动app支付宝
        final String orderInfo = dataSign;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Handler() binds to the looper of the thread that created the singleton, and handleMessage
     * runs there. It does not check msg.what, so every message is treated as a payment result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = result.getResultStatus();
            LogUtils.d("resultStatus" + resultStatus);
            //给服务器返回数据
            String memo = result.getMemo();
            String payResult = result.getResult();
            LogUtils.d("alipay" + "memo" + memo + "payResult" + payResult);

            // Builds {"MemberNum":"n","data":{"memo":..,"result":{..},"resultStatus":..}}, with
            // the SDK result string parsed into a nested object.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("MemberNum", String.valueOf(PrefUtils.getInt("MemberNum", 0)));
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("memo", memo);
                // If the result string is not valid JSON, the catch skips the rest. The data key
                // is then never added, and only MemberNum is sent.
                JSONObject jsonre = new JSONObject(payResult);
                jsonResult.put("result", jsonre);
                jsonResult.put("resultStatus", resultStatus);
                jsonObject.put("data", jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Removes every backslash from the serialized text. For example, an escaped slash "\/"
            // becomes "/".
            String fly = jsonObject.toString().replace("\\", "");

            // Substring from 0 to the full length, which gives the same text.
            String upString = fly.substring(0, fly.length());
            LogUtils.d("反转的数据" + upString);

            getPayResult(upString);
        }
    };

    /**
     * post server
     *
     * @param payString
     */
    public void getPayResult(String payString) {
        // Posts the Alipay result to the server, which decides whether the payment counts. A
        // network failure is only logged.
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.getalipay(payString, new Callback<ReturnVo<ConfirmOrderActivity.AlipayResult>>() {
            @Override
            public void success(ReturnVo<ConfirmOrderActivity.AlipayResult> alipayResult, Response response) {
                if (alipayResult != null) {
                    String result = alipayResult.getResult();
                    LogUtils.d("返回结果" + result);
                    // On "200", sets the done flag, notifies the caller, sends the "ACTION_NAME"
                    // broadcast and shows a toast. Any other result clears the flag.
                    if ("200".equals(result)) {
                        GlobalConstants.ISPAYCOMPLETE = true;
                        if (payComplete != null) {
                            payComplete.deleteOrder();
                        }
                        Intent mIntent = new Intent("ACTION_NAME");
                        UIUtils.getContext().sendBroadcast(mIntent);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
                    } else {
                        GlobalConstants.ISPAYCOMPLETE = false;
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

    /**
     * Sign response: Result holds the status code compared with "200". Data holds the order string
     * passed to startAlipay.
     */
    public class PaySign {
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

    //点击支付宝,进行获取参数
    private void getAlipaySign() {
        //访问服务器,获取sign
        showPgDialog(R.string.text_confim_getOrder);
        // Shows a progress dialog before the request. The success and failure branches below
        // dismiss it.
        String orderDetail = payBackMsg();
        LogUtils.d("支付参数" + orderDetail);
        if (zfType == 2) {
            MyApiClient myApiClient = new MyApiClient();
            myApiClient.getSignMeOrder(orderDetail, new Callback<PaySign>() {
                @Override
                public void success(PaySign paySign, Response response) {

                    LogUtils.d("返回结果" + paySign.getResult() + " " + paySign.getData());
                    String backResult = paySign.getResult();
                    String dataSign = paySign.getData();
                    // Alipay starts only when the result is "200". A non-null result other than
                    // "200" shows a parameter-error toast.
                    if (backResult != null) {
                        if (backResult.equals("200")) {
                            startAlipay(dataSign);
                            dissMissDialog();
                            ToastUtils.showToast("正在进入支付页面");
                        } else {
                            dissMissDialog();
                            ToastUtils.showToast("参数错误");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dissMissDialog();
                    ToastUtils.showNetError();
                }
            });
        } else if (zfType == 3) {//微信
            LogUtils.d("orderDetail" + orderDetail);
            mPopupWindow.dismiss();
            MyApiClient myApiClient = new MyApiClient();
            // A "200" result carries a JSON string with the order fields, which becomes a PayReq
            // for the WeChat client. Results "202" and "201" get their own toasts.
            myApiClient.getWeXinSign(orderDetail, new Callback<WeiXinEntity>() {
                @Override
                public void success(WeiXinEntity weiXinEntity, Response response) {
                    String result = weiXinEntity.getResult();
                    if (result != null) {
                        if (result.equals("200")) {
                            String sign = weiXinEntity.getData();
                            LogUtils.d("返回的字符串" + sign);
                            //创建IWXAPI对象，并将app_id注册到微信
                            IWXAPI mWxApi = WXAPIFactory.createWXAPI(activity, null);
                            // Registers the app with the WeChat API before sendReq is called.
                            mWxApi.registerApp("YOUR_WECHAT_APP_ID");

                            try {
                                JSONObject jsonObject = new JSONObject(sign);
                                String appid = jsonObject.optString("appid");
                                String partnerId = jsonObject.optString("mch_id");
                                String nonce_str = jsonObject.optString("nonce_str");
                                String prepay_id = jsonObject.optString("prepay_id");
                                jsonObject.optString("sign");

                                //和微信后台约定好的参数
                                PayReq req = new PayReq();
                                req.appId = appid;
                                req.partnerId = partnerId;
                                req.prepayId = prepay_id;
                                //先写死
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = nonce_str;
                                // WeChat expects seconds, so milliseconds are divided by 1000. For
                                // example, 1700000000123 becomes "1700000000".
                                long time = (new Date()).getTime() / 1000;
                                String sTime = String.valueOf(time);
                                req.timeStamp = sTime;
                                LogUtils.d("时间戳" + sTime);
                                // The TreeMap keeps keys sorted, which sets the order of the
                                // signed string: appid, noncestr, package, partnerid, prepayid,
                                // timestamp.
                                SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
                                parameters.put("appid", req.appId);
                                parameters.put("partnerid", req.partnerId);
                                parameters.put("noncestr", req.nonceStr);
                                parameters.put("package", req.packageValue);
                                parameters.put("prepayid", req.prepayId);
                                parameters.put("timestamp", req.timeStamp);

                                String characterEncoding = "UTF-8";

                                // Signs the six request fields locally and puts that value into
                                // the request.
                                String mySign = createSign(characterEncoding, parameters);
                                LogUtils.d("我的签名是：" + mySign);
                                req.sign = mySign;
                                dissMissDialog();
                                mWxApi.sendReq(req);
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
                    LogUtils.d("网络连接失败,支付解析失败" + retrofitError.getMessage());
                    dissMissDialog();
                }
            });
        }
    }


    /**
     * Joins the parameters in key order as k=v&, skipping null or empty values and the keys "sign"
     * and "key". It then appends the fixed key and hashes the result with MD5.
     */
    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            // For example, {appid:"a", noncestr:"", timestamp:"9"} gives "appid=a&timestamp=9&"
            // before the key is added.
            if (null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + "YOUR_API_KEY");
        String sign = Md5Utils.MD5Encode(sb.toString(), characterEncoding, true);
        return sign;
    }


    /**
     * Closes any earlier progress dialog so only one is shown at a time. The new one uses
     * activity, so setActivity must have run.
     */
    public void showPgDialog(int stringID) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(activity.getResources().getString(stringID));
        progressDialog.show();
    }

    /**
     * Does nothing if no progress dialog has been created yet.
     */
    public void dissMissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores the callback that runs after a successful payment. A null value means no callback
     * runs.
     */
    public void setPayComplete(PayComplete payComplete) {
        this.payComplete = payComplete;
    }
}
