/*
 * A horizontal quantity stepper built in code from three TextViews: a minus button, the amount and
 * a plus button. The amount never goes below 1. Each click changes it by one and reports the new
 * value to the listener, while setGoods_storage only sets the shown value and does not notify.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：“−” 数量 “+”，最小为 1
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at 1; every update of the middle text is taken from this field.
     */
    private int amount = 1; //当前数量
    private TextView btnDecrease, tvAmount, btnIncrease;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = addText("−");
        tvAmount = addText(String.valueOf(amount));
        btnIncrease = addText("+");
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        // Gives 8 dp of horizontal and 4 dp of vertical padding, truncated to whole pixels.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        addView(tv);
        return tv;
    }

    /**
     * 设置显示的数量（购物车传入该条目的数量）
     */
    public void setGoods_storage(int goods_storage) {
        // Values below 1, such as 0 or -3, are shown as 1.
        amount = Math.max(1, goods_storage);
        tvAmount.setText(String.valueOf(amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        boolean isAdd = v == btnIncrease;
        // A decrease at 1 returns before any change, so the listener is not called.
        if (!isAdd && amount <= 1) return; //最小为 1
        amount += isAdd ? 1 : -1;
        tvAmount.setText(String.valueOf(amount));
        if (mListener != null) mListener.onAmountChange(this, amount, isAdd);
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, boolean isAdd);
    }
}
