package com.lidong.photopicker;

/** Stand-in for the photo picker library's com.lidong.photopicker.SelectModel; the stand-in picker is always multiple choice. */
public enum SelectModel {
    MULTI
}
