/*
 * Reports whether the active network is connected, using the application context's
 * ConnectivityManager. If there is no service or no active network, it returns false.
 */
package com.rallerex.hihx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetCheckUtils {

    /**
     * 网络是否可用
     */
    public static boolean checkNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
