/*
 * Shows a search box and a list of past search keywords, and opens CategoryActivity for a keyword
 * typed in or tapped in the list. The history is kept in preferences under "search_history" as one
 * string in which each keyword is followed by a comma. setDataPref appends to that string,
 * updateUI rebuilds mData and a fresh MyAdapter from it, and removeItem deletes one entry from
 * both mData and the stored string before calling updateUI. MyAdapter reads the same list object
 * as mData, so rows follow whatever the fragment puts in it.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.ui.activity.CategoryActivity;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.rv_search_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_bs_search)
    EditText mEditText;
    @BindView(R.id.tv_search_content_null)
    TextView tv_search_content_null;
    private MyAdapter mAdapter;
    /**
     * Backing list for the rows; updateUI hands this same object to MyAdapter, so clearing or
     * removing here changes what the adapter reports.
     */
    ArrayList<String> mData = new ArrayList<>();
    private String mHistory;
    /**
     * Copy of the stored history read before each edit, in the form "shoes,bags,".
     */
    private String search_history_list;
    private int remoItem = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search, container, false);
        // Views must be bound before initView and initListener, which both use the bound fields.
        ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }
    private void initListener() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Read fresh on every editor action and passed through StringUtils.clearSpaceAll
                // before the empty check, so the stored keyword and the searched keyword are the
                // same string.
                searchKeyword = StringUtils.clearSpaceAll(mEditText.getText().toString());
                boolean handled;
                // Returning true consumes the search action; any other action returns false and
                // gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 添加回车软键监听
                    if (!StringUtils.isEmpty(searchKeyword)) {
                        // The keyword is saved before leaving, because startActivityCategory
                        // finishes the host activity.
                        setDataPref();
                        startActivityCategory(searchKeyword);
                    } else {
                        ToastUtils.showToast("请输入搜索关键字!");
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }

    /**
     * setDataPref reads this field rather than a parameter, so it has to be set before setDataPref
     * is called.
     */
    private String searchKeyword;

    private void startActivityCategory(String keyword) {
        Intent intent = new Intent(UIUtils.getContext(), CategoryActivity.class);
        // The keyword goes out wrapped in double quotes, so shoes is sent as "shoes" with the
        // quote characters included, under the type "ProductName".
        intent.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ProductName");
        intent.putExtra("CategoryActivity.INTENT_KEY_ITEM", "\"" + keyword + "\"");
        startActivity(intent);
        // Finishing the host activity means this search screen is not left on the back stack
        // behind CategoryActivity.
        getActivity().finish();
    }

    void setDataPref() {
        search_history_list = PrefUtils.getString("search_history", "");
        //判断历史记录中，存不存在即将插入的key。
        searchKeyword = StringUtils.clearSpaceAll(searchKeyword);
        // Prefixing a comma makes every entry, the first included, read as ",key,", so only whole
        // entries match: with "shoes,bags," a search for "bag" tests ",bag," against
        // ",shoes,bags,", finds nothing and appends it, giving "shoes,bags,bag,".
        if (!("," + search_history_list).contains("," + searchKeyword + ",")) {
            search_history_list = search_history_list + searchKeyword + ",";
            PrefUtils.putString("search_history", search_history_list);
        }

    }
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        updateUI();
    }

    void updateUI() {
        mData.clear();
        mHistory = PrefUtils.getString("search_history", "");
        Log.d("TAG", "本地的数据" + mHistory);
        // Splitting "shoes,bags," gives ["shoes","bags"], since split drops trailing empty
        // strings; an empty history splits to [""], which the isEmpty check skips, leaving mData
        // empty.
        String[] s = mHistory.split(",");
        for (int i = 0; i < s.length; i++) {
            if (!StringUtils.isEmpty(s[i])) {
                mData.add(s[i]);
            }
        }

        if (mData != null && mData.size() > 0) {
            Log.d("TAG", "集合的长度" + mData.size());
            // A new adapter is set on each call instead of notifying the old one, so rows are
            // rebound from the rebuilt mData.
            mAdapter = new MyAdapter(mData);
            mRecyclerView.setAdapter(mAdapter);
            tv_search_content_null.setVisibility(View.GONE);
        } else {
            // With no entries the placeholder text replaces the list.
            tv_search_content_null.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void removeItem(String str, int pos) {
        Log.d("TAG", "要删的index" + pos);
        Log.d("TAG", "总长幅度" + mData.size());

        mData.remove(remoItem);
        mAdapter.notifyItemRemoved(remoItem);

        // The rows after the removed one are rebound so their stored positions match the shorter
        // list: with five rows, removing index 1 leaves four and rebinds range (1, 3).
        if (remoItem != (mData.size())) { // 如果移除的是最后一个，忽略
            mAdapter.notifyItemRangeChanged(remoItem, mData.size() - remoItem);
        }
        //删本地SharedPreferences 数据
        search_history_list = PrefUtils.getString("search_history", "");
        // An entry is matched whole, between commas, and removed together with its trailing
        // comma, the same format setDataPref appends.
        if(("," + search_history_list).contains("," + str +",")){
            // Removing "bags" from "shoes,bags,hats," turns ",shoes,bags,hats," into
            // ",shoes,hats,", and substring(1) drops the added comma to store "shoes,hats,";
            // removing the first entry works the same way.
            search_history_list =   ("," + search_history_list).replace("," + str + ",", ",").substring(1);

            PrefUtils.removeKey("search_history");
            PrefUtils.putString("search_history", search_history_list);
        }

        // Rebuilds the list and the adapter from the stored string just written.
        updateUI();

    }
    @OnClick(R.id.tv_search_clear)
    void onClickClear() {
        mEditText.setText("");
    }

    @OnClick(R.id.ib_search_delete_all)
    void onClickClearHistory() {
        // With the key gone, the next read of "search_history" returns the default "", so updateUI
        // would find no entries.
        PrefUtils.removeKey("search_history");
        mData.clear();
        mRecyclerView.setVisibility(View.GONE);
        tv_search_content_null.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ib_search_return)
    void onClickReturn() {
        getActivity().finish();
    }

    /**
     * Each row searches its keyword when tapped and deletes that keyword when its delete view is
     * tapped.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_search_text;
        TextView tv_search_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_search_text = (TextView) itemView.findViewById(R.id.tv_search_text);
            tv_search_delete = (TextView) itemView.findViewById(R.id.tv_search_delete);
            itemView.setOnClickListener(this);
        }

        /**
         * Set in bindData so that a tap on the row searches the text the row is showing.
         */
        String str;

        public void bindData(final String s, final int position) {
            tv_search_text.setText(s);
            remoItem = position;
            str = s;
            // The listener captures this binding's keyword and position, and is replaced each time
            // the holder is rebound.
            tv_search_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(s, position);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Searching from a history row goes straight to CategoryActivity without calling
            // setDataPref, because the keyword is already in the history.
            startActivityCategory(str);
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<String> data;

        public MyAdapter(List<String> data) {
            this.data = data;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_rv_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bindData(data.get(position), position);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
