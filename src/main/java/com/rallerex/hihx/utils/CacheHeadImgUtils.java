/*
 * Loads a user's avatar bitmap from a PNG file named after the user in the app's external cache
 * directory. When that file is missing, it uses the bundled default avatar resource instead.
 * getHeadImg then rounds the corners through ImageUtils, while getHeadImgRectangular returns the
 * bitmap unchanged. Both methods build the path the same way, so they read the same file for a
 * given user name.
 */
package com.rallerex.hihx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.rallerex.hihx.R;

import java.io.File;

public class CacheHeadImgUtils {
	private Context mContext;
	public CacheHeadImgUtils(Context context) {
		mContext=context;
	}

	public Bitmap getHeadImg(String userName){
		String imgPath=mContext.getExternalCacheDir()+userName+".png";
		Bitmap bitmap;
		File file=new File(imgPath);
		if(file.exists()){
			bitmap=BitmapFactory.decodeFile(imgPath);
		}else {
			// The cast requires the default resource to load as a BitmapDrawable; any other
			// drawable type would throw ClassCastException here.
			BitmapDrawable  drawable=(BitmapDrawable)ContextCompat.getDrawable(mContext,R.mipmap.touxiang);
			bitmap=drawable.getBitmap();
		}
		//圆角处理
		bitmap=ImageUtils.toRoundCorner(bitmap,mContext);
		return bitmap;
	}

	public Bitmap getHeadImgRectangular(String userName){
		String imgPath=mContext.getExternalCacheDir()+userName+".png";
		Bitmap bitmap;
		File file=new File(imgPath);
		if(file.exists()){
			bitmap=BitmapFactory.decodeFile(imgPath);
		}else {
			BitmapDrawable  drawable=(BitmapDrawable)ContextCompat.getDrawable(mContext,R.mipmap.touxiang);
			bitmap=drawable.getBitmap();
		}
		return bitmap;
	}
}
