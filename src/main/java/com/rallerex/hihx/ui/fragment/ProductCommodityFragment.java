/*
 * Shows one product inside the product details screen: a picture pager with a page counter, title,
 * prices, origin, postage, monthly sales, a default option string, a delivery address and up to
 * three reviews. onCreateView reads the Goods object that newInstance stored, fills the views and
 * queries the server for the favourite state. It also schedules a delayed message that copies
 * reviews from the static list ProductCommentFragment.itData. The favourite toggle, option chooser
 * and address picker check the "isLogin" preference and open the login screen otherwise.
 * isCollection carries the favourite state from the query to later clicks, and isOpenAddress makes
 * onResume reload the address only after the picker was opened.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.ImageViewPagerAdapter;
import com.rallerex.hihx.adapter.MyEvaluationRvAdapter;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Address;
import com.rallerex.hihx.javabean.Evaluation;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.MeCollect;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.ui.activity.ShowImageViewActivity;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductCommodityFragment extends BaseFragment {
	@BindView(R.id.fl_verpger)
	FrameLayout         fl_verpger;
	@BindView(R.id.vp_product_images) ViewPager  mViewPager;
	@BindView(R.id.tv_product_images_index) TextView tv_product_images_index;
	@BindView(R.id.tv_product_details_title) TextView tv_product_details_title;
	@BindView(R.id.tv_product_details_price) TextView tv_product_details_price;
	@BindView(R.id.tv_product_details_sale_price) TextView tv_product_details_sale_price;
	@BindView(R.id.tv_product_details_location) TextView tv_product_details_location;
	@BindView(R.id.tv_product_choice) TextView tv_product_choice;
	@BindView(R.id.tv_product_location) TextView tv_product_location;
	@BindView(R.id.tv_product_details_collection) TextView tv_product_details_collection;
	@BindView(R.id.tv_product_details_eva_num) TextView tv_product_details_eva_num;
	@BindView(R.id.tv_product_isbaoyou) TextView tv_product_isbaoyou;
	@BindView(R.id.tv_product_xiaoliang) TextView tv_product_xiaoliang;
	@BindView(R.id.rv_product_details_evaluation) RecyclerView mRecyclerView;
	@BindView(R.id.progressBar) ProgressBar             mProgressBar;
	/**
	 * Bundle key holding the whole serialized Goods object, not only an id; newInstance writes it
	 * and onCreateView reads it back.
	 */
	private static final String KEY_P_ID = "key_p_id";
	/**
	 * One page per product picture, or a single placeholder page; its size is the denominator of
	 * the page counter.
	 */
	private ArrayList<ImageView> mImageList;
	private Goods   mProduct;

	public static ProductCommodityFragment newInstance(Goods product) {
		Bundle args = new Bundle();
		args.putSerializable(KEY_P_ID, product);
		ProductCommodityFragment fragment = new ProductCommodityFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
							Bundle savedInstanceState) {
		View view = UIUtils.inflate(R.layout.fragment_product_details);
		ButterKnife.bind(this, view);
		// refreshUI dereferences mProduct throughout, so it is skipped when the argument is
		// missing.
		mProduct = (Goods) getArguments().getSerializable(KEY_P_ID);
		if(mProduct != null)
			refreshUI();
		// The empty message only triggers mHandler after 500 ms; if itData is still null at that
		// moment the review list stays empty and nothing retries.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(), 500);
		initViewPagerListener();
		isCollection();
		return view;
	}

	/**
	 *监听viewpager的滑动
	 */
	private void initViewPagerListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so selecting the first of four pages shows "1/4".
				tv_product_images_index.setText(position + 1 + "/" + mImageList.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void refreshUI() {
		initImageList();
		UIUtils.setViewHeight(fl_verpger, 1.0f);
		mViewPager.setAdapter(new ImageViewPagerAdapter(mImageList));
		// The pager starts on its first page; with no pictures the placeholder makes this "1/1".
		tv_product_images_index.setText(1 + "/" + mImageList.size());
		tv_product_details_title.setText(mProduct.getProductName() == null ? "" : mProduct.getProductName());
		// Concatenating a double gives "0.0", so a zero market price is written out as a literal
		// "0" instead.
		tv_product_details_price.setText(mProduct.getPrice() == 0.0 ? "市场价:\u00A5 0" : "市场价:\u00A5 " + mProduct
				.getPrice());
		tv_product_details_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中画线
		tv_product_details_sale_price.setText("\u00A5 " + mProduct.getSalePrice());
		tv_product_details_eva_num.setText("商品评论(" + mProduct.getEvaluateCount() + ")");
		String province = mProduct.getProvinceContent() == null ? "" : mProduct.getProvinceContent();
		String city = mProduct.getCityContent() == null ? "" : mProduct.getCityContent();
		tv_product_details_location.setText(province + city);
		tv_product_isbaoyou.setText(mProduct.isFreeMail() ? "包邮" : "不包邮");
		String sales = mProduct.getSales() == 0 ? "0笔" : mProduct.getSales() + "笔";
		tv_product_xiaoliang.setText("月销" + sales);
		setProductChoice();
		getAddress();
	}

	private void initImageList() {
		// URLs are gathered before any placeholder is added, so for a product without pictures
		// urlList stays empty and tapping the placeholder opens nothing.
		List<Goods.PicList> picLists = mProduct.getPiclist();
		final ArrayList<String> urlList = new ArrayList<>();
		for(int j = 0; j < picLists.size(); j++) {
			urlList.add(picLists.get(j).getPicUrl());
		}
		mImageList = new ArrayList<>();
		// Adds an empty PicList to the product's own list so the pager always has at least one
		// page; this changes mProduct itself.
		if(picLists.size() < 1) {
			picLists.add(new Goods.PicList());
		}
		for (int i = 0; i < picLists.size(); i++) {
			ImageView image = new ImageView(getActivity());

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			GlideUtils.setImageView(picLists.get(i).getPicUrl(), image);
			// The final copy lets the listener open the full-screen viewer at this page's picture.
			final int index = i;
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(urlList.size() >= 1){
						startActivity(ShowImageViewActivity.newIntent(getActivity(), urlList, index));
					}
				}
			});
			mImageList.add(image);
		}
	}

	@OnClick(R.id.ll_product_choice)
	void onClickProductChoice() {
		if(PrefUtils.getBoolean("isLogin", false)){
			// Assumes the host activity is ProductDetailsActivity, which shows the option popup.
			ProductDetailsActivity activity = (ProductDetailsActivity) getActivity();
			activity.showPopChoice();
		}else{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}

	}

	@OnClick(R.id.tv_product_details_collection)
	void onClickCollection() {
		if(PrefUtils.getBoolean("isLogin", false)) {
			// Until the isCollection() query answers, the flag is false, so an early click tries
			// to add the favourite.
			if(!isCollection){
				addCollection();
			}else{
				removeCollection();
			}
		}else{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	private void removeCollection() {
		mProgressBar.setVisibility(View.VISIBLE);
		new MyApiClient()
				.collectRemove(PrefUtils.getInt("MemberNum", 6), mProduct.getProductNum(), 1,
						new Callback<ReturnVo<String>>() {
							@Override
							public void success(ReturnVo<String> stringReturnVo, Response response) {
								// Only result "200" flips the state and resets the icon to the
								// unfilled heart; any other result keeps the state and shows a
								// network error. The progress bar is hidden in every path.
								if(stringReturnVo.getResult() != null && stringReturnVo.getResult()
										.equals("200")) {
									//取消收藏成功
									ToastUtils.showToast("取消收藏!");
									isCollection = false;
									mProgressBar.setVisibility(View.GONE);
									tv_product_details_collection.setCompoundDrawables(null, getDrawables(R
											.drawable.xin), null, null);
								}else if(stringReturnVo.getMessage() != null){
									ToastUtils.showNetError();
								}else{
									ToastUtils.showNetError();
								}
								mProgressBar.setVisibility(View.GONE);
							}

							@Override
							public void failure(RetrofitError error) {
								ToastUtils.showNetError();
								mProgressBar.setVisibility(View.GONE);
							}
						});
	}

	private void addCollection() {
		mProgressBar.setVisibility(View.VISIBLE);
		new MyApiClient()
				.savaCollect(PrefUtils.getInt("MemberNum", 6), mProduct.getProductNum(), 1,
						new Callback<ReturnVo<String>>() {
							@Override
							public void success(ReturnVo<String> stringReturnVo, Response response) {
								// Mirrors removeCollection: only "200" marks the product as a
								// favourite and shows the filled icon.
								if(stringReturnVo.getResult() != null && stringReturnVo.getResult()
										.equals("200")) {
									//收藏成功
									ToastUtils.showToast("收藏成功!");
									isCollection = true;
									mProgressBar.setVisibility(View.GONE);
									tv_product_details_collection.setCompoundDrawables(null, getDrawables(R
											.drawable.shoucang1), null, null);
								}else if(stringReturnVo.getMessage() != null){
									ToastUtils.showNetError();
								}else{
									ToastUtils.showNetError();
								}
								mProgressBar.setVisibility(View.GONE);
							}

							@Override
							public void failure(RetrofitError error) {
								ToastUtils.showNetError();
								mProgressBar.setVisibility(View.GONE);
							}
						});
	}

	/**
	 * 商品是否被收藏
	 */
	private void isCollection() {
		// Logged-out users always see the product as not a favourite, without a server call.
		if(!PrefUtils.getBoolean("isLogin", false)){
			isCollection = false;
			tv_product_details_collection.setCompoundDrawables(null, getDrawables(R.drawable
					.xin), null, null);
		}else{
			// The filter string has the form ",ProductID:<number>". A "200" reply is treated as a
			// favourite and "209" as not one; any other reply or a failure leaves the flag and
			// icon unchanged.
			String product = ",ProductID:" + mProduct.getProductNum();
			new MyApiClient()
					.meSave(PrefUtils.getInt("MemberNum", 6), 0, 3, product,
							new Callback<ReturnVo<List<MeCollect>>>() {
								@Override
								public void success(ReturnVo<List<MeCollect>> listReturnVo, Response response) {
									if(listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")){
										isCollection = true;
										tv_product_details_collection.setCompoundDrawables(null, getDrawables
												(R.drawable.shoucang1), null, null);
									}else if(listReturnVo.getResult() != null && listReturnVo.getResult().equals
											("209")){
										isCollection = false;
										tv_product_details_collection.setCompoundDrawables(null, getDrawables
												(R.drawable.xin), null, null);
									}

								}

								@Override
								public void failure(RetrofitError error) {
									LogUtils.d(error.getMessage());
								}
							});
		}

	}

	/**
	 * setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
	 * minimum size; without bounds the icon would not appear.
	 */
	public Drawable getDrawables(int id) {
		//将图片缩放到合适大小，并且设置给TextView
		Drawable img = UIUtils.getDrawable(id);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		return img;
	}

	@OnClick(R.id.tv_prifuct_see_more)
	void onClickSeeMore() {
		ProductDetailsActivity activity = (ProductDetailsActivity) getActivity();
		// Switches the host activity's pager to its third page.
		activity.getViewPager().setCurrentItem(2);
	}

	@OnClick(R.id.ll_product_location)
	void onClickLocation() {
		if(PrefUtils.getBoolean("isLogin", false)){
			// Stores a marker equal to the key itself; initShippingAddress treats that value as
			// "nothing picked", so only a real address saved by the picker replaces it.
			PrefUtils.putString("address_temporary_default", "address_temporary_default");
			startActivity(FragmentFactoryActivity.newIntent(getActivity(), 11));
			// Makes the next onResume refresh the address line once.
			isOpenAddress = true;
		}else{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}

	}

	public void setProductChoice(String choice) {
		Log.i("TAG", "客户选择的属性" + choice);
		tv_product_choice.setText(choice);
	}

	private void setProductChoice() {
		// Takes the first value of each option group. For example, groups whose first values are
		// "Red" and "L" give "Red+L+1pcs"; groups with no values are skipped, and no groups give
		// "1pcs".
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < mProduct.getList().size(); i++) {
			if(mProduct.getList().get(i).getList().size() > 0){
				sb.append(mProduct.getList().get(i).getList().get(0).getValueName()).append("+");
			}
		}
		sb.append("1pcs");
		setProductChoice(sb.toString());
	}

	private boolean isOpenAddress;
	private boolean isCollection;
	/**
	 * 延迟显示前几条商品评论
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (ProductCommentFragment.itData != null) {
				Log.d("TAG", ProductCommentFragment.itData.toString());
				mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
				List<Evaluation> list = new ArrayList<Evaluation>();
				// Shows at most the first three reviews, so five reviews give a list of three and
				// two reviews are shown whole.
				if (ProductCommentFragment.itData != null && ProductCommentFragment.itData.size() > 3) {
					list.addAll(ProductCommentFragment.itData.subList(0, 3));
				} else {
					list.addAll(ProductCommentFragment.itData);
				}
				mRecyclerView.setAdapter(new MyEvaluationRvAdapter(getActivity(),
						list,
						false));
			}

		}
	};

	/**
	 * 获取用户设置的默认地址
	 */
	private void getAddress() {
		// A saved default address is shown as remark followed directly by the shipping address,
		// and the temporary marker is removed; otherwise the stored located city is shown.
		String string = PrefUtils.getString("address_default", "");
		if(!StringUtils.isEmpty(string)){
			Address mAddress = GsonUtils.mGson.fromJson(string, Address.class);
			String add = mAddress.getShippingAddress();
			tv_product_location.setText(mAddress.getRemark()+add);
			PrefUtils.removeKey("address_temporary_default");
		}else{
			tv_product_location.setText(PrefUtils.getString("locationcity", "深圳"));
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs on first display, but the flag is false then, so the text refreshUI
		// set stays.
		if(isOpenAddress){
			initShippingAddress();
		}
	}

	/**
	 * 地址栏数据显示
	 */
	private void initShippingAddress() {
		// Cleared first so later resumes without a new picker visit keep the current text.
		isOpenAddress = false;
		// Priority: an address chosen in the picker, then the saved default address, then the
		// located city.
		String string = PrefUtils.getString("address_temporary_default", "");
		if(!StringUtils.isEmpty(string) && !"address_temporary_default".equals(string)){
			Log.d("TAG", "地址数据1" + string);
			setAddress(string);
		}else{
			string = PrefUtils.getString("address_default", "");
			if(!StringUtils.isEmpty(string)){
				Log.d("TAG", "地址数据2" + string);
				setAddress(string);
			}else{
				tv_product_location.setText(PrefUtils.getString("locationcity", "深圳"));
			}

		}
	}

	private void setAddress(String address) {
		// Repeats the marker check so the method guards itself. A null shipping address is shown
		// as empty, and remark and address are joined by one space.
		if(!StringUtils.isEmpty(address) && !"address_temporary_default".equals(address)){
				Address mAddress = GsonUtils.mGson.fromJson(address, Address.class);
				String shippingText = mAddress.getShippingAddress() == null ? "" : mAddress
						.getShippingAddress().toString();
				String location = mAddress.getRemark();
				tv_product_location.setText(location+" "+shippingText);
		}else{
			ToastUtils.showToast("你还没有设置收货地址!");
			tv_product_location.setText(PrefUtils.getString("locationcity", "深圳"));
		}
	}
}
