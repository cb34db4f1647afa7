/*
 * Uploads local image files to a remote endpoint as multipart form posts and reports the
 * server-side paths through an OnImageEndItem callback. Each method first builds a map of file
 * bodies keyed by index. It then sends one asynchronous OkHttp request per map entry. Each JSON
 * reply is parsed into Code, and its Data value is collected into a list shared by all of that
 * call's callbacks. Both methods return before any request finishes, so results arrive only
 * through the callback.
 */
package com.rallerex.hihx.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 上传图片的帮助类
 */
public class FileUploadManager {

	/**
	 * The upload address can be overridden through the "hihx.upload.url" system property;
	 * otherwise the built-in default address is used.
	 */
	private static final String url = System.getProperty("hihx.upload.url", "http://upload.example/DataApi/UploadPic?appsecret=YOUR_APP_SECRET");

	/**
	 * 上传图片
	 * @param imagePath
	 * @param onEnd
	 */
	public static void upload(final List<String> imagePath, final OnImageEndItem onEnd) {
		ToastUtils.showToast("正在上传请稍后");
		final List<String> netPaths = new ArrayList<>();
		final Map<String, RequestBody> photos = new HashMap<>();


		if (imagePath.size() > 0) {
			// The loop stops at size-1, so only that many files get a body; for three paths, only
			// indexes 0 and 1 are added.
			for (int i = 0; i < imagePath.size()-1; i++) {
				photos.put("photos" + i + "\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePath.get(i))));
			}
		}

		// One request is sent per map entry, so the count here follows the map, not the path list.
		// Each entry is found again by rebuilding the same key text from the index.
		for (int j = 0; j < photos.size(); j++) {
			MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
			multipartBuilder.addFormDataPart("image\"; filename=\"" + imagePath.get(j), imagePath.get(j),
					photos.get("photos" + j + "\"; filename=\"icon.png"));

			LogUtils.d("上传的图片路径" + imagePath.get(j));
			RequestBody requestBody = multipartBuilder.build();


			// A fresh client is built for each file, with 10-second write and connect timeouts.
			OkHttpClient mOkHttpClient = new OkHttpClient();
			mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
			mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);


			Request request = new Request.Builder()
					.url(url)
					.post(requestBody)
					.build();

			mOkHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					// A failure is only logged, so onEnd is not called for that file, and the
					// completion count below can never be reached.
					LogUtils.d("失败详情" + request.url() + " " + e.getMessage() + " " + e.getCause());
				}

				@Override
				public void onResponse(Response response) throws IOException {
					int code = response.code();
					// The response body can be read only once, so it is kept in a local string for
					// both the parse and the log.
					String body = response.body().string();
					if (!StringUtils.isEmpty(body)) {
						//解析json
						Code reply=GsonUtils.mGson.fromJson(body,Code.class);
						netPaths.add(reply.Data);
 						// The callback fires once the number of replies equals size-1, which is
 						// the number of files sent; for three paths, it fires after the second
 						// reply. Replies can complete in any order, so netPaths follows completion
 						// order rather than input order.
 						if (imagePath.size() - 1 == netPaths.size()) {
							onEnd.setImageUrl(netPaths);
						}
					}

					LogUtils.d("上传成功!\t" + code + "\t路径" + body + "\timageSize" + imagePath.size() + "\tnetPaths" + netPaths.size());
				}
			});
		}
	}

	/**
	 * 上传个人头像
	 * @param imagePath
	 * @param onEnd
	 */
	public static void upHead(final List<String> imagePath, final OnImageEndItem onEnd) {
		ToastUtils.showToast("正在上传请稍后");
		// The member number is read from preferences with a default of 0. It is appended to the
		// URL as a raw args text such as {MemberID:0}.
		int memberNum= PrefUtils.getInt("MemberNum", 0);
		String memberId=String.valueOf(memberNum);
		String	urlHead = System.getProperty("hihx.upload.head.url", "http://upload.example/DataApi/UploadHeadLibrary?appsecret=YOUR_APP_SECRET") + "&args={MemberID:"+memberId+"}";
		final List<String> netPaths = new ArrayList<>();
		final Map<String, RequestBody> photos = new HashMap<>();


		if (imagePath.size() > 0) {
			// Unlike upload, every path gets a body here.
			for (int i = 0; i < imagePath.size(); i++) {
				photos.put("photos" + i + "\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePath.get(i))));
			}
		}

		for (int j = 0; j < photos.size(); j++) {
			MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
			multipartBuilder.addFormDataPart("image\"; filename=\"" + imagePath.get(j), imagePath.get(j),
					photos.get("photos" + j + "\"; filename=\"icon.png"));

			LogUtils.d("上传的图片路径" + imagePath.get(j));
			RequestBody requestBody = multipartBuilder.build();


			OkHttpClient mOkHttpClient = new OkHttpClient();
			// Head uploads use longer 30-second write and connect timeouts.
			mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
			mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);


			Request request = new Request.Builder()
					.url(urlHead)
					.post(requestBody)
					.build();

			mOkHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtils.d("失败详情" + request.url() + " " + e.getMessage() + " " + e.getCause());
				}

				@Override
				public void onResponse(Response response) throws IOException {
					int code = response.code();
					String body = response.body().string();
					if (!StringUtils.isEmpty(body)) {
						//解析json 成对象
						Code reply = GsonUtils.mGson.fromJson(body, Code.class);
						netPaths.add(reply.Data);
						// onEnd runs after every successful reply and receives the list as it has
						// grown so far.
						onEnd.setImageUrl(netPaths);
					}
					LogUtils.d("上传成功!\t" + code + "\t路径" + body + "\timageSize" + imagePath.size() + "\tnetPaths" + netPaths.size());
				}
			});
		}
	}

	public interface OnImageEndItem {
		public void setImageUrl(List<String> netPaths);
	}

	/**
	 * Gson fills these fields by matching their names to the JSON keys "Data" and "Result".
	 */
	public static class Code {
		String Data;
		String Result ;
	}
}
