/*
 * Single no-argument callback reporting that an image was touched.
 */
package com.rallerex.hihx.widget;

public interface OnImageTouchedListener {

    void onImageTouched();

}
