/*
 * Asks whether to refund, on the shared dialogmeorder layout with the labels 取消 and 确定 and the
 * prompt 是否退款 set in onCreate. tv_orderdetail_confirm dismisses the dialog. tv_orderdetail_cancel
 * calls the callback from setCallBack, and setText can replace the prompt.
 */
package com.rallerex.hihx.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseDialog;

public class DialogRefuMoney extends BaseDialog {
    @BindView(R.id.tv_orderdetail_confirm)
    TextView tv_orderdetail_confirm;
    @BindView(R.id.tv_orderdetail_cancel)
    TextView tv_orderdetail_cancel;
    @BindView(R.id.tv_prompt_msg)
    TextView tv_prompt_msg;
    /**
     * Left null unless setCallBack is called, and the 确定 tap then does nothing.
     */
    CallBackListen callBackListen;

    public DialogRefuMoney(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogRefuMoney(Context context) {
        super(context);
    }

    public void setCallBack(CallBackListen callBackListen) {
        this.callBackListen = callBackListen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogmeorder);
        // Binding fills tv_prompt_msg and the buttons, so the texts can only be set after this
        // line.
        ButterKnife.bind(this, this);
        tv_orderdetail_confirm.setText("取消");
        tv_orderdetail_cancel.setText("确定");
        tv_prompt_msg.setText("是否退款");
        initListen();
    }

    /**
     * tv_prompt_msg is assigned only in onCreate, so this must run after the dialog has been
     * created. It replaces the default 是否退款 text.
     */
    public void setText(String textStr) {
        tv_prompt_msg.setText(textStr);
    }

    private void initListen() {
        tv_orderdetail_confirm.setOnClickListener(clickListen);
        tv_orderdetail_cancel.setOnClickListener(clickListen);
    }

    private View.OnClickListener clickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_orderdetail_confirm:
                    dismiss();
                    break;
                // Only the callback runs here, and the dialog stays open until the callback or the
                // other button closes it.
                case R.id.tv_orderdetail_cancel:
                    if (callBackListen != null) {
                        callBackListen.click();
                    }
                    break;
            }
        }
    };

    public interface CallBackListen {
        void click();
    }
}
