package com.meldemex.hongtang.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 安装包下载进度
 */
public class DownloadApkProgressDialog extends ProgressDialog {

    public DownloadApkProgressDialog(Activity activity) {
        super(activity);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setCancelable(false);
    }
}
