/*
 * Declares a BaseActivity whose setCreateView returns null.
 */
package com.rallerex.hihx.ui.activity;

import android.view.View;

import com.rallerex.hihx.base.BaseActivity;

public class AmendPersonActivity extends BaseActivity{

    @Override
    protected View setCreateView() {
        return null;
    }
}
