/*
 * Lets the user replace their profile picture with a camera shot or a gallery pick. Both the
 * on-screen buttons and the bottom popup menu call openCamera or openPhotoAlbum, which check
 * runtime permissions on API 23 and up and that external storage is mounted before launching an
 * intent. onActivityResult dispatches on the request code: a picked or captured image becomes a
 * Bitmap and goes to ClipPhotoActivity. The cropped file path that comes back is uploaded, and on
 * a non-empty reply the first returned URL is stored under "headUrl" and the screen closes.
 */
package com.rallerex.hihx.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.suo.image.ScaleView;
import com.rallerex.hihx.R;
import com.rallerex.hihx.inter.CameraMenuInterfaces;
import com.rallerex.hihx.utils.FileUploadManager;
import com.rallerex.hihx.utils.ImageUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyHeadPhotosActivity extends AppCompatActivity implements CameraMenuInterfaces{
    /**
     * Used twice: as the file name, under the external storage root, that the camera writes the
     * full photo to, and as the extra key the crop result's path is read from in onActivityResult.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    /**
     * Set only at the end of onCreate and read only by amendHead, so the popup cannot be built
     * before onCreate has finished.
     */
    LayoutInflater inflater;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOther;
    private ScaleView ivPhoto;
    private TextView tv_remain_photo;
    private TextView tv_remain_selectPhoto;
    /**
     * Request codes shared by startActivityForResult, requestPermissions and the switch in
     * onActivityResult; each case is matched by value, so the five values must stay distinct.
     */
    private final int OPEN_SD_PERMISSIONS = 100;
    private final int REQUEST_CODE_GET_CONTENT = 101;
    private final int REQUEST_CODE_CAMERA = 102;
    private final int OPEN_CAMERA =103;
    private final int CROP_RESULT_CODE = 104;
    //"android.permission.WRITE_EXTERNAL_STORAGE"需要两个地方申请权限
    private ProgressBar pb_amendhead_progressBar;
    //弹出窗宽度,高度
    int heightlayoutParams=ViewGroup.LayoutParams.WRAP_CONTENT;// 菜单高度
    int widthlayoutParams=ViewGroup.LayoutParams.MATCH_PARENT;// 菜单宽度
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_head_photo);
        UIUtils.removeStatus(this);
        // initView must run first because initListener and setViewInitShow both use the views it
        // looks up.
        initView();
        initListener();
        setViewInitShow();
        inflater=LayoutInflater.from(this);

    }

    public void initView(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOther = (TextView) findViewById(R.id.tvOther);
        ivPhoto = (ScaleView) findViewById(R.id.ivPhoto);//默认的头像
        tv_remain_photo = (TextView) findViewById(R.id.tv_remain_photo);
        tv_remain_selectPhoto = (TextView) findViewById(R.id.tv_remain_selectPhoto);
        pb_amendhead_progressBar = (ProgressBar) findViewById(R.id.pb_amendhead_progressBar);
    }
    private void setViewInitShow() {
        tvTitle.setText(getResources().getString(R.string.personal_head));
        // setBackground needs API 16; on older devices tvOther keeps the background from its
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//API16以上
            tvOther.setBackground(getResources().getDrawable(R.mipmap.imgmore));
        }
    }

    public void initListener(){
        tv_remain_photo.setOnClickListener(clickListener);
        tv_remain_selectPhoto.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);
        tvOther.setOnClickListener(clickListener);
        // tvOther is attached to clickListener but hidden, and its branch there only logs.
        tvOther.setVisibility(View.INVISIBLE);
    }

    /**
     * One listener serves all four header and button views, dispatching on the view id; as a field
     * initializer it already exists when initListener attaches it in onCreate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_remain_photo:
                    openCamera();
                    break;
                case R.id.tv_remain_selectPhoto:
                    openPhotoAlbum();
                    break;
                case R.id.ivBack://返回
                    MyHeadPhotosActivity.this.finish();
                    LogUtils.d("头像设置界面点击==》返回");
                    break;
                case R.id.tvOther:
                    LogUtils.d("头像设置界面点击==》设置");
                    break;
            }
        }
    };


    /**
     * Builds a new focusable PopupWindow on each call and shows it at the bottom of the
     * ll_client_main view; cancel dismisses it, and the two other entries go through amendListener
     * to the same camera and album paths as the main buttons.
     */
    public void amendHead(){
        View amendHead=inflater.inflate(R.layout.popwin_amendhead,null);
        TextView tv_amend_photo=(TextView) amendHead.findViewById(R.id.tv_amend_photo);
        TextView tv_amend_selectPhoto=(TextView) amendHead.findViewById(R.id.tv_amend_selectPhoto);
        TextView tv_amend_cancel=(TextView) amendHead.findViewById(R.id.tv_amend_cancel);

        final PopupWindow popw=new PopupWindow(amendHead, widthlayoutParams,heightlayoutParams, true);//创建弹窗
        // A background drawable is set so that, with outside touch enabled, tapping outside the
        // popup dismisses it on older platform versions too.
        ColorDrawable dw=new ColorDrawable(getResources().getColor(R.color.blue));
        popw.setBackgroundDrawable(dw);
        popw.setWidth(widthlayoutParams);
        popw.setHeight(heightlayoutParams);
        popw.setFocusable(true);//设置可以获得焦点
        popw.setTouchable(true);//PUPW可点击
        popw.setOutsideTouchable(true);//设置PUPW外部触摸事件
        popw.setAnimationStyle(R.style.AnimationProduct);//设置pupw弹入入弹出动画
        popw.showAtLocation((View) findViewById(R.id.ll_client_main), Gravity.BOTTOM, 0, 0);//设置pubw显示的位置在底部
        tv_amend_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popw.dismiss();
            }
        });
        tv_amend_selectPhoto.setOnClickListener(amendListener);
        tv_amend_photo.setOnClickListener(amendListener);
    }
    private View.OnClickListener amendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_amend_photo:
                    openCamera();
                    break;
                case R.id.tv_amend_selectPhoto:
                    openPhotoAlbum();
                    break;
            }
        }
    };

    @Override
    public void openPhotoAlbum(){
        // From API 23 permissions are granted at run time; without write access this call only
        // requests it and shows a toast, and the picker is not opened in the same call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(isPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                startPhotoIntent();
            }else{
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},OPEN_SD_PERMISSIONS);
                ToastUtils.showToast(R.string.please_make_sure_open_the_sd_card_access);
            }
        }else{
            startPhotoIntent();
        }
    }
    /**
     * Returns true only when the permission is currently granted to this activity.
     */
    public boolean isPermission(String mPermission) {
        int permissionState = ContextCompat.checkSelfPermission(this, mPermission);
        if(permissionState == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }
    private void startPhotoIntent(){
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            // ACTION_PICK with an image type lets the user choose one image; its content URI comes
            // back in data.getData() under REQUEST_CODE_GET_CONTENT.
            Intent imgContentIntent = new Intent(Intent.ACTION_PICK,null);
            imgContentIntent.setType("image/*");
            startActivityForResult(imgContentIntent, REQUEST_CODE_GET_CONTENT);
        }else{
            ToastUtils.showToast(R.string.could_not_find_outside_storage_devices);
        }
    }

    @Override
    public void openCamera(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are required because the camera app is asked to write the full
            // photo to a file on external storage.
            if (isPermission(Manifest.permission.CAMERA)&&isPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                startCameraIntent();
            }else{
                ToastUtils.showToast(R.string.permiss_sd);
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},OPEN_CAMERA);//2个子权限的话，在这里拉起，然进行判断
            }
        }else{
            startCameraIntent();
        }
    }
    private void startCameraIntent(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The full-size picture is written to this file, and the file branch of the
            // REQUEST_CODE_CAMERA case reads it back from the same path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH)));
            startActivityForResult(intent, REQUEST_CODE_CAMERA); // 采用ForResult打开
        }else{
            ToastUtils.showToast(R.string.could_not_find_outside_storage_devices);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Created fresh on every result; only the crop case fills it, with a single path.
        List<String> imgList = new ArrayList<>();
        // Only successful results are handled; a cancelled pick, capture or crop falls to the else
        // branch, which toasts only for the two permission codes.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case OPEN_SD_PERMISSIONS :
                    openPhotoAlbum();//重新开相册获取图片
                    break;
                case REQUEST_CODE_GET_CONTENT:
                    //选择相册之后的处理
                    try {
                        Bitmap bitmap = ImageUtils.getBitmapFromUri(MyHeadPhotosActivity.this, data.getData());
                        startCropImageActivity(bitmap);//发送到裁剪界面
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                    break;
                case REQUEST_CODE_CAMERA://点击拍照返回对象
                    // If the camera app returned a small inline bitmap under "data", that
                    // thumbnail is cropped directly; otherwise the full photo is read from the
                    // temp file.
                    if(data != null && data.hasExtra("data")){
                        if(data.hasExtra("data")){//小图
                            Bitmap thumbnail = data.getParcelableExtra("data");
                            startCropImageActivity(thumbnail);//发送到裁剪界面
                        }
                    }else{
                        // The target size is the current laid-out size of the photo view.
                        int targetWidth = ivPhoto.getWidth();
                        int targetHeight = ivPhoto.getHeight();
                        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                        // First pass reads only the image size into outWidth and outHeight without
                        // allocating pixels.
                        bmpFactoryOptions.inJustDecodeBounds = true;
                        Uri imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),TMP_PATH));
                        BitmapFactory.decodeFile(imgUri.getPath(),bmpFactoryOptions);
                        int photoWidth = bmpFactoryOptions.outWidth;
                        int photoHeight = bmpFactoryOptions.outHeight;
                        // Integer ratios, taking the smaller so neither side drops below the
                        // target: a 4000x3000 photo for a 1000x800 view gives min(4, 3) = 3, which
                        // the decoder rounds down to the power of two 2, yielding 2000x1500.
                        int scaleFactor = Math.min(photoWidth/targetWidth,photoHeight/targetHeight);
                        // Second pass decodes the pixels at the reduced size.
                        bmpFactoryOptions.inJustDecodeBounds = false;
                        bmpFactoryOptions.inSampleSize = scaleFactor;
                        Bitmap bitmap = BitmapFactory.decodeFile(imgUri.getPath(),bmpFactoryOptions);
                        startCropImageActivity(bitmap);//发送到裁剪界面
                    }
                    break;
                case OPEN_CAMERA:
                    openCamera();
                    break;
                case CROP_RESULT_CODE://裁剪完成返回
                        // The progress bar stays visible until the upload callback hides it.
                        pb_amendhead_progressBar.setVisibility(View.VISIBLE);
                        String path = data.getStringExtra(TMP_PATH);
                        LogUtils.d("头像存储路径"+path);
                        imgList.add(path);
                        // The upload runs asynchronously; its success branch posts the toast, the
                        // hiding of the progress bar and finish through UIUtils.runOnUiThread.
                        FileUploadManager.upHead(imgList, new FileUploadManager.OnImageEndItem() {

                            @Override
                            public void setImageUrl(List<String> uri) {
                                if (uri != null && uri.size() > 0) {
                                    UIUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast("头像修改成功");
                                            pb_amendhead_progressBar.setVisibility(View.GONE);
                                            MyHeadPhotosActivity.this.finish();
                                        }
                                    });
                                    // Only the first returned URL is kept; it is written outside
                                    // the posted Runnable, so it may be stored before or after the
                                    // screen closes.
                                    String headStr = uri.get(0);
                                    PrefUtils.putString("headUrl",headStr);

                                } else {
                                    LogUtils.d("上传的路径错误");
                                    // On an empty or null reply the progress bar is hidden and the
                                    // screen stays open.
                                    pb_amendhead_progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        // The cropped local file is shown at once, without waiting for the upload.
                        Bitmap photo = BitmapFactory.decodeFile(path);
                        ivPhoto.setImageBitmap(photo);
                    break;
            }
        }else{
            // Non-OK results: both permission request codes show the storage access toast, all
            // others are ignored.
            switch (requestCode){
                case OPEN_SD_PERMISSIONS:
                case OPEN_CAMERA:
                    ToastUtils.showToast(R.string.please_make_sure_open_the_sd_card_access);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 跳转到裁剪界面
     * @param mBitmap
     */
    private void startCropImageActivity(Bitmap mBitmap){
        // CROP_RESULT_CODE is the request code answered by the crop case in onActivityResult.
        ClipPhotoActivity.startActivity(this,mBitmap,CROP_RESULT_CODE);
    }
}
