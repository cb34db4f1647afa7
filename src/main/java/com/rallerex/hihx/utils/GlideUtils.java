/*
 * Loads images from a URL into an ImageView with Glide, using the app context from UIUtils. Every
 * method shows a placeholder while loading and on error. Some methods also change the image's
 * shape: one applies GlideRoundTransform, and two decode to a Bitmap that is center-cropped and
 * then drawn as a circle.
 */
package com.rallerex.hihx.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.rallerex.hihx.R;

public class GlideUtils {


	/**
	 * 最普通的加载方式
	 * @param url
	 * @param imageView
	 */
	public static void setImageView(String url,ImageView imageView){
		Glide.with(UIUtils.getContext())//上下文
				.load(url)//加载图片

				.placeholder(R.drawable.ic_zanweitu)//站位图片
				.error(R.drawable.ic_zanweitu)//报错图片
				.into(imageView);
	}


	/**
	 * 加载指定的图片，进行圆形处理
	 * @param url
	 * @param imageView
	 */
	public static void setRoundImageView(String url,ImageView imageView){
		// Same as setImageView, except the loaded image first passes through GlideRoundTransform.
		Glide.with(UIUtils.getContext())
				.load( url)
				.placeholder(R.drawable.ic_zanweitu)
				.error(R.drawable.ic_zanweitu)
						.transform(new GlideRoundTransform(UIUtils.getContext()))
				.into(imageView);
	}

	/**
	 * 加载指定的图片进行圆形处理
	 * @param url
	 * @param imageView
	 */
	public static void setCenterImageView(String url,ImageView imageView){

		// asBitmap is needed so that the custom target below receives a Bitmap it can wrap.
		// centerCrop fills the view before the circle is applied.
		Glide.with(UIUtils.getContext())

				.load(url)
				.asBitmap()
				.centerCrop()
				.placeholder(R.drawable.ic_zanweitu)

				.error(R.drawable.ic_zanweitu)

				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						// The image is wrapped in a RoundedBitmapDrawable marked circular, which
						// draws it clipped to a circle instead of placing the raw bitmap in the
						// view.
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(UIUtils.getContext().getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});

	}

	/**
	 * 加载中心用户头像
	 */
	public static void setCenterClient(String url,ImageView imageView){
		// Same circular loading as setCenterImageView, but it uses the default avatar resource as
		// the placeholder and error image.
		Glide.with(UIUtils.getContext())

				.load(url)
				.asBitmap()
				.centerCrop()
				.placeholder(R.mipmap.touxiang)

				.error(R.mipmap.touxiang)

				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(UIUtils.getContext().getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});
	}
}
