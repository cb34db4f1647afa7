/*
 * Asks whether to confirm receipt of an order, using the shared dialogmeorder layout with its
 * texts rewritten in onCreate. The view with id tv_orderdetail_confirm is labeled 取消 and dismisses
 * the dialog. tv_orderdetail_cancel is labeled 确认收货 and runs the callback set through setCallBack.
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

public class DialogConfirmCollect extends BaseDialog {
    @BindView(R.id.tv_orderdetail_confirm)
    TextView tv_orderdetail_confirm;
    @BindView(R.id.tv_orderdetail_cancel)
    TextView tv_orderdetail_cancel;
    @BindView(R.id.tv_prompt_msg)
    TextView tv_prompt_msg;
    /**
     * Stays null until setCallBack is called, and a tap on the receipt button then does nothing.
     */
    CallBackListen callBackListen;

    public DialogConfirmCollect(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogConfirmCollect(Context context) {
        super(context);
    }

    public void setCallBack(CallBackListen callBackListen) {
        this.callBackListen = callBackListen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogmeorder);
        // The views are bound only here, so the labels and listeners below must come after
        // setContentView and binding.
        ButterKnife.bind(this, this);
        tv_orderdetail_confirm.setText("取消");
        tv_orderdetail_cancel.setText("确认收货");
        tv_prompt_msg.setText("是否收货");
        initListen();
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
                // The dialog stays open after the callback, so closing it is up to the callback.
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
