/*
 * Lets the user review each item of one order: each row of the list takes a grade, text, photos
 * and an anonymity choice, and checking the row's submit box sends it. Photos are chosen or
 * previewed in the photo picker library's screens, and the result comes back through
 * onActivityResult into loadAdapter. loadAdapter shows the paths in the row recorded in
 * clickPosition, uploads them and stores the returned web addresses in the adapter. Submission
 * goes through commitData and, on a "200" result, updateEvalStatus, which removes the reviewed row
 * and shifts the adapter's per-row state down by one. Per-row text and grades live in
 * position-keyed maps so that recycled holders show the right values.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.holder.GridAdapter;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.javabean.SavaEvaluation;
import com.rallerex.hihx.utils.FileUploadManager;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentActivity extends AppCompatActivity {

	ImageView ivBack;
	TextView tvTitle;
	@BindView(R.id.rcy_comment)
	RecyclerView rcy_comment;//recyclerview
	@BindView(R.id.pb_comment_progressBar)
	ProgressBar pb_comment_progressBar;
	
	LayoutInflater inflater;
	
	@BindView(R.id.tv_comment_ordernum)
	TextView tv_comment_ordernum;
	/**
	 * Request codes tell the picker's result apart from the preview's in onActivityResult.
	 */
	private static final int REQUEST_CAMERA_CODE = 10;
	private static final int REQUEST_PREVIEW_CODE = 20;
	/**
	 * Reused for every upload: loadAdapter clears and refills it with the latest selection, so it
	 * holds one row's paths at a time.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		//隐藏状态栏
		UIUtils.removeStatus(this);
		inflater = LayoutInflater.from(this);

		// Binding must come before initView and loadData, which use bound views such as
		// rcy_comment and tv_comment_ordernum.
		ButterKnife.bind(this, this);
		initView();
		loadData();

	}


	/**
	 * Sets up the title bar; the right-hand tvOther action is given text but kept invisible.
	 */
	private void initView() {
		ivBack = findIds(R.id.ivBack);
		TextView tvOther = findIds(R.id.tvOther);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentActivity.this.finish();
			}
		});

		tvTitle = findIds(R.id.tvTitle);
		tvTitle.setText("评价晒单");
		tvTitle.setTextColor(getResources().getColor(R.color.white));// 设置tv字体颜色
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvOther.setText("提交");
		tvOther.setVisibility(View.INVISIBLE);


	}

	/**
	 * The cast target is inferred from the assignment, so a wrong target type fails with
	 * ClassCastException at the caller, not here.
	 */
	public <T> T findIds(int viewId) {
		return (T) findViewById(viewId);
	}

	/**
	 * 返回本页面的意图
	 *
	 * @param meOrder
	 */
	public static Intent getIntents(MeOrder meOrder) {
		// The extra key must match the one read in loadData, which reads the order from it without
		// a null check.
		Intent intent = new Intent(UIUtils.getContext(), CommentActivity.class);
		intent.putExtra("commentOrder", meOrder);
		return intent;
	}
	private List<MeOrder.ListBeanX> orderList;
	/**
	 * 设置加载数据
	 */
	private void loadData() {
		MeOrder order = (MeOrder) getIntent().getSerializableExtra("commentOrder");
		String orderNum = order.getOrderNum();
		tv_comment_ordernum.setText(orderNum);
		// The adapter keeps this same list object, so later removals from orderList also shrink
		// what the adapter displays.
		orderList = order.getList();
		//设置Adapter
		adapter=new MyAdapter(this,orderList);
		rcy_comment.setLayoutManager(new LinearLayoutManager(this));
		rcy_comment.setAdapter(adapter);

	}
	/**
	 * Sends {"EvalStatus": remindState, "OrderNum": orderNumber} as a JSON string; clickPosition
	 * here is the row passed down from commitData, not the field of the same name.
	 */
	private  void updateEvalStatus(String orderNumber, int remindState, final int clickPosition){
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("EvalStatus", remindState);
		jsonObject.addProperty("OrderNum", orderNumber);
		final String remindComment = jsonObject.toString();
		LogUtils.d("修改评论状态"+remindComment);
		new MyApiClient().commentRemind(remindComment, new Callback<ReturnVo<String>>() {
			@Override
			public void success(ReturnVo<String> returnBack, Response response) {
				LogUtils.d("修改评论状态"+returnBack.getResult());
				if (returnBack!=null){
					String result = returnBack.getResult();

					if(result.equals("200")){//成功
						// Sets a global flag that other code can read to learn that a review was
						// completed.
						GlobalConstants.COMMENTCOMPLETE=true;
						ToastUtils.showToast("谢谢评价");
						// imageList and imageUrlList are lists, so remove shifts them; contentList
						// and gradeList are maps keyed by position and need the loop below.
						orderList.remove(clickPosition);
						//图片、网络地址、输入的文字和评论等级随条目一起前移
						adapter.imageList.remove(clickPosition);
						adapter.imageUrlList.remove(clickPosition);
						// Example with three rows and clickPosition 1: after the removal the size
						// is 2, so the loop copies text and grade from key 2 to key 1, then key 2
						// is deleted and the former last row keeps its state at its new position.
						for (int i = clickPosition; i < orderList.size(); i++) {
							adapter.contentList.put(i, adapter.contentList.get(i + 1));
							adapter.gradeList.put(i, adapter.gradeList.get(i + 1));
						}
						adapter.contentList.remove(orderList.size());
						adapter.gradeList.remove(orderList.size());
						// A full refresh is needed because every row after the removed one changed
						// position, and the pon values captured in its listeners are out of date
						// until it is rebound.
						adapter.notifyDataSetChanged();

						LogUtils.d("修改评论状态");
					}else if(result.equals("202")){//失败
						LogUtils.d("修改评论状态");
					}
					else if(result.equals("201")){//无效参数
						LogUtils.d("修改评论状态");

					}

				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				LogUtils.d("修改评论状态"+retrofitError.getMessage());
			}
		});
	}
	/**
	 * 列表的Adapter
	 */
	MyAdapter adapter;
	private List<GridAdapter> gridAdaptersList ;
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen leaves the row's photos as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The picker returns the full new selection for the row in clickPosition.
				case REQUEST_CAMERA_CODE:
					list = data.getStringArrayListExtra("select_result");
					LogUtils.d("list: list = [" + list.size());
					loadAdapter(list);
					break;
				// The preview screen's returned list replaces the row's photos in the same way.
				case REQUEST_PREVIEW_CODE:
					listExtra = data.getStringArrayListExtra("preview_result");
					LogUtils.d("ListExtra: ListExtra = [" + listExtra.size());
					loadAdapter(listExtra);
					break;
			}
		}
	}
	private ArrayList<String> list;
	private ArrayList<String> listExtra;

	int currentPositon;

	/**
	 * Handles a new photo list for the row in clickPosition: it shows the progress bar, makes the
	 * list end with the "000000" add-photo marker, shows it in the row and uploads it. Example:
	 * paths [a, 000000, b] becomes [a, b, 000000].
	 */
	private void loadAdapter(ArrayList<String> paths) {
		//通知开始更新图片
		pb_comment_progressBar.setVisibility(View.VISIBLE);

		//点击完图片点啊添加按钮，需要将路径上传到服务器并拿到返回的图片路径
		if (imagePaths!=null&&imagePaths.size()>0){
			imagePaths.clear();//去除重复添加
		}


			// The marker is removed and re-added so that it appears once and last, where the grid
			// shows the add cell.
			if (paths.contains("000000")){
				paths.remove("000000");
			}
			paths.add("000000");

		imagePaths.addAll(paths);
		// Must run after imagePaths is filled; setImageList copies the contents into the row's own
		// list and rebinds that row.
		adapter.setImageList(clickPosition,imagePaths);

        /*-----------------------此处需要上传本地地址paths到服务器-------------------------*/

		FileUploadManager.upload(imagePaths, new FileUploadManager.OnImageEndItem() {
			@Override
			public void setImageUrl(List<String> uri) {
				//判断返回数据的合法性
				if (uri!=null&&uri.size()>0){
					UIUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//更新进度条
							pb_comment_progressBar.setVisibility(View.GONE);

							//提示用户
							ToastUtils.showToast("图片上传成功");
						}
					});


					LogUtils.d("上传完成"+uri);
					// The handler also stores the addresses into imageUrlList and keeps them in
					// listPic.
					Message message = Message.obtain();
					message.obj=uri;
					mhandler.sendMessage(message);

					adapter.setImageUrlList(clickPosition, (ArrayList<String>) uri);//更新数据

				}

			}
		});

		try {
			// Only for logging: converts the paths to a JSON array string, and a failure is
			// printed and ignored.
			JSONArray obj = new JSONArray(imagePaths);//检查下字符串
			LogUtils.d("选中图片的路径"+obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The row whose photo grid was tapped last; set in the grid's item click listener and read
	 * when a picker or preview result returns, so results go to that row.
	 */
	private int clickPosition;

	int heightlayoutParams = LinearLayout.LayoutParams.WRAP_CONTENT;
	int widthlayoutParams = LinearLayout.LayoutParams.MATCH_PARENT;
	private boolean isCommit=false;
	List<String> listPic;//返回的图片地址
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there; msg.obj carries
	 * the uploaded image addresses.
	 */
	private Handler mhandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listPic = (List<String>) msg.obj;
			adapter.setImageUrlList(clickPosition, (ArrayList<String>) msg.obj);//更新数据
		}
	};
	/**
	 * Posts the serialized SavaEvaluation. The clickPosition parameter shadows the field, so the
	 * status update removes the row that was submitted even if another row's grid was tapped
	 * since.
	 */
	private void commitData(String data,final int clickPosition){
		//向服务器提交数据
		new MyApiClient().sendComment(data, new Callback<ReturnVo<String>>() {
			@Override
			public void success(ReturnVo<String> returnBack, Response response) {
				// After the comment is accepted, updateEvalStatus sets the order's evaluation status
				// to 1. That step removes the row.
				if (returnBack.getResult().equals("200")){//提交成功
					// The order number is taken from the first remaining row, because
					// updateEvalStatus needs the order and each row carries it.
					String orderNum = orderList.get(0).getOrderNum();
					updateEvalStatus(orderNum,1,clickPosition);
					LogUtils.d("评论修改中");
					ToastUtils.showToast("评论成功!");
				}
				else if (returnBack.getResult().equals("202")){//提交失败
					ToastUtils.showToast("请求失败");
				}
				else if (returnBack.getResult().equals("201")){//错误
					ToastUtils.showToast("无效参数");
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				LogUtils.d("网络连接失败"+ retrofitError.getMessage()+"  "+ retrofitError.getUrl());
			}
		});

	}

	/**
	 * Rows are the order's items. Per-row photos (imageList), uploaded addresses (imageUrlList),
	 * typed text (contentList) and grade (gradeList) are kept here by position, because holders
	 * are recycled and hold no lasting state.
	 */
	class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		Context context;
		List<ArrayList<String>> imageList = new ArrayList<>();
		List<ArrayList<String>> imageUrlList = new ArrayList<>();//网络地址集合
		Map<Integer,String> contentList = new HashMap<>();
		Map<Integer,Integer> gradeList = new HashMap<>();//每行选中的评论等级
		private String depp;
		List<MeOrder.ListBeanX> list;//数据
		GridAdapter gridAdapter;
		/**
		 * One empty photo list and one empty address list are made for each row, so get(pos) is
		 * valid for every row from the start; list is the activity's orderList itself, not a copy.
		 */
		public MyAdapter(Context context, List<MeOrder.ListBeanX> orderList) {
			this.context=context;
			this.list=orderList;
			gridAdaptersList = new ArrayList<>();
			imageList.clear();
			imageUrlList.clear();
			for (int i = 0; i <list.size() ; i++) {
				imageList.add(new ArrayList<String>());
				imageUrlList.add(new ArrayList<String>());


			}


		}
		//更新数据
		public void setImageList(int pos,ArrayList<String> imgList){

			LogUtils.d("照片集合大小"+imgList.size());
            /*---------修改了imageList的数据------*/
			imageList.get(pos).clear();
			// The contents are replaced in place so the row's list object stays the same;
			// notifyItemChanged rebinds the row, and the bind copies this list into the holder's
			// grid list.
			imageList.get(pos).addAll(imgList);
			notifyItemChanged(pos);



		}
		/**
		 * No notify follows, since addresses are not shown; they are read only when the row is
		 * submitted.
		 */
		public void setImageUrlList(int pos,ArrayList<String> imgList){

            /*---------修改了imageUrlList的数据------*/
			imageUrlList.get(pos).clear();
			imageUrlList.get(pos).addAll(imgList);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View viewItem = UIUtils.inflate(R.layout.item_comment_rec);
			return new MyViewHolder(viewItem);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((MyViewHolder)holder).bindData(list.get(position),position,imageList.get(position));
		}

		@Override
		public int getItemCount() {
			return list != null ? list.size() : 0;
		}

		/**
		 * Holds one row's views; bindData reattaches every listener with the current position pon,
		 * since a holder can be bound to different rows in turn.
		 */
		class MyViewHolder extends RecyclerView.ViewHolder {

			ImageView iv_comment;//项目图片
			TextView tv_comment_goodName;//商品名称
			TextView tv_comment_goodattri;//商品属性
			EditText et_comment;//评论输入
			CheckBox cb_comment_commit;//提交
			GridView gridView;//展示已选图片
			CheckBox cb_comment_select;//是否匿名
			RadioGroup rg_comment;//评论类型
			RadioButton cb_comment_selectgood;
			RadioButton cb_comment_mid;
			RadioButton cb_comment_low;

            /*
			 * 评论单个Item开始方法中的组件
			 */
			public MyViewHolder(View itemView) {
				super(itemView);
				iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
				tv_comment_goodName = (TextView) itemView.findViewById(R.id.tv_comment_goodName);
				tv_comment_goodattri = (TextView) itemView.findViewById(R.id.tv_comment_goodattri);
				et_comment = (EditText) itemView.findViewById(R.id.et_comment);
				cb_comment_commit = (CheckBox) itemView.findViewById(R.id.cb_comment_commit);
				gridView = (GridView) itemView.findViewById(R.id.grid_comment_gridView);
				cb_comment_select = (CheckBox) itemView.findViewById(R.id.cb_comment_select);

				rg_comment = (RadioGroup) itemView.findViewById(R.id.ll_comment_goodcomment);
				cb_comment_selectgood = (RadioButton) itemView.findViewById(R.id.cb_comment_selectgood);
				cb_comment_mid = (RadioButton) itemView.findViewById(R.id.cb_comment_mid);
				cb_comment_low = (RadioButton) itemView.findViewById(R.id.cb_comment_low);


				// 列数 = 屏幕宽度 / 屏幕密度，至少3列
				int cols = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
				if (cols < 3) {
					cols = 3;
				}
				gridView.setNumColumns(cols);
			}


			/**
			 * The holder's own copy of the row's photo paths; the grid adapter is built on this
			 * list once, so later binds refill it in place and only notify.
			 */
			private ArrayList<String> strings = new ArrayList<>();
			private TextWatcher textWatcher;//本条目当前行的输入记录

			public void bindData(final MeOrder.ListBeanX listBeanX, final int pon, ArrayList<String> arrayList) {

				strings.clear();
				// Because this is a copy, adding the marker below changes only strings and not the
				// adapter's imageList.
				strings.addAll(arrayList);//刚开始肯定没有图片

				// Typed text is kept in contentList by row position. Without it, a recycled holder
				// would show another row's text. The watcher of the row bound before is removed
				// first, so setting the text does not write it into that row.
				et_comment.removeTextChangedListener(textWatcher);
				et_comment.setText(contentList.get(pon)==null?"":contentList.get(pon));

				GlideUtils.setImageView(listBeanX.getPicUrl(), iv_comment);//图片
				Log.d("TAG", "更新图片拉拉拉+index ="+clickPosition+"\t"+strings.toString());

				tv_comment_goodName.setText(listBeanX.getProductDesc());//商品名称
				List<MeOrder.ListBeanX.ListBean> listAttri = listBeanX.getList();//临时属性集合
				StringBuffer sbf = new StringBuffer();
				// Joins the attribute value names with a trailing space after each, e.g. red and
				// XL give "red XL ".
				for (int j = 0; j <listAttri.size() ; j++) {
					String valueName = listAttri.get(j).getValueName();
					sbf.append(valueName+" ");
				}
				String goodAttri = sbf.toString();
				tv_comment_goodattri.setText(goodAttri);//显示属性集合

				// The listener is attached before the row's grade (good when none was picked) is
				// checked. If that check changes the button's state, the listener runs and records
				// the grade for this row.
				rg_comment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						rgClickListen.onCheckedChanged(group, checkedId);
						gradeList.put(pon, commentGrade);//记录本行的评论等级
					}
				});
				((RadioButton) rg_comment.getChildAt(gradeList.get(pon) == null ? 0 : gradeList.get(pon) - 1)).setChecked(true);


				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The row is recorded before either screen starts so that onActivityResult
						// applies the result to it.
						clickPosition= pon;
						LogUtils.d("当前点击位置"+position);
						String imgs = (String) parent.getItemAtPosition(position);
						// The "000000" marker is the add cell at the end of the list; tapping it
						// opens the picker, and any other cell opens the preview at that index.
						if ("000000".equals(imgs)) {//点击进入图片选择界面
							PhotoPickerIntent intent = new PhotoPickerIntent(CommentActivity.this);
							intent.setSelectModel(SelectModel.MULTI);
							intent.setShowCarema(true); // 是否显示拍照
							intent.setMaxTotal(5); // 最多选择照片数量
							intent.setSelectedPaths(strings); // 已选中的照片地址， 用于回显选中状态
							startActivityForResult(intent, REQUEST_CAMERA_CODE);
						} else {//进入大图预览页面
							PhotoPreviewIntent intent = new PhotoPreviewIntent(CommentActivity.this);
							intent.setCurrentItem(position);
							intent.setPhotoPaths(strings);
							startActivityForResult(intent, REQUEST_PREVIEW_CODE);
						}


					}
				});

				if (strings != null) {//更新适配器
					LogUtils.d("刷新适配器");
					if (!strings.contains("000000"))
						strings.add("000000");
					// The adapter is created only on the holder's first bind; after that strings
					// has been refilled in place, so notifying the existing adapter is enough.
					if (gridView.getAdapter() == null) {
						gridAdapter = new GridAdapter(strings);
						gridView.setAdapter(gridAdapter);
						gridAdapter.notifyDataSetChanged();
					} else {
						((GridAdapter) gridView.getAdapter()).notifyDataSetChanged();
					}

				}

								/*-----------------------点击提交开始上传数据-------------------------*/
				cb_comment_commit.setChecked(false);//复用的条目不带上一行的勾选
				cb_comment_commit.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						// The setChecked(false) reset runs while the previous bind's listener is
						// still attached, so that listener gets false; this return keeps the reset
						// from submitting anything.
						if (!isChecked) return;//取消勾选不提交
						Log.d("TAG", "需要上传的url"+imageUrlList.get(pon).toString());

						//SavaEvaluation  评论信息实例
						SavaEvaluation savaEvaluation = new SavaEvaluation();
						savaEvaluation.setProductNum(listBeanX.getProductNum());//产品编号
						savaEvaluation.setShopID(listBeanX.getShopNum());//门店编号
						// The member number comes from preferences and is 0 when not stored.
						int num=PrefUtils.getInt("MemberNum",0);
						savaEvaluation.setMemberNum(num);//用户编号
						savaEvaluation.setEvaluateContent(et_comment.getText().toString().trim());//评论内容
						savaEvaluation.setEvaluateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));//评论时间
						// The level is the checked button's index plus one, e.g. the middle button
						// gives 2, matching the values kept in gradeList.
						savaEvaluation.setEvaluateLevel(rg_comment.indexOfChild(rg_comment.findViewById(rg_comment.getCheckedRadioButtonId())) + 1);//本条目选中的评论等级
						savaEvaluation.setIsAnonymous(cb_comment_select.isChecked());//是否匿名
						List<SavaEvaluation.ListBean> l =new ArrayList<>();
						// Only uploaded addresses are sent; a photo whose upload has not returned
						// adds nothing.
						for (int i=0;i<imageUrlList.get(pon).size();i++){
							SavaEvaluation.ListBean listBean = new SavaEvaluation.ListBean();
							listBean.setPicUrl(imageUrlList.get(pon).get(i));//网络图片url
							l.add(listBean);//保存当前评论图片url网络路径
						}
						savaEvaluation.setList(l);
						//1构建请求数据
						commitData(GsonUtils.mGson.toJson(savaEvaluation),pon);
					}
				});
				/*--------------------输入文字记录----------------------------*/
				et_comment.addTextChangedListener(textWatcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Stores the trimmed text on every change, under the row that was bound
						// when the watcher was added.
						contentList.put(pon, s.toString().trim());//记录输入的信息
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			}
		}
		//RadioGroup 选择器点击事件处理
		private RadioGroup.OnCheckedChangeListener rgClickListen= new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb_good= (RadioButton) group.getChildAt(0);
				RadioButton rb_mid= (RadioButton) group.getChildAt(1);
				RadioButton rb_low= (RadioButton) group.getChildAt(2);
				switch (checkedId) {

					case R.id.cb_comment_selectgood://点击了好评
						LogUtils.d("点击了  cb_comment_selectgood");
						rb_good.setTextColor(getResources().getColor(R.color.red));
						rb_mid.setTextColor(getResources().getColor(R.color.black));
						rb_low.setTextColor(getResources().getColor(R.color.black));
						commentGrade=1;

						break;
					case R.id.cb_comment_mid:
						LogUtils.d("点击了  cb_comment_mid");
						rb_good.setTextColor(getResources().getColor(R.color.black));
						rb_mid.setTextColor(getResources().getColor(R.color.red));
						rb_low.setTextColor(getResources().getColor(R.color.black));
						commentGrade=2;
						break;
					case R.id.cb_comment_low:
						LogUtils.d("点击了  cb_comment_low");
						rb_good.setTextColor(getResources().getColor(R.color.black));
						rb_mid.setTextColor(getResources().getColor(R.color.black));
						rb_low.setTextColor(getResources().getColor(R.color.red));
						commentGrade=3;
						break;

				}

			}
		};
	}
	/**
	 * The last grade chosen in any row; it is only meaningful between rgClickListen setting it and
	 * the row listener copying it into gradeList.
	 */
	private int commentGrade;
}
