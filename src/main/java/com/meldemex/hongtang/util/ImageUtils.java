package com.meldemex.hongtang.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /**
     * 圆形头像
     */
    public static void setCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }
}
