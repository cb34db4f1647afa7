/*
 * Binds a new bank card. The user picks a bank from a server-supplied list shown in a bottom
 * popup, types the holder name and a card number that is regrouped into blocks of four while
 * typing, and submits. The popup's view holder stores the chosen BankCardType in mBankCardType,
 * which checkData requires before commit posts the card. On a "200" result the global BINDBANKCARD
 * flag is set and the hosting activity is finished.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.BankCardType;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddBankCardFragment extends BaseFragment {

    @BindView(R.id.tv_select_account)
    TextView tv_select_account;

    @BindView(R.id.et_card_name)
    EditText et_card_name;
    @BindView(R.id.et_card_mun)
    EditText et_card_mun;
    @BindView(R.id.tv_card_commit)
    TextView tv_card_commit;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Created anew each time the bank list is shown; row clicks and the close button dismiss
     * whichever one is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * Read from preferences when the view is created, falling back to 6, and sent with every bind
     * request.
     */
    private int memberNum;
    /**
     * Root view, kept so the popup can be anchored to the commit button.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_bank_card, container, false);
        ButterKnife.bind(this, view);
        memberNum = PrefUtils.getInt("MemberNum", 6);
        // Formats the card number in groups of four digits separated by spaces
        et_card_mun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text needs no regrouping, which also ends the pass triggered when the
                // field is cleared.
                if (charSequence == null || charSequence.length() == 0) return;

                StringBuilder sb = new StringBuilder();
                // Keeps every non-space character plus any character at indexes 4, 9, 14 or 19,
                // dropping stray spaces elsewhere; whenever the rebuilt text reaches length 5, 10,
                // 15 or 20 without a trailing space, a space is inserted before its last
                // character.
                for (int i = 0; i < charSequence.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19 || charSequence.charAt(i) != ' ') {
                        sb.append(charSequence.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText re-enters this listener, but the second pass sees already grouped text
                // and stops here, which keeps the formatting from recursing endlessly.
                if (!sb.toString().equals(charSequence.toString())) {
                    // Typing "5" after "1234" gives start 4 and before 0; sb is "1234 5", index 4
                    // holds a space, so index goes from 5 to 6 and the cursor lands after the 5.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            // Deleting the space in "1234 5" leaves "12345", which regroups to
                            // "1234 5" again, so index drops to 4 and the cursor sits just before
                            // the restored space.
                            et_card_mun.setText(sb.subSequence(0, sb.length() - 1));
                            index--;
                        }
                    } else {
                        // A deletion with no space at the edit point puts the cursor back where
                        // the removed character was.
                        if (before == 1) {
                            index--;
                        }
                    }
                    et_card_mun.setText(sb.toString());
                    et_card_mun.setSelection(Math.min(index, sb.length()));

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @OnClick(R.id.tv_card_commit)
    void onClickCommit(){

        checkData();
    }

    /**
     * Checks in order and stops with one toast at the first problem: a bank must be picked, the
     * trimmed name must be non-empty, and the number with all spaces removed must be 16 to 19
     * characters long, so "6222 0200 1234 5678" (16 digits) passes.
     */
    private void checkData() {
        if (mBankCardType == null ){
            ToastUtils.showToast("您还没有选择银行卡类型!");
            return;
        }
        String name = et_card_name.getText().toString().trim();
        if (StringUtils.isEmpty(name)){
            ToastUtils.showToast("请输入姓名!");
            return;
        }
        if (StringUtils.isEmpty(et_card_mun.getText().toString().trim())){
            ToastUtils.showToast("你输入的银行卡有误!");
            return;
        }
        String cardNum = et_card_mun.getText().toString().trim();
        cardNum = StringUtils.clearSpaceAll(cardNum);
        if(cardNum.length() <16 || cardNum.length() >19){
            ToastUtils.showToast("你输入的银行卡有误!");
            return;
        }
        commit(StringUtils.clearSpaceAll(cardNum),
                StringUtils.clearSpaceAll(name),mBankCardType.getCardTypeNum());

    }

    /**
     * Builds the JSON body by concatenation, quoting number and name as strings and leaving member
     * and card type numbers bare; the progress bar is shown first and hidden on both success and
     * failure.
     */
    private void commit(String num, String name, int cardTypeNum) {
        progressBar.setVisibility(View.VISIBLE);
        MyApiClient myApiClient = new MyApiClient();
       String param = "{\"AccountNumber\":\""+num+"\",\"AccountName\":" +
               "\""+name+"\",\"MemberNum\":"+memberNum+",\"CardTypeNum\":"+cardTypeNum+"}";

        myApiClient.savaBankAccount(param, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals
                        ("200")){
                    ToastUtils.showToast("绑定成功!");
                    GlobalConstants.BINDBANKCARD = true;
                    getActivity().finish();
                }else {
                    ToastUtils.showToast("绑定失败!");
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.tv_select_account)
    void onClickSelectAccount() {

        ToastUtils.showToast("选择开户行");
        getBankCardType();
    }

    private List<BankCardType> mBankCardTypes = new ArrayList<>();


    /**
     * Fetches the bank list with an empty JSON body on each tap. Only a "200" result with at least
     * one entry replaces mBankCardTypes and opens the popup; a "200" with a null or empty list
     * does nothing, and any other result shows the network-error toast.
     */
    private void getBankCardType() {
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.bankCardType("{}", new Callback<ReturnVo<List<BankCardType>>>() {
            @Override
            public void success(ReturnVo<List<BankCardType>> listReturnVo, Response response) {
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        mBankCardTypes.clear();
                        mBankCardTypes.addAll(listReturnVo.getData());
                        LogUtils.d("获取来的数据:" + mBankCardTypes.toString());
                        // Popup content is a vertical list of banks backed by mBankCardTypes, plus
                        // a close control that dismisses the popup.
                        View view = UIUtils.inflate(R.layout.blance_withd_bank_layout);
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R
                                .id.rv_balance_withd_bank);
                        recyclerView.setLayoutManager(new LinearLayoutManager
                                (getActivity()));
                        recyclerView.setBackgroundColor(UIUtils.getColor(R.color.divider));
                        recyclerView.setAdapter(new MyBalanceAdapter());

                        view.findViewById(R.id.tv_blance_clase).setOnClickListener(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopupWindow.dismiss();
                            }
                        });
                        showBasePopupWindows(view);
                    }
                } else {
                    ToastUtils.showNetError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
                LogUtils.d(retrofitError.getUrl());
                LogUtils.d(retrofitError.getMessage());

            }
        });
    }

    private class MyBalanceAdapter extends
            RecyclerView.Adapter<MyBalanceViewHolder> {
        @Override
        public MyBalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout
                    .bank_item_layout, parent, false);
            return new MyBalanceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyBalanceViewHolder holder, int position) {
            holder.bindData(mBankCardTypes.get(position),position);
        }

        @Override
        public int getItemCount() {
            return mBankCardTypes.size();
        }
    }

    private class MyBalanceViewHolder extends
            RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_bank_title;
        ImageView iv_bank_item;
        int pos;
        public MyBalanceViewHolder(View itemView) {
            super(itemView);
            tv_bank_title = (TextView) itemView.findViewById(R.id.tv_bank_title);
            iv_bank_item = (ImageView) itemView.findViewById(R.id.iv_bank_item);
            itemView.setOnClickListener(this);

        }

        public void bindData(BankCardType bankCardType, int position) {
            pos = position;
            tv_bank_title.setText(bankCardType.getBankName());
            GlideUtils.setImageView(bankCardType.getPicUrl(), iv_bank_item);
        }

        @Override
        public void onClick(View view) {
            // Picking a row shows the bank's name in the selector, records it for checkData and
            // dismisses the popup, whose dismiss listener restores the window alpha.
            tv_select_account.setText(mBankCardTypes.get(pos).getBankName());
            mBankCardType = mBankCardTypes.get(pos);
            mPopupWindow.dismiss();
        }
    }

    private BankCardType mBankCardType;

    /**
     * Shows the view full-width at the bottom of the screen, placed through the commit button's
     * window. The activity is dimmed to half alpha until dismissal sets it back to 1, and the
     * popup is focusable and closes on outside touches.
     */
    private void showBasePopupWindows(View view) {
        //设置相应的宽和高
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        UIUtils.setBackgroundAlpha(getActivity(), 0.5f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimationProduct);
        mPopupWindow.showAtLocation((View) this.view.findViewById(R
                .id.tv_card_commit), Gravity.BOTTOM, 0,
                0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.setBackgroundAlpha(getActivity(), 1);
            }
        });
    }
}
