/*
 * Hosts the four bottom tabs: a ViewPager of Home, Market, Cart and Mine fragments kept in step
 * with a RadioGroup. Each checked button sets the page and the visible parts of the title bar, and
 * each selected page checks its button. Another screen can choose the tab for the next resume
 * through newIntent and the static sIntent. Each resume refreshes the cart count and registers a
 * connectivity receiver that calls MineFragment.connectSucc when the network returns after a loss.
 * getLocation turns the last network fix into a city name, and back must be pressed twice within
 * two seconds to quit.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.MyViewPagterAdapter;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.ui.fragment.HomeFragment;
import com.rallerex.hihx.ui.fragment.MarketFragment;
import com.rallerex.hihx.ui.fragment.MineFragment;
import com.rallerex.hihx.ui.fragment.ShoppingCartFragment;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 until then.
     */
    private long mExitTime;
    private MyBroadcastReceiver myReceiver;
    private static final String INTENT_KEY = "MainActivity";
    /**
     * Static and shared by all instances. newIntent sets it, onResume reads the requested tab, and
     * onPause clears it, so a request applies to one resume only.
     */
    private static Intent sIntent;
    /**
     * 直接外部传值启动的Intent
     *
     * @param activity
     * @param args     传值信息
     * @return
     */
    public static Intent newIntent(Activity activity, String args) {

        // Each call replaces the shared sIntent, so only the latest request is applied.
        sIntent = new Intent(activity, MainActivity.class);
        sIntent.putExtra(INTENT_KEY, args);
        return sIntent;
    }

    /**
     * Binding happens before initData and initListeners, which both use the bound pager and radio
     * group.
     */
    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_main);
        ButterKnife.bind(this, view);
        initData();
        initListeners();
        return view;
    }

    @Override
    protected void onResume() {

        if (MainActivity.sIntent != null) {
            // Tab selection is skipped while the views are not bound; otherwise "product" opens
            // tab 2 (cart), "Home" opens tab 0, and any other value leaves the tab as it is.
            if (mViewPager != null && mRadioGroup != null) {
                String args = MainActivity.sIntent.getStringExtra(INTENT_KEY);
                if ("product".equals(args)) {
                    mViewPager.setCurrentItem(2);
                    ((RadioButton) mRadioGroup.getChildAt(2)).setChecked(true);
                } else if ("Home".equals(args)) {
                    mViewPager.setCurrentItem(0);
                    ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
                }
            }
        }
        //设置购物车数量
        setShoppingCartNum();
        registerBroadcastReceiver();
        super.onResume();
    }

    /**
     * onResume()生命周期结束后销毁Intent
     */
    @Override
    protected void onPause() {
        sIntent = null;
        super.onPause();
    }

    public void performClickShopCar(){
        // Clicking the third button checks it, and onCheckedChanged then moves the pager to the
        // cart page.
        mRadioGroup.getChildAt(2).performClick();
    }

    private void initListeners() {
        mViewPager.setOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);

        et_bs_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FragmentFactoryActivity.newIntent(MainActivity.this, 207));
            }
        });

        fl_bs_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message button opens its screen only for a logged-in user; otherwise the
                // login screen opens.
                if (PrefUtils.getBoolean("isLogin", false)) {
                    startActivity(FragmentFactoryActivity.newIntent(MainActivity.this, 208));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }

            }
        });

    }

    private void initData() {
        // List order sets page indexes 0 to 3, which must match the radio button order used by
        // getChildAt and onPageSelected.
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new HomeFragment());
        fragments.add(new MarketFragment());
        fragments.add(new ShoppingCartFragment());

        fragments.add(new MineFragment());
        // A limit of 3 with four pages keeps every other fragment alive beside the current one, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MyViewPagterAdapter(getSupportFragmentManager(), fragments));
        // The checked-change listener is not attached yet (initListeners runs after this), so this
        // check does not run onCheckedChanged and the title bar keeps its initial state.
        mViewPager.setCurrentItem(0);
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case moves the pager and sets which title-bar parts show; radio_mine hides the
        // whole title bar and leaves the other parts as they were.
        switch (checkedId) {
            case R.id.radio_home:
                mViewPager.setCurrentItem(0);
                rl_title.setVisibility(View.VISIBLE);
                tv_bs_location.setVisibility(View.GONE);
                fl_bs_message.setVisibility(View.VISIBLE);
                et_bs_search.setVisibility(View.VISIBLE);
                tv_bs_return.setVisibility(View.GONE);
                tv_bs_news_details_title.setVisibility(View.GONE);
                break;
            case R.id.radio_market:
                mViewPager.setCurrentItem(1);
                tv_bs_news_details_title.setVisibility(View.GONE);
                tv_bs_location.setVisibility(View.GONE);
                tv_bs_return.setVisibility(View.GONE);
                rl_title.setVisibility(View.VISIBLE);
                fl_bs_message.setVisibility(View.GONE);
                et_bs_search.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_shoppingcart:
                mViewPager.setCurrentItem(2);

                rl_title.setVisibility(View.VISIBLE);
                tv_bs_news_details_title.setVisibility(View.VISIBLE);
                // The cart count is read from preferences again every time the cart tab is chosen.
                setShoppingCartNum();
                tv_bs_return.setVisibility(View.GONE);
                tv_bs_location.setVisibility(View.GONE);
                fl_bs_message.setVisibility(View.GONE);
                et_bs_search.setVisibility(View.GONE);


                break;
            case R.id.radio_mine:
                mViewPager.setCurrentItem(3);
                rl_title.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the buttons in step with swipes; check runs onCheckedChanged, which sets the same
        // page again and updates the title bar.
        switch (position) {
            case 0:
                mRadioGroup.check(R.id.radio_home);
                break;
            case 1:
                mRadioGroup.check(R.id.radio_market);
                break;
            case 2:
                mRadioGroup.check(R.id.radio_shoppingcart);

                break;
            case 3:

                mRadioGroup.check(R.id.radio_mine);

                break;

            default:
                break;
        }
    }

    /**
     * geocoder is created in getCNBylocation and used by updateWithNewLocation, so getCNBylocation
     * must run before any lookup.
     */
    private static Geocoder geocoder;
    /**
     * Static, so the last non-empty city survives across instances; empty lookups never overwrite
     * it.
     */
    private static String cityName;

    public void getLocation() {
        getCNBylocation(getApplicationContext());
        // The city is shown only once one has been found; with no result yet the label keeps its
        // old text.
        if (cityName != null) {
            tv_bs_location.setText(cityName);
            String cityname = PrefUtils.getString("locationcity", cityName);
            Log.d("TAG", "获取的地理位置+++++++++++++++" + cityName);
        }
    }

    /**
     * 根据最后已知的网络定位获取城市名
     *
     * @param context
     */
    private static void getCNBylocation(final Context context) {
        geocoder = new Geocoder(context);
        //获取地理位置管理器
        LocationManager locationManager;
        String serviceName = Context.LOCATION_SERVICE;
        //获取定位服务
        locationManager = (LocationManager) context.getSystemService(serviceName);
        //通过网络得到定位信息
        String provider = LocationManager.NETWORK_PROVIDER;
        // 获得经纬度
        Criteria criteria = new Criteria();
        //精确度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否要求海拔
        criteria.setAltitudeRequired(false);
        // 是否要求方位
        criteria.setBearingRequired(false);
        // 是否允许支付费用
        criteria.setCostAllowed(false);
        //耗电量（低）
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        try {
            //获取最后的定位信息，如果是第一次打开，一般为空，（异常：location permission）
            Location location = locationManager.getLastKnownLocation(provider);
            String queriedName = updateWithNewLocation(location);
            if (queriedName != null && queriedName.length() != 0) {
                cityName = queriedName;
            }
            // Removing the listener stops any updates sent to it; the method itself only reads the
            // last known fix.
            locationManager.removeUpdates(locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same rule as getCNBylocation: an empty lookup result keeps the previous cityName.
     */
    private static final LocationListener locationListener = new LocationListener() {
        String tempCityName;

        @Override
        public void onLocationChanged(Location location) {
            tempCityName = updateWithNewLocation(location);
            //取出位置信息有长度
            if (tempCityName != null && tempCityName.length() != 0) {
                cityName = tempCityName;
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
            tempCityName = updateWithNewLocation(null);
            //取出位置信息有长度
            if (tempCityName != null && tempCityName.length() != 0) {
                cityName = tempCityName;
            }
        }

    };

    /**
     * 获取城市方法
     *
     * @return 城市信息
     */
    private static String updateWithNewLocation(Location location) {
        String mcityName = "";
        double lat = 0.0;
        double lng = 0.0;
        List<Address> addList = null;
        if (location != null) {
            //获取该地点的经纬度
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            System.out.println(UIUtils.getString(R.string.main_text_not_location));
        }
        // getFromLocation is asked for at most one Address; an IOException from the geocoder
        // leaves addList null and the result empty.
        try {
            //将给定的经纬度解析得到我们想要的地址信息
            addList = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addList != null && addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {
                Address add = addList.get(i);
                // Localities are concatenated, though with a maximum of one result there is at
                // most one.
                mcityName += add.getLocality();//获取城市名
            }
        }
        //去掉最后一个字符
        if (mcityName.length() != 0) {
            // Drops the final character: a locality "ABC" returns as "AB".
            mcityName = mcityName.substring(0, mcityName.length() - 1);
        }
        return mcityName;
    }

    /***
     * 设置购物车数量
     */
    public void setShoppingCartNum() {
        // Reads the stored count, 0 if unset, which gives for example 购物车(0).
        int num = PrefUtils.getInt("shopping_cart_number", 0);
        tv_bs_news_details_title.setText("购物车" + "(" + num + ")");

    }

    /**
     * 标记消息按钮
     *
     * @param isNew 是否有新消息
     */
    public void setMessageIsNew(boolean isNew) {
        // GONE rather than INVISIBLE means the badge takes no space when there is nothing new.
        iv_is_new_message.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    //网络连接
    public void registerBroadcastReceiver() {
        // Registered once, on the first resume; onDestroy unregisters it.
        if (myReceiver != null) {
            return;
        }
        //注册广播接收者
        //1.实例化广播监听者
        myReceiver = new MyBroadcastReceiver();
        //2.实例化过滤器并且设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        //wifi连接
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//监听wifi
        //网络连接状态发生改变
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//监听手机自带网络状态
        //3.注册广播
        this.registerReceiver(myReceiver, intentFilter);
    }


    //1.定义内部的广播接收者
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //2.获取广播的状态
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //管理网络连接的类
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkMobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo networkInfoWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                //移动网络或wifi已连接
                if ((networkMobile != null && networkMobile.isConnected())
                        || (networkInfoWifi != null && networkInfoWifi.isConnected())) {
                    // isFirstCome starts false, so the first connected broadcast does nothing;
                    // after a disconnect sets it true, the next connection calls connectSucc once
                    // and clears it. Example: off, on, on calls connectSucc only on the first on.
                    if (isFirstCome) {
                        LogUtils.d("网络状态发生改变");
                        //把mfragmenst拿出来
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        // getFragments can give null, hence the check; only MineFragment instances
                        // are notified.
                        if (fragments != null) {
                            for (int i = 0; i < fragments.size(); i++) {
                                Fragment fragment = fragments.get(i);
                                if (fragment instanceof MineFragment) {
                                    ((MineFragment) fragment).connectSucc();
                                    isFirstCome = false;
                                }
                            }
                        }
                    }
                } else {
                    //网络状态
                    LogUtils.d("网络状态");
                    isFirstCome = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and clears the receiver, so a later register call creates a fresh one.
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            LogUtils.d("MainActivity被销毁");
            myReceiver = null;
        }
    }

    /**
     * Shared with the receiver; false until the network is seen disconnected.
     */
    private boolean isFirstCome;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 ignores the auto-repeat events from holding the key, so only a
        // separate press counts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用程序
     */
    public void exit() {
        // Example: a press at 10000 ms shows the toast and stores the time; a second press at
        // 11500 ms is within 2000 ms, so the activity finishes and System.exit(0) ends the
        // process. mExitTime starts at 0, so the first press always shows the toast.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出" + UIUtils.getString(R.string.app_name),
                    Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        } else {
            finish();
            System.exit(0);
        }
    }
}
