/*
 * Shows the signed-in member's collected products in a RecyclerView and lets each one be opened or
 * removed. getMeCollectList fetches the list when the view is created and on every resume, fills
 * the shared meCollects list and installs a new RecyAdapter; a reply with code 209 shows the
 * empty-state text instead. Tapping a row opens ProductDetailsActivity. Tapping the row's inner
 * layout stores the collect ID in collId, shows a confirm dialog and registers this fragment with
 * BaseFragment. BaseFragment's refreshUi callback then sends the cancel request and reloads the
 * list.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeCollect;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements both BaseFragment callback interfaces so it can pass itself to setClickOk and
 * setOtherThing when a row's remove area is tapped.
 */
public class MeCollectFragment extends BaseFragment implements BaseFragment.ClickOk, BaseFragment.DialogCallBack {

    @BindView(R.id.rec_meCollect_fragment)
    RecyclerView rec_meCollectFragment;
    @BindView(R.id.tv_coll_nocoll)
    TextView tv_coll_nocoll;
    /**
     * Backing list for every RecyAdapter built here. The adapter keeps this same instance, so
     * clearing or filling it changes what the adapter shows, and item clicks read products from it
     * by position.
     */
    private List<MeCollect> meCollects = new ArrayList<>();
    /**
     * Set once by initListener and read by RecyAdapter.onClick; while it is null, row taps do
     * nothing.
     */
    OnItemClickListener onItemClickListener;
    RecyAdapter adapter;


    /**
     * Collect ID of the row whose remove area was last tapped. It is written in the click handler
     * in ViewHolder.bindData and read when deleteMyCollect builds its request.
     */
    int collId;
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_mecollect);
        // Binding has to come before initListener, which sets a listener on tv_coll_nocoll.
        ButterKnife.bind(this, view);
        initListener();
        getMeCollectList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreateView, so a first display sends two list requests, and
        // returning from product details reloads the list.
        getMeCollectList();
    }

    private void initListener() {
        /**
         * 设置点击Item监听
         */
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view,int position) {
                Intent intent=new Intent(UIUtils.getContext(), ProductDetailsActivity.class);
                // position comes from the tag RecyAdapter set in onBindViewHolder, and it indexes
                // the same list the adapter shows.
                int productNum = meCollects.get(position).getProductNum();
                LogUtils.d("订单id号"+productNum);
                intent.putExtra("intent_key",productNum);
                startActivity(intent);
            }
        });

        tv_coll_nocoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text acts only while no collections are loaded: it opens MainActivity with
                // "Home" and finishes the current activity, so back does not return here.
                if(meCollects.size()==0){
                    Intent intent = MainActivity.newIntent(getActivity(), "Home");
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void getMeCollectList() {
        Log.d("print","开始联网");
        // Falls back to member number 0 when none is stored.
        int memberNum = PrefUtils.getInt("MemberNum", 0);
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.meSave(memberNum, 0, 20, "", new Callback<ReturnVo<List<MeCollect>>>() {
            @Override
            public void success(ReturnVo<List<MeCollect>> result, Response response) {
                String resultCode = result.getResult();
                // Cleared on every reply, before the result code is checked; the rows shown go with it.
                meCollects.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (resultCode != null) {
                    if (resultCode.equals("200")) {
                        // A "200" reply with null or empty data leaves both views showing, with no rows.
                        if (result.getData() != null && result.getData().size() > 0) {
                            tv_coll_nocoll.setVisibility(View.GONE);
                            rec_meCollectFragment.setVisibility(View.VISIBLE);
                            meCollects.addAll(result.getData());
                            // Each non-empty reply installs a fresh layout manager and a new
                            // adapter over meCollects, rather than notifying the old adapter.
                            rec_meCollectFragment.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
                            adapter = new RecyAdapter(meCollects);
                            rec_meCollectFragment.setAdapter(adapter);
                        }
                    } else if (resultCode.equals("209")) {
                        // Code 209 hides the list and shows tv_coll_nocoll, whose click handler
                        // then leads to the home screen.
                        rec_meCollectFragment.setVisibility(View.GONE);
                        tv_coll_nocoll.setVisibility(View.VISIBLE);
                        ToastUtils.showToast("暂无收藏");
                    } else if (resultCode.equals("201")) {
                        // Code 201 only shows a toast; the list stays empty because it was cleared
                        // above.
                        ToastUtils.showToast("连接错误");
                    }
                } else {
                    ToastUtils.showToast("解析失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showToast("连接失败");
                Log.d("TAG", "王老吉哦");
            }
        });
    }

    /**
     * 回调监听
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position read from the clicked item's tag.
         */
        void onItemClickListener(View v,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean setClick() {
        return true;
    }

    @Override
    public int clickBack() {
        return 1;
    }

    @Override
    protected void refreshUi() {
        // deleteMyCollect is reached only through this override, using whatever collId the last
        // remove tap stored.
        deleteMyCollect();
    }

    private void deleteMyCollect() {
        showPgDialog(R.string.text_meCollect_cacel);
        // Builds the request body by hand; for collId 37 it is {CollectID:37}.
        final String params = "{CollectID:" + collId + "}";
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.cancelCollect(params, new Callback<ReturnVo<String>>() {
            @Override
            public void success(final ReturnVo<String> returnVo, Response response) {
                String result = returnVo.getResult();
                if(result!=null){
                    if(result.equals("200")){
                        // On success the list is requested again, and that reply clears and
                        // rebuilds the rows without the cancelled item.
                        getMeCollectList();
                        dissMissDialog();
                        ToastUtils.showToast("删除成功");
                    }else if(result.equals("202")){
                        dissMissDialog();
                        ToastUtils.showToast("删除失败");
                    }else if(result.equals("201")){
                        dissMissDialog();
                        ToastUtils.showToast("请求异常");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissMissDialog();
                ToastUtils.showToast(R.string.net_error);
            }
        });
    }

    /**
     * 适配器
     */
    public class RecyAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

        private List<MeCollect> list;

        /**
         * Keeps the passed list itself, not a copy, so later changes to meCollects reach
         * getItemCount and onBindViewHolder.
         */
        public RecyAdapter(List<MeCollect> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_mecollect, parent, false);
            // A single listener, the adapter itself, serves every row and tells rows apart by
            // their position tag.
            view.setOnClickListener(this);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindData(list.get(position));
            // Rebinding refreshes the tag, so a recycled view reports its current position when
            // clicked.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // onBindViewHolder stores the position boxed as an Integer, so this cast unboxes
                // it.
                onItemClickListener.onItemClickListener(v,(int)v.getTag());
            }
        }
    }


    class ViewHolder extends  RecyclerView.ViewHolder{

        ImageView iv_goodPhoto;
        TextView tv_goodTitle,tv_goodPrice;
        LinearLayout ll_meColl_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_goodPhoto = (ImageView)itemView.findViewById(R.id.iv_meCollect_good);
            tv_goodTitle = (TextView)itemView.findViewById(R.id.tv_mecollect_title);
            tv_goodPrice = (TextView)itemView.findViewById(R.id.tv_meColl_price);
            ll_meColl_ll = (LinearLayout)itemView.findViewById(R.id.ll_meColl_ll);
        }

        public void bindData(MeCollect data) {
            // Loads the product picture resized to 80 by 80 pixels and shows the launcher icon
            // until it arrives.
            Glide.with(UIUtils.getContext()).load(data.getPicUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .override(80, 80).into(iv_goodPhoto);
            // Appending "" turns each value into a string, so setText never takes a number as a
            // string resource id, and a null object prints as the text null.
            tv_goodTitle.setText(data.getProductName()+"");
            tv_goodPrice.setText(data.getSalePrice()+"");

            final int collectID = data.getCollectID();
            // The ID travels on the view's tag and is read back in the click handler.
            ll_meColl_ll.setTag(collectID);
            ll_meColl_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collId = (int) ll_meColl_ll.getTag();
                    showAlertDialog(R.string.str_meCollect_cancle);
                    setClickOk(MeCollectFragment.this);
                    setOtherThing(MeCollectFragment.this);
                }
            });
        }
    }

}
