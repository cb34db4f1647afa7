/*
 * Shows short toasts through one shared Toast instance. It is created on first use and then reused
 * by replacing its text, so repeated calls update one toast instead of building new ones.
 */
package com.rallerex.hihx.utils;

import android.widget.Toast;

import com.rallerex.hihx.R;

public class ToastUtils {
	private static Toast toast;

	public static void showToast(String text) {

		if (toast == null) {
			toast = Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();

	}
	public static void showToast(int StringID) {

		if (toast == null) {
			toast = Toast.makeText(UIUtils.getContext(), StringID, Toast.LENGTH_SHORT);
		}
		toast.setText(StringID);
		toast.show();

	}

	public static void showNetError() {
		// Shows the network-error string resource through the shared toast.
		showToast(R.string.net_error);
	}
	
}
