/*
 * A two-button order dialog on the dialogmeorder layout that keeps the labels and prompt text the
 * layout defines. The tv_orderdetail_confirm view dismisses it. The tv_orderdetail_cancel view
 * runs the callback from setCallBack and leaves the dialog open.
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

public class DialogMeOrder extends BaseDialog {
    /**
     * May stay null, and a tap on tv_orderdetail_cancel is then ignored.
     */
    CallBackListen callBackListen;
    @BindView(R.id.tv_orderdetail_confirm)
    TextView tv_orderdetail_confirm;
    @BindView(R.id.tv_orderdetail_cancel)
    TextView tv_orderdetail_cancel;

    public DialogMeOrder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogMeOrder(Context context) {
        super(context);
    }

    public void setCallBack(CallBackListen callBackListen) {
        this.callBackListen = callBackListen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogmeorder);
        // Must follow setContentView, since binding looks up ids in the dialog's window.
        ButterKnife.bind(this,this);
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
                // The callback runs without dismissing, so the caller decides when the dialog
                // closes.
                case R.id.tv_orderdetail_cancel:
                    if(callBackListen!=null) {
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
