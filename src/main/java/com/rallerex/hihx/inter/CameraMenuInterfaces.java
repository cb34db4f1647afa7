/*
 * Callback contract letting a menu ask for a camera shot or an album pick.
 */
package com.rallerex.hihx.inter;

public interface CameraMenuInterfaces {

    // 拍照
    void openCamera();
    // 打开相册
    void openPhotoAlbum();
}
