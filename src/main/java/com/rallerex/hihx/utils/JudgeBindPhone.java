/*
 * Checks account state kept in preferences or in a Person object: whether a phone number is bound,
 * whether a login password exists, and whether a pay password is missing. getBindState shows a
 * prompt whose positive button sets a global flag and then opens the phone-editing screen.
 */
package com.rallerex.hihx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.dialog.DialogUtils;

/**
 * 判断绑定信息
 */
public class JudgeBindPhone {


	public static boolean isBindPhone(){
		String phone = PrefUtils.getString("phone", "");
	   // Empty or unset both count as not bound, because the stored value defaults to an empty
	   // string.
	   return  !TextUtils.isEmpty(phone);

	}

	public static void getBindState(final Context context){

		DialogUtils dialogUtils = new DialogUtils(context, "请先绑定手机号", null, new DialogUtils.DialogListener() {
			@Override
			public void setPositiveButton(DialogInterface dialogInterface, int i) {
				// The global flag is set before the activity starts, so it is already in place
				// when AmendTelActivty launches.
				GlobalConstants.AMENDPHONE=true;
				context.startActivity(new Intent(context, AmendTelActivty.class));
			}

			@Override
			public void setNegativeButton(DialogInterface dialogInterface, int i) {
			}

			@Override
			public void setOnDismissListener(DialogInterface dialogInterface) {

			}
		});

		// The style is applied before the dialog is shown.
		dialogUtils.showDialogStyle();
		dialogUtils.showDialog();
	}

	/**
	 * 登录数据中的密码不为空时返回true
	 * @return
	 */
	public static boolean hasPassword(Person data){
		data.getQQAccount();
		data.getWXAccount();
		String password = data.getPassword();
		// A null or empty password returns false.
		return !StringUtils.isEmpty(password);
	}

	
	/**
	 * 判断是否设置了支付密码
	 * @return
	 */
	public static boolean judgeHavePayPass() {
		//判断是否设置了- 支付密码 , 若没有设置放回true,
		String payPass = PrefUtils.getString("payPass", "");
		return StringUtils.isEmpty(payPass);

	}
}
