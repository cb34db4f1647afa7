/*
 * Lets the user file a new refund request for an order, or resubmit an existing refund, with a
 * reason and up to three photos. The mode depends on whether the "args" extra is a MeOrder or a
 * Refunds, and initData records it in isUpdateRefunds. Picker and preview results return through
 * onActivityResult to loadAdapter, which rebuilds the grid and starts an upload. The upload
 * callback fills imageList and posts to mHandler, which clears isPotImage. Submission is blocked
 * while isPotImage is set; after that, setData builds the JSON from the form and imageList, and
 * commitData posts it.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.holder.GridAdapter;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.javabean.Refunds;
import com.rallerex.hihx.javabean.RefundsPost;
import com.rallerex.hihx.utils.ButtonUtils;
import com.rallerex.hihx.utils.FileUploadManager;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 申请退款
 */
public class RefundsPostActivity extends BaseActivity {
    @BindView(R.id.tv_refunds_post_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_refunds_post_order_name)
    TextView tv_order_name;
    @BindView(R.id.et_refunds_post_order_yuany)
    EditText et_order_yuanying;
    @BindView(R.id.tv_refunds_post_order_pr)
    TextView tv_order_amount;
    @BindView(R.id.gridView)
    GridView gridView;
    private GridAdapter gridAdapter;
    //保存点击图片的路径
    private ArrayList<String> imagePaths = new ArrayList<>();
    //是否在上传图片中
    private boolean isPotImage = false;
    //保存上传之后返回的图片路径
    private List<String> imageList = new ArrayList<>();
    /**
     * These request codes let onActivityResult tell the picker's result apart from the preview's.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    //是不是更新退款记录
    private boolean isUpdateRefunds = false;
    /**
     * initData sets at most one of order and mRefunds, matching the runtime type of the "args"
     * extra; the other stays null.
     */
    private MeOrder order;
    private Refunds mRefunds;
    private static final String INTENT_KEY = "FragmentFactoryActivity";
    /**
     * Both newIntentAddArgs overloads overwrite this field. initData reads "args" from this
     * activity's own Intent.
     */
    private static Intent sIntent;

    /**
     * Both overloads store under the same "args" key, and initData tells them apart by the extra's
     * runtime type.
     */
    public static Intent newIntentAddArgs(Activity activity, MeOrder args) {
        sIntent = new Intent(activity, RefundsPostActivity.class);
        sIntent.putExtra("args", args);
        return sIntent;
    }

    public static Intent newIntentAddArgs(Activity activity, Refunds args) {
        sIntent = new Intent(activity, RefundsPostActivity.class);
        sIntent.putExtra("args", args);
        return sIntent;
    }

    @Override
    protected View setCreateView() {
        // Sets up the inherited title bar before inflating: the back control, the title and the
        // order-detail view are shown, while search, location and message are hidden.
        rl_title.setVisibility(View.VISIBLE);
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_meOrder_detail.setVisibility(View.VISIBLE);
        View view = UIUtils.inflate(R.layout.fragment_refunds_post);
        tv_bs_news_details_title.setText("申请退款");
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
//设置网格对的列数，根据屏幕像素自适应
        int colum = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        // colum is the screen width in whole inches (pixels divided by dpi). For 1080 pixels at
        // 480 dpi that gives 2, which this line raises to 4 columns.
        colum = colum < 4 ? 4 : colum;
        gridView.setNumColumns(colum);
        //设置item的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //通过适配器的方法获取到点击item所在处的字符串
                String str = (String) parent.getItemAtPosition(position);
                // The "000000" entry is the add tile. Tapping it opens the multi-select picker
                // with the camera, capped at 3 photos and preloaded with imagePaths; tapping any
                // other tile opens the preview at that position.
                if ("000000".equals(str)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(RefundsPostActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(3); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(RefundsPostActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // Seeds the grid with only the add tile, so a fresh screen shows a single tile.
        imagePaths.add("000000");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the grid and any uploads stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    LogUtils.d("list: list = [" + list.size());
                    loadAdapter(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> listExtra = data.getStringArrayListExtra("preview_result");
                    LogUtils.d("ListExtra: ListExtra = [" + listExtra.size());
                    loadAdapter(listExtra);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces imagePaths with the returned paths and moves the add tile to the end. For
     * ["a","000000","b"], it drops the first "000000" and yields ["a","b","000000"]. The list from
     * the result intent is itself modified, and a new adapter is set each time instead of
     * notifying the old one.
     */
    private void loadAdapter(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);
//不管选择与没选择都重新普及一下
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
//上传文件
            isPotImage = true;
            // isPotImage, set just above, blocks submission until mHandler handles the completion
            // message. The whole imagePaths list, add tile included, is passed to the upload.
            FileUploadManager.upload(imagePaths, new FileUploadManager.OnImageEndItem() {
                @Override
                public void setImageUrl(List<String> uri) {
                    // imageList is replaced with the returned URLs before the message is sent, so
                    // the list that setData reads is complete by the time mHandler clears
                    // isPotImage.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    imageList.clear();
                    imageList.addAll(uri);
                    mHandler.sendMessage(message);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息通知
     */
    Handler mHandler = new Handler() {
        // The Handler is built without a Looper argument, so it dispatches on the thread that
        // constructed the activity. Message 1 marks a finished upload: it shows a toast and
        // re-enables submission.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("图片上传完成!");
                    LogUtils.d(imageList.toString());
                    isPotImage = false;
                    break;
            }
        }
    };

    private void initData() {
        Serializable serializable = getIntent().getSerializableExtra("args");
        if (serializable != null) {
            if (serializable instanceof MeOrder) {
                order = (MeOrder) serializable;
                tv_order_num.setText(order.getOrderNum());
                // Falls back to a default display name when no member name is stored; the Refunds
                // branch below shows the stored value as it is, even if it is empty.
                String memberName = PrefUtils.getString("MemberName", "");
                if (StringUtils.isEmpty(memberName)) {
                    memberName = "游客";
                }
                tv_order_name.setText(memberName);
                // A new request displays the order's total amount, while a resubmission displays
                // the existing refund amount.
                tv_order_amount.setText(order.getTotalAmount() + "");
                isUpdateRefunds = false;
            } else if (serializable instanceof Refunds) {
                mRefunds = (Refunds) serializable;
                tv_order_num.setText(mRefunds.getOrderNum());
                tv_order_name.setText(PrefUtils.getString("MemberName", ""));
                tv_order_amount.setText(mRefunds.getRefundAmount() + "");
                isUpdateRefunds = true;
            }
        }
    }

    @OnClick(R.id.tv_refunds_commit)
    void onClickCommit() {
        // Rapid repeat taps on the commit view are dropped first, and then a submission is refused
        // while photos are still uploading.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_refunds_commit)) {
//图片有是否在上传过程中的问题都提交不了
            if (!isPotImage) {
                checkData();
            } else {
                ToastUtils.showToast("正在上传图片,请稍后!");
            }
        }
    }

    /**
     * 检查信息的完整性
     */
    private void checkData() {
        String text = et_order_yuanying.getText().toString().trim();
        // Only the reason is required; photos are optional, and an empty imageList yields an empty
        // picture list.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showToast("请填写退款原因!");
        } else {
            setData();
        }
    }

    /**
     * 设置数据，提交数据
     */
    private void setData() {
        RefundsPost refundsPost = new RefundsPost();
        // A resubmission edits mRefunds in place, sets status 1 and sends the picture URLs as
        // ListBean picUrl values. A new request builds a RefundsPost that sends picture ids
        // instead.
        if (isUpdateRefunds) {
            mRefunds.setStatus(1);
            mRefunds.setReason(StringUtils.clearSpaceAll(et_order_yuanying.getText().toString().trim()));
            List<Refunds.ListBean> list = new ArrayList<>();
            if (imageList.size() > 0) {
                list.clear();
                for (int i = 0; i < imageList.size(); i++) {
                    Refunds.ListBean pic = new Refunds.ListBean();
                    pic.setPicUrl(imageList.get(i));
                    list.add(pic);
                }
            }
            mRefunds.setList(list);
            commitData(GsonUtils.mGson.toJson(mRefunds));
        } else {
            refundsPost.setOrderNum(order.getOrderNum());
            // The applicant is the stored member number, or 0 when none is stored; the refund
            // amount is the order total, and both courier fields are sent empty.
            refundsPost.setApplicant(PrefUtils.getInt("MemberNum", 0));
            refundsPost.setRefundAmount(order.getTotalAmount());
            refundsPost.setReason(StringUtils.clearSpaceAll(et_order_yuanying.getText().toString().trim()));
            refundsPost.setCourierCompany("");
            refundsPost.setWaybill("");
            List<RefundsPost.Pic> list = new ArrayList<>();
            if (imageList.size() > 0) {
                list.clear();
                for (int i = 0; i < imageList.size(); i++) {
                    RefundsPost.Pic pic = new RefundsPost.Pic();
                    pic.setPicId(imageList.get(i));
                    list.add(pic);
                }
            }
            refundsPost.setList(list);
            commitData(GsonUtils.mGson.toJson(refundsPost));
        }
    }

    /**
     * 提交数据
     */
    private void commitData(String args) {
        LogUtils.d("提交的json:" + args);
        new MyApiClient().refundsPost(args, new retrofit.Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> returnVo, Response response) {
                // Success requires the result "200"; before closing, it also sets
                // GlobalConstants.COMMENTCOMPLETE to true.
                if (null != returnVo.getResult() && returnVo.getResult().equals("200")) {
                    ToastUtils.showToast("退款申请成功,请留意退款信息!");
                    GlobalConstants.COMMENTCOMPLETE = true;
                    RefundsPostActivity.this.finish();
                } else {
                    ToastUtils.showToast("提交失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }
}
