/*
 * Downloads an image from a URL with Glide as a Bitmap, then writes it as a full-quality JPEG
 * under a "bz" folder in the app's external pictures directory. It also registers the file with
 * the system gallery and requests a media scan. Results come back through Callback: the saved path
 * on success, or a message on error. saveImage can also be called directly with an existing
 * bitmap.
 */
package com.meldemex.hongtang.newactivity.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldemex.hongtang.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    //方式一 直接下载图片保存
    public static void saveImageToGallery(final Context context, String imageUrl, final String fileName, final Callback callback) {
        // Loading is asynchronous; saveImage runs only once Glide delivers the decoded bitmap to
        // onResourceReady.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveImage(context, resource,  fileName,callback);
                    }
                });
    }


    //方式二 // 把从网络获取的图片保存到本地相册
    /**
     * @param context     上下文
     * @param bmp         图片
     * @param callback    回调
     */
    public static void saveImage(Context context, Bitmap bmp, String fileName, Callback callback) {
        // When external storage is not mounted, nothing is written: the user sees a toast and
        // onError receives the same text.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bz");
            if (!appDir.exists()) {
                // mkdir creates only this last folder; its parent comes from getExternalFilesDir.
                appDir.mkdir();
            }
            // 文件名取当前时间戳，不使用传入的 fileName
            String imageName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, imageName);
            // Try-with-resources closes the stream even when compressing fails; quality 100 is the
            // highest JPEG setting.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
                // Returning here keeps a failed write from reaching the gallery insert or
                // onSuccess.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
                return;
            }
            // 把文件插入到系统图库
            try {
                // insertImage adds the image to the system gallery under the title imageName.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), imageName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());

                return;
            }
            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // The path reported is the file in the app folder.
            callback.onSuccess(file.getAbsolutePath().toString());

        } else {
            ToastUtils.showToastLong(context, "保存失败,没有读写sd卡权限");
            callback.onError("保存失败,没有读写sd卡权限");
        }
    }


    public interface Callback {
        void onSuccess(String path);

        void onError(String msg);
    }
}
