/*
 * Crops an avatar image. The caller hands over a Bitmap through the static startActivity, which
 * stores it in a static field rather than the Intent and opens this screen for a result. onCreate
 * shows the bitmap in ClipImageLayout. Tapping the submit text clips the image, writes it as JPEG
 * to a file under the external cache directory named after the stored account, and returns that
 * path with RESULT_OK under the extra key "clip_temp.jpg". The back view finishes without setting
 * a result.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipPhotoActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvOther;
    private TextView tvTitle;

    /**
     * Static, so it outlives any single launch; it is set before startActivityForResult so
     * onCreate finds it, and it stays referenced until the next call replaces it.
     */
    private static Bitmap mBitmap;
    private ClipImageLayout mClipImageLayout;

    public static void startActivity(Activity context, Bitmap bitmap, int requestCode) {
        Intent intent = new Intent(context, ClipPhotoActivity.class);
        mBitmap = bitmap;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_photo);
        UIUtils.removeStatus(this);

        // Without a bitmap there is nothing to crop, so the screen asks to close.
        if (mBitmap == null) {
            finish();
        }

        initView();
        initListener();
        setViewInfoShow();


    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOther = (TextView) findViewById(R.id.tvOther);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
    }

    public void initListener() {
        ivBack.setOnClickListener(clicklistener);
        tvOther.setOnClickListener(clicklistener);
    }

    /**
     * Both handled views reach the finish call after the switch; only the submit view sets a
     * result first.
     */
    private View.OnClickListener clicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvOther: {
                    Bitmap bitmap = mClipImageLayout.clip();
                    // The name is built from the external cache directory string, then the account
                    // saved in preferences, then ".png".
                    String path = getExternalCacheDir() + PrefUtils.getString("account","") +".png";

                    saveBitmap(bitmap, path);

                    Intent data = new Intent();
                    data.putExtra("clip_temp.jpg", path);
                    setResult(RESULT_OK, data);
                    break;
                }
            }
            ClipPhotoActivity.this.finish();
        }
    };

    private void setViewInfoShow() {
        mClipImageLayout.setImageBitmap(mBitmap);
        tvTitle.setText(getResources().getString(R.string.head_interception));
        tvOther.setText(getResources().getString(R.string.submit));
    }

    /**
     * 将裁剪的图片保存
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
            fOut.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
