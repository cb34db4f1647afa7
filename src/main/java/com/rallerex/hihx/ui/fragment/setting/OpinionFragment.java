/*
 * Collects free-text feedback and posts it along with the stored member name. A tap on the commit
 * view runs setData, which rejects blank input with a toast. Otherwise commitData shows a progress
 * dialog and sends both values, escaped, in a JSON-like body. On a 200 result it thanks the user
 * and closes the host activity. Every callback path dismisses the dialog.
 */
package com.rallerex.hihx.ui.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OpinionFragment extends BaseFragment {
    @BindView(R.id.et_opinion_content)
    EditText et_opinion_content;
    @BindView(R.id.tv_opinion_commit)
    TextView tv_opinion_commit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_opinion, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_opinion_commit)
    void onClickCommit() {
        setData();
    }

    private void setData() {
        // Trimming first makes whitespace-only input count as empty; the trimmed text is what gets
        // sent.
        if (!StringUtils.isEmpty(et_opinion_content.getText().toString().trim())) {
            String name = PrefUtils.getString("MemberName", "");
            // Any name StringUtils.isEmpty reports as empty is replaced with "", which escape can
            // process.
            if (StringUtils.isEmpty(name)) name = "";
            commitData(name, et_opinion_content.getText().toString().trim());
        } else {
            ToastUtils.showToast("请填写意见后在提交,谢谢!");
        }
    }

    /**
     * 提交数据
     *
     * @param memberName
     * @param opinion
     */
    private void commitData(String memberName, String opinion) {
        showPgDialog(R.string.setting_opinion_commit_start);

        MyApiClient myApiClient = new MyApiClient();
        // Example: name Tom and opinion Hi "x" give {Submitter:"Tom",Content:"Hi \"x\""}.
        myApiClient.opinion("{Submitter:\"" + escape(memberName) + "\",Content:\"" + escape(opinion) + "\"}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    //提交成功
                    ToastUtils.showToast("感谢你的宝贵意见!");
                    getActivity().finish();
                } else if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("209")) {
                    //提交失败
                    ToastUtils.showToast("提交失败!");
                } else {
                    // Unexpected result codes are only logged; the user sees no toast.
                    LogUtils.d(UIUtils.getString(R.string.net_error));
                }
                dissMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.d(UIUtils.getString(R.string.net_error));
                dissMissDialog();
            }
        });
    }

    /**
     * 转义拼接到请求参数中的字符串
     */
    private static String escape(String value) {
        // Backslashes are doubled before quotes are escaped. The other order would double the
        // backslash just added for a quote, turning " into \\\". Example: a\b"c becomes a\\b\"c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
