/*
 * Guide pager that shows three full-screen images with a row of grey dots and a red dot that
 * slides between them as the user swipes. setCreateView hides the title bar and binds the views.
 * initViews then builds the pages and dots through initData before setting the adapter, and
 * measures the dot spacing once layout is done. The start button appears only on the last page; it
 * opens MainActivity and finishes this activity.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.ImageViewPagerAdapter;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.utils.UIUtils;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp_splash_content)
    ViewPager mViewPager;

    @BindView(R.id.ll_point_group)
    LinearLayout llPointGroup;

    @BindView(R.id.view_red_point)
    View viewRedPoint;

    @BindView(R.id.tv_splash_start)
    Button btnStart;

    private ArrayList<ImageView> mImageList;
    /**
     * Stays 0 until the global layout callback runs, so any scrolling before then keeps the red
     * dot at margin 0.
     */
    private int mPointWidth;// 灰色点之间的距离

    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_guide);
        rl_title.setVisibility(View.GONE);
        // Binding has to happen before initViews, which uses the bound pager, dot group, red dot
        // and button.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 初始化控件相关
     */
    private void initViews() {
        // 初始化界面
        btnStart.setOnClickListener(this);
        // Must come before setAdapter, because the adapter is built from mImageList, which
        // initData creates.
        initData();
        mViewPager.setAdapter(new ImageViewPagerAdapter(mImageList));
        //计算两个原点间的距离
        viewRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 此时完成了layout操作， 可以获取宽高
                viewRedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Spacing is the left-edge difference of the first two dots, which needs at least
                // two children; initData adds one per image, three here.
                mPointWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();
                System.out.println("间距: " + mPointWidth);
            }
        });

        // 监听页面滑动事件
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //两点间移动的距离 = 间距 * position + 间距 * 位置偏移百分比
                int leftMargin = (int) (mPointWidth * (position + positionOffset));
                //获取当前小红点的布局参数
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();
                lp.leftMargin = leftMargin;
                //重新设置小红点布局参数
                viewRedPoint.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // With three images, only position 2 shows the button; every other page hides it
                // again, including when swiping back.
                if (position == mImageList.size() - 1) {// 是否是最后一个页面
                    btnStart.setVisibility(View.VISIBLE);
                } else { // 其他页面
                    btnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The length of this array sets both the number of pages and the number of dots, so adding
        // an image adds both.
        int imageResIDs[] = {R.drawable.splash1,
                R.drawable.splash2,
                R.drawable.splash3};
        mImageList = new ArrayList<>();
        for (int i = 0; i < imageResIDs.length; i++) {
            ImageView image = new ImageView(this);
            // 设置图片解码选项
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves memory for
            // these full-screen images but drops alpha.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图 565代表对应三原色占的位数
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // 获取资源图片
            InputStream is = getResources().openRawResource(
                    imageResIDs[i]);
            Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
            BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
            image.setBackgroundDrawable(bd);

            mImageList.add(image);

            //初始化小点
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_guide_point_default);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(10), UIUtils.dip2px(10));//后两个参数分别为宽和高
            // Only dots after the first get a left margin, so the gaps between neighbours stay
            // even and the first dot lines up with the group's edge.
            if (i != 0) {
                params.leftMargin = UIUtils.dip2px(10);//设置间隔
            }
            point.setLayoutParams(params);

            llPointGroup.addView(point);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The start button is the only view registered with this listener.
            case R.id.tv_splash_start:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
