/*
 * Lists the member's bank cards in a RecyclerView through AdapterCard and opens an add-card
 * screen. loadMyBank runs in onCreate, before any view exists. It runs again on resume when
 * GlobalConstants.BINDBANKCARD is true, and whenever the adapter calls callBack. Each load shows a
 * loading dialog, and the response handlers dismiss it and push the list into the adapter. The
 * success path writes to the adapter, which onViewCreated creates.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.BankAccount;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 卡包界面
 */
public class CardBagFragment extends BaseFragment implements AdapterCard.CallBackListener {

    @BindView(R.id.recy_cardbag)
    RecyclerView recy_cardbag;
    private AdapterCard adapter;
    /**
     * Last list received with a "200" result. It is null until then and is cleared in place on
     * "209".
     */
    List<BankAccount> bankData = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the layout root are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_cardbag, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before onViewCreated has built the adapter.
        loadMyBank();  //银行卡列表
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new AdapterCard(getActivity());

        recy_cardbag.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy_cardbag.setAdapter(adapter);
        adapter.setCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here. The reload happens once and the flag is reset, so later
        // resumes do not refetch.
        if (GlobalConstants.BINDBANKCARD) {
            loadMyBank();
            GlobalConstants.BINDBANKCARD = false;
        }
    }

    /**
     * 加载我的银行卡
     */
    private void loadMyBank() {
        // Each handled result and the failure path dismiss this dialog. A null result matches no
        // branch and leaves the dialog showing.
        showPgDialog(R.string.loading);
        MyApiClient myApiClient = new MyApiClient();
        // Uses a default member number of -1 when the preference is absent.
        myApiClient.bankAccount("{MemberNum:" + PrefUtils.getInt("MemberNum", -1) + "}", new Callback<ReturnVo<List<BankAccount>>>() {
            @Override
            public void success(ReturnVo<List<BankAccount>> listReturnVo, Response response) {
                String result = listReturnVo.getResult();
                LogUtils.d("返回结果" + result);
                if (result != null) {
                    if (result.equals("200")) {
                        bankData = listReturnVo.getData();
                        adapter.setData(bankData);
                        adapter.notifyDataSetChanged();
                        dissMissDialog();
                    } else if (result.equals("209")) {
                        // Shows a prompt to bind a card, then empties the held list if one exists
                        // before notifying the adapter.
                        ToastUtils.showToast("暂无卡包,快来绑定银行卡吧");
                        if (bankData != null) {
                            bankData.clear();
                        }
                        adapter.notifyDataSetChanged();
                        dissMissDialog();
                    } else {
                        ToastUtils.showToast("请求异常");
                        dissMissDialog();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dissMissDialog();
                // A failure only dismisses the dialog and logs the cause. No toast is shown.
                LogUtils.d("错误原因" + retrofitError.getCause());
            }
        });
    }

    @OnClick(R.id.rel_addbankcard)
    void addPayBank() {
        // Opens FragmentFactoryActivity with code 403.
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 403));
    }

    @Override
    public void callBack() {
        // Called by AdapterCard through CallBackListener. It reloads the whole card list from the
        // server.
        loadMyBank();
    }

}
