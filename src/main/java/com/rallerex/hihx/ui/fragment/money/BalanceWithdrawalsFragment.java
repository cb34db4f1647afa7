/*
 * Runs a balance withdrawal screen: on creation it fetches the member's balance and bound bank
 * cards, shows the first card, and builds a popup list of cards that ends in an "add card" entry.
 * Submitting needs a bound phone and a stored pay password, then checks the entered amount against
 * the fetched balance and a minimum of 100 before asking for the pay password. The server checks
 * that password first, and only after it passes is the withdrawal request posted. The password
 * dialog stays open between those steps because its showing flag is toggled through reflection.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.BankAccount;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.javabean.SelectedBean;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.dialog.DialogUtils;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.JudgeBindPhone;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description: 提现...
 */
public class BalanceWithdrawalsFragment extends BaseFragment {

    @BindView(R.id.rl_bank)
    RelativeLayout rl_bank;//银行卡布局

    @BindView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;

    @BindView(R.id.tv_bank_title)
    TextView tv_bank_title;//银行卡名称

    @BindView(R.id.tv_bank_last_number)
    TextView tv_bank_last_number;//尾号多少

    @BindView(R.id.tv_available_balance)
    TextView tv_available_balance;//可用余额


    @BindView(R.id.rl_balance)
    RelativeLayout rl_balance;

    @BindView(R.id.tv_balance_not_ka)
    TextView tv_balance_not_ka;//还未加入银行卡


    @BindView(R.id.et_withdrawals_balance)
    EditText et_withdrawals_balance;//输入值

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tv_withdrawals_commit)
    TextView tv_withdrawals_commit;//提交


    /**
     * Real bank cards from the server, followed by one placeholder entry named "添加银行卡" with
     * account number "0"; the popup treats the last index as that placeholder.
     */
    private List<BankAccount> mBankAccounts =new ArrayList<>();
    /**
     * Member number read from preferences in initData and sent with the balance, card list and
     * withdrawal requests.
     */
    private int memberNum;
    /**
     * Card currently chosen for withdrawal; set only by setBankUI, and checkData refuses to
     * continue while it is null.
     */
    private BankAccount mBankAccount;
    /**
     * Recreated on each tap of the bank row, so dismiss calls always act on the most recently
     * shown popup.
     */
    private PopupWindow mPopupWindow;
    /**
     * Popup content built by initPopupView once the card list has loaded; it holds the
     * RecyclerView bound to mAdapter.
     */
    View pop;
    /**
     * Fragment root view, kept so the popup can be anchored through the commit button's window.
     */
    View view;
    /**
     * Last member record from a successful refreshMember call; its account balance drives "all"
     * fill-in and the balance check.
     */
    private Person mPerson;
    private MyBalanceAdapter mAdapter;
    /**
     * Password-entry dialog created in checkData and used later by the reflection helpers and by
     * commitData to close it.
     */
    private DialogUtils dialogUtils;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow inflation and precede initData, because the network callbacks write
        // to the bound views.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_balance_withdrawals, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        //从SP取值
        memberNum = PrefUtils.getInt("MemberNum", 6);

        // Both requests run in parallel; neither waits for the other, so the balance and the card
        // row may fill in either order.
        getRefreshMember();//获取用户余额
        getBankAccount();//获取银行信息

    }


    /**
     * 获取
     */
    private void getRefreshMember() {
        new MyApiClient().refreshMember(memberNum, new Callback<ReturnVo<Person>>() {
            @Override
            public void success(ReturnVo<Person> personReturnVo, Response response) {
                // Only the result string "200" counts as success; a null or other code is just
                // logged and leaves mPerson unchanged.
                if (personReturnVo.getResult() == null || !personReturnVo.getResult().equals("200")) {
                    LogUtils.d(UIUtils.getString(R.string.net_error));
                } else {
                    if (personReturnVo.getData() != null) {
                        mPerson = personReturnVo.getData();
                        tv_available_balance.setText("可用余额 : " + mPerson.getAccountBalance() + "元");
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

    //全部提现
    @OnClick(R.id.tv_all_withd)
    void onClickAllWithd() {
        if (mPerson == null) {
            ToastUtils.showNetError();
            return;
        }
        // Copies the full fetched balance into the amount field, e.g. a balance of 350.0 becomes
        // the text "350.0".
        et_withdrawals_balance.setText(mPerson.getAccountBalance() + "");

    }

    //点击选择银行卡
    @OnClick(R.id.rl_bank)
    void onClickBank() {
        // Shows the popup built by initPopupView, so it only has content once getBankAccount has
        // succeeded.
        showBasePopupWindows(pop);

    }

    /**
     * Builds the card list popup; the adapter is created here and sizes its selection flags from
     * mBankAccounts as filled at this moment.
     */
    private void initPopupView() {
        pop = UIUtils.inflate(R.layout.blance_withd_bank_layout);
        RecyclerView recyclerView = (RecyclerView) pop.findViewById(R.id.rv_balance_withd_bank);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(UIUtils.getColor(R.color.divider));
        mAdapter = new MyBalanceAdapter();
        recyclerView.setAdapter(mAdapter);

        pop.findViewById(R.id.tv_blance_clase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close link dismisses whichever popup showBasePopupWindows created last,
                // which also restores the background alpha.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 提交提现
     */
    @OnClick(R.id.tv_withdrawals_commit)
    void onClickCommit() {
       // An empty stored pay password means none has been set, so the user is sent to set one
       // instead of continuing.
       String payPass= PrefUtils.getString("payPass","");
        boolean bindPhone = JudgeBindPhone.isBindPhone();
        // A bound phone is checked first; without one the helper handles the binding prompt and
        // nothing else happens here.
        if(bindPhone){
            if(!StringUtils.isEmpty(payPass)) {
                checkData();
            }else{
                DialogUtils dialogUtils = new DialogUtils(getActivity(), "暂无支付密码,去设置", null, new DialogUtils.DialogListener() {
                    @Override
                    public void setPositiveButton(DialogInterface dialog, int which) {
                        // Cleared before opening AmendTelActivty, which presumably reads it to
                        // decide its mode.
                        GlobalConstants.AMENDPHONE=false;
                        startActivity(new Intent(getActivity(), AmendTelActivty.class));

                    }

                    @Override
                    public void setNegativeButton(DialogInterface dialog, int which) {

                    }

                    @Override
                    public void setOnDismissListener(DialogInterface dialog) {

                    }
                });
                dialogUtils.showDialog();
                // showDialog runs before showDialogStyle here, while the password dialog below
                // uses the reverse order.
                dialogUtils.showDialogStyle();
            }
        }else{
            JudgeBindPhone.getBindState(getActivity());
        }
    }

    //检查数据
    private void checkData() {

        // Checks run in order: a card is chosen, the card row shows a name and tail, an amount is
        // entered, it parses, the balance is known, it is within the balance, and it is at least
        // 100.
        if (mBankAccount == null) {
            ToastUtils.showToast("请选择提现银行卡!");//未选择银行卡
        } else if (tv_bank_title.getText().toString().length() < 1 || tv_bank_last_number.getText().toString().length() < 1) {
            ToastUtils.showToast("请选择提现银行卡!");//未选择银行卡
        } else {

            if (StringUtils.isEmpty(et_withdrawals_balance.getText().toString().trim())) {
                ToastUtils.showToast("你还没有输入金额!");

            } else {
                double witBalance;
                try {
                    // Non-numeric text such as "12a" throws here and shows the amount hint instead
                    // of proceeding.
                    witBalance = Double.parseDouble(et_withdrawals_balance.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(UIUtils.getString(R.string.et_hint_withdrawals_balance));
                    return;
                }

                // The comparison uses the balance from the last successful refreshMember response
                // held in mPerson; without one the balance is unknown.
                if (mPerson == null) {
                    ToastUtils.showNetError();
                } else if (witBalance > mPerson.getAccountBalance()) {
                    ToastUtils.showToast("你输入的金额大于可用余额!请重新输入");
                } else {
                    // Amounts below 100 show the same hint string used for unparseable input;
                    // exactly 100 is accepted.
                    if (witBalance < 100) {
                        ToastUtils.showToast(UIUtils.getString(R.string.et_hint_withdrawals_balance));
                    } else {
                        //弹出输入支付密码框
                        View view = UIUtils.inflate(R.layout.dialog_withmoney);

                        // Final so the dialog buttons and the forgot-password link can read or
                        // clear the typed password.
                        final EditText et_withdraw = (EditText) view.findViewById(R.id.et_withdraw);

                        dialogUtils = new DialogUtils(getActivity(), "请输入支付密码", view, new DialogUtils.DialogListener() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                // Trimmed password is sent for server verification; an empty field
                                // only shows a prompt.
                                String withPass = et_withdraw.getText().toString().trim();
                                if (!TextUtils.isEmpty(withPass)) {
                                    // checkWithPass is asynchronous, so setDialogNoClick runs
                                    // before the server answers and keeps the dialog open while
                                    // waiting.
                                    checkWithPass(withPass);
                                    // Called on both branches so the dialog survives this click
                                    // whatever was typed; success later closes it explicitly.
                                    setDialogNoClick();
                                } else {
                                    ToastUtils.showToast("请输入支付密码");
                                    setDialogNoClick();
                                }

                            }

                            @Override
                            public void setNegativeButton(DialogInterface dialog, int which) {
                                //取消
                                try {
                                    // Sets the private mShowing field, declared on the superclass
                                    // of the dialog's class, back to true so the cancel click
                                    // closes the dialog as usual; reflection errors are only
                                    // printed.
                                    Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField(
                                            "mShowing");
                                    field.setAccessible(true);
                                    // 将mShowing变量设为true，使对话框可以正常关闭
                                    field.set(dialogUtils.getAlertDialog(), true);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void setOnDismissListener(DialogInterface dialog) {

                            }
                        });

                        TextView tv_withdrwa_nopass = (TextView) view.findViewById(R.id.tv_withdrwa_nopass);
                        tv_withdrwa_nopass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clears the typed password, then opens the screen for setting a
                                // new one.
                                et_withdraw.setText("");
                                GlobalConstants.AMENDPHONE=false;
                                startActivity(new Intent(getActivity(), AmendTelActivty.class));
                            }
                        });

                        dialogUtils.showDialogStyle();
                        dialogUtils.showDialog();

                    }
                }
            }
        }
    }

    /**
     * Sets mShowing to false so the dialog's own dismissal after a button click finds it not
     * showing and leaves it on screen; any reflection failure is printed and the dialog then
     * closes normally.
     */
    public void setDialogNoClick() {
        try {
            Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialogUtils.getAlertDialog(), false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 核对支付密码
     */
    public void checkWithPass(String checkPay) {
        // 转义密码中的反斜杠和引号，避免破坏JSON结构
        String escapedPay = checkPay.replace("\\", "\\\\").replace("\"", "\\\"");
        // The JSON-like body is built by hand with unquoted keys, and the member number is read
        // again from preferences with -1 as fallback instead of using the memberNum field.
        new MyApiClient().checkPayNum("{MemberID:" + PrefUtils.getInt("MemberNum", -1) + ",PayPassword:\"" + escapedPay + "\"}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                String result = stringReturnVo.getResult();
                if (result != null) {
                    if (result.equals("200")) {

                        // Sends the withdrawal using the chosen card and the amount text still in
                        // the field; the dialog is closed right after, before that request
                        // returns.
                        commitData(memberNum, mBankAccount.getAccountNumber(), mBankAccount.getBankName(), mBankAccount.getAccountName(), 1, et_withdrawals_balance.getText().toString().trim());
                        try {
                            Field field = dialogUtils.getAlertDialog().getClass().getSuperclass().getDeclaredField(
                                    "mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true，使对话框可以正常关闭
                            field.set(dialogUtils.getAlertDialog(), true);
                            dialogUtils.getAlertDialog().dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Any non-"200" code is reported as a wrong password; the dialog stays
                        // open so the user can retry.
                        ToastUtils.showToast("密码错误");
                        LogUtils.d("错误" + result);
                    }

                } else {
                    ToastUtils.showToast("提现失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Posts the withdrawal request. The tranType argument is always 1 at the one call site, and
     * the parameter memberNum shadows the field of the same name.
     */
    private void commitData(int memberNum, String accountNumber, String bank, String accountName, int tranType, String depositMoney) {
        String amount;
        try {
            // BigDecimal normalises the amount into a plain JSON number, e.g. "1E3" becomes "1000"
            // and "150.50" stays "150.50"; text it cannot parse shows the amount hint and nothing
            // is sent.
            amount = new BigDecimal(depositMoney).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            ToastUtils.showToast(UIUtils.getString(R.string.et_hint_withdrawals_balance));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // String fields pass through escapeJson so quotes or backslashes in bank data do not break
        // the body, while the numeric fields are written unquoted.
        String strjson = "{\"Applicant\":" + memberNum + ",\"AccountNumber\":\"" + escapeJson(accountNumber) + "\",\"Bank\":\""
                + escapeJson(bank) + "\",\"AccountName\":\"" + escapeJson(accountName) + "\",\"TranType\":" + tranType +
                ",\"DepositMoney\":" + amount + "}";
        new MyApiClient().savaDepositManage(strjson, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {

                // A non-"200" result is shown as a wrong-password message even though this call is
                // the withdrawal itself.
                if (stringReturnVo.getResult() == null || !stringReturnVo.getResult().equals("200")) {
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast("密码错误,请重新输入");
                    LogUtils.d("密码错误,请重新输入" + stringReturnVo.getResult());
                } else {

                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast("提现成功");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Closes the password dialog before the success dialog appears.
                    dialogUtils.getAlertDialog().dismiss();
                    builder.setTitle(UIUtils.getString(R.string.tv_withdrawals_ok));
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Both global flags are raised only on the confirm button, so the
                            // cancel button finishes the screen without setting them.
                            GlobalConstants.ISADDMONEY=true;
                            GlobalConstants.ISWITHMONEY=true;
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    // Registered on the builder after create(), so the dialog already shown does
                    // not receive this listener.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getActivity().finish();
                            dialog.dismiss();

                        }
                    });

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showNetError();
            }
        });

    }

    /**
     * Escapes backslashes before quotes so added escapes are not doubled; null becomes an empty
     * string, e.g. a"b becomes a\"b.
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 弹出银行卡选择
     */
    private void showBasePopupWindows(View view) {
        // A focusable popup, so it takes touch and key input away from the fragment while open.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Dims the activity to half opacity while the popup is up; the dismiss listener below
        // restores full opacity.
        UIUtils.setBackgroundAlpha(getActivity(), 0.5f);
        // A background drawable is set so that outside touches can close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimationProduct);
        // The commit button only supplies a window token; Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the window.
        mPopupWindow.showAtLocation(
                (View) this.view.findViewById(R.id.tv_withdrawals_commit), Gravity.BOTTOM, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
    }


    /**
     * 查询绑定银行卡信息
     */

    private void getBankAccount() {
        // The progress bar hides only on failure or on the two handled success cases; other
        // outcomes leave it showing.
        progressBar.setVisibility(View.VISIBLE);
        new MyApiClient().bankAccount("{MemberNum:" + memberNum + "}", new Callback<ReturnVo<List<BankAccount>>>() {
            @Override
            public void success(ReturnVo<List<BankAccount>> listReturnVo, Response response) {
                if (listReturnVo.getResult() == null || !listReturnVo.getResult().equals("200")) {

                    // Result "209" means no card is bound: the list becomes just the add-card
                    // placeholder, the card row is not filled, and the popup offers only adding a
                    // card.
                    if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("209")) {
                        ToastUtils.showToast("暂未绑定银行卡!");
                        progressBar.setVisibility(View.GONE);
                        mBankAccounts.clear();
                        BankAccount bankAccount = new BankAccount();
                        bankAccount.setAccountName("添加银行卡");
                        bankAccount.setAccountNumber("0");
                        mBankAccounts.add(bankAccount);

                        progressBar.setVisibility(View.GONE);
                        initPopupView();
                    }

                } else {

                    // On success with at least one card, the first card is selected for display
                    // before the placeholder is appended, so the placeholder is always last.
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        mBankAccounts.clear();
                        mBankAccounts.addAll(listReturnVo.getData());
                        setBankUI(mBankAccounts.get(0));
                        BankAccount bankAccount = new BankAccount();
                        bankAccount.setAccountName("添加银行卡");
                        bankAccount.setAccountNumber("0");
                        mBankAccounts.add(bankAccount);

                        progressBar.setVisibility(View.GONE);
                        // The popup and adapter are built only after the list is complete, because
                        // the adapter reads its size during construction.
                        initPopupView();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showNetError();

            }
        });

    }


    /**
     * Makes the given card the withdrawal target and swaps the "no card" text for the balance row.
     */
    private void setBankUI(BankAccount bankAccount) {
        mBankAccount = bankAccount;
        GlideUtils.setImageView(bankAccount.getPicUrl(), iv_bank_icon);

        tv_bank_title.setText(bankAccount.getBankName());
        // Keeps the last four characters, e.g. "6222021234567890" gives "7890".
        String accountNumber = bankAccount.getAccountNumber().substring((bankAccount.getAccountNumber().length() - 4), bankAccount.getAccountNumber().length());
        tv_bank_last_number.setText("尾号(" + accountNumber + ")");
        rl_balance.setVisibility(View.VISIBLE);
        tv_balance_not_ka.setVisibility(View.GONE);
    }


    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to its
     * minimum size here.
     */
    public Drawable getDrawables(int id) {
        Drawable img = UIUtils.getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight()); //设置边界
        return img;
    }


    //银行卡列表项
    private class MyBalanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        List<SelectedBean> selectedBeans;
        TextView tv_bank_title;
        ImageView iv_bank_item;
        int pos;
        BankAccount bankAccount;


        public MyBalanceViewHolder(View itemView) {
            super(itemView);
            tv_bank_title = (TextView) itemView.findViewById(R.id.tv_bank_title);
            iv_bank_item = (ImageView) itemView.findViewById(R.id.iv_bank_item);
            itemView.setOnClickListener(this);
            // Long-press unbinding is wired only when the list holds more than the placeholder,
            // i.e. at least one real card.
            if (mBankAccounts.size() > 1) {
                itemView.setOnLongClickListener(this);
            }

        }

        public void bindData(BankAccount bankAccount, SelectedBean selectedBean, List<SelectedBean> selectedBeans, int position) {

            this.pos = position;
            this.selectedBeans = selectedBeans;
            this.bankAccount = bankAccount;
            // A check mark drawable on the right of the title marks the selected row, driven by
            // the shared selection flags.
            if (selectedBean.isSelected()) {
                //传入一个打勾图片
                tv_bank_title.setCompoundDrawables(null, null, getDrawables(R.drawable.gou), null);
            } else {
                tv_bank_title.setCompoundDrawables(null, null, null, null);
            }
            // The last position is the add-card placeholder: fixed bank card icon and its account
            // name text.
            if (pos == mBankAccounts.size() - 1) {
                iv_bank_item.setImageResource(R.mipmap.yinhangka);
                tv_bank_title.setText(bankAccount.getAccountName());
            } else {
                GlideUtils.setImageView(bankAccount.getPicUrl(), iv_bank_item);
                if (bankAccount == null || bankAccount.getAccountNumber() == null || bankAccount.getAccountName() == null) {
                } else {
                    // The "name, tail" text is written only for account numbers longer than 15
                    // characters; shorter ones get no title text from this method.
                    if (bankAccount.getAccountNumber().length() > 15) {
                        String accountNumber = bankAccount.getAccountNumber().substring((bankAccount.getAccountNumber().length() - 4), bankAccount.getAccountNumber().length());

                        tv_bank_title.setText(bankAccount.getAccountName() + ",尾号(" + accountNumber + ")");
                    }
                }

            }
        }

        @Override
        public void onClick(View view) {
            // Clears every flag, then marks this row, so at most one row is checked after the
            // refresh.
            for (SelectedBean bean : selectedBeans) {
                bean.setSelected(false);
            }
            selectedBeans.get(pos).setSelected(true);
            mAdapter.notifyDataSetChanged();
            // Choosing the placeholder opens the screen built for code 403 and closes this
            // activity, so the card list is fetched again on return.
            if (pos == mBankAccounts.size() - 1) {
                //add
                startActivity(FragmentFactoryActivity.newIntent(getActivity(), 403));
                mPopupWindow.dismiss();
                getActivity().finish();
            } else {

                setBankUI(mBankAccounts.get(pos));
                mPopupWindow.dismiss();

            }


        }

        @Override
        public boolean onLongClick(View view) {
            // The placeholder row cannot be unbound; other rows ask for confirmation showing the
            // account name and its last four digits.
            if (pos != mBankAccounts.size() - 1) {
                //长按删除
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setTitle("解除绑定!");
                String accountNumber = bankAccount.getAccountNumber().substring((bankAccount.getAccountNumber().length() - 4), bankAccount.getAccountNumber().length());
                builder.setMessage(bankAccount.getAccountName() + ",尾号(" + accountNumber + ")");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showToast("确定");
                        // Removes by the account ID of the entry at this row's position, read from
                        // mBankAccounts at the moment of confirmation.
                        removeBankAccount(mBankAccounts.get(pos).getAccountID());
                        dialog.dismiss();
                    }
                });

                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                builder.create().show();
            }
            return false;
        }
    }

    /**
     * @des 解绑银行卡
     */
    private void removeBankAccount(int accid) {
        progressBar.setVisibility(View.VISIBLE);
        // Request body is JSON with the numeric AccountID; on success the activity is finished
        // rather than the list being refreshed in place.
        new MyApiClient().removeBankAccount("{\"AccountID\":" + accid + "}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                if (stringReturnVo.getResult() == null || !stringReturnVo.getResult().equals("200")) {
                    ToastUtils.showToast("解除绑定失败!");
                } else {
                    ToastUtils.showToast("解除绑定成功!");
                    getActivity().finish();
                }

                // Hidden after either outcome, after finish may already have been called.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                ToastUtils.showNetError();
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Supplies rows straight from mBankAccounts, with a parallel list of selection flags indexed
     * the same way.
     */
    private class MyBalanceAdapter extends RecyclerView.Adapter<MyBalanceViewHolder> {


        /**
         * One flag per entry in mBankAccounts at construction time; later changes to that list are
         * not mirrored here.
         */
        List<SelectedBean> selectedBean = new ArrayList<>();


        public MyBalanceAdapter() {
            for (int i = 0; i < mBankAccounts.size(); i++) {
                SelectedBean selecte = new SelectedBean();
                selecte.setSelected(false);
                selectedBean.add(selecte);
            }
            // With at least one real card the first row starts checked, matching the card
            // setBankUI showed; with only the placeholder nothing is checked.
            if (mBankAccounts.size() > 1) {
                selectedBean.get(0).setSelected(true);
            }

        }

        @Override
        public MyBalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.bank_item_layout, parent, false);

            return new MyBalanceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyBalanceViewHolder holder, int position) {

            // Passes the whole flag list so a click in any row can clear the others.
            holder.bindData(mBankAccounts.get(position), selectedBean.get(position), selectedBean, position);

        }

        @Override
        public int getItemCount() {
            return mBankAccounts.size();
        }
    }

}
