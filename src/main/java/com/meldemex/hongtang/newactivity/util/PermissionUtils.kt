package com.meldemex.hongtang.newactivity.util

import android.app.Activity
import android.os.Build

object PermissionUtils {

    //    内存卡相关权限
    // Storage Permissions
    private val PERMISSIONS_STORAGE = arrayOf<String>(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    // camera Permissions
    private val PERMISSIONS_CAMERA = arrayOf("android.permission.CAMERA")


    //	 检查所有权限，没有权限的则请求
    /*
     *  Checks all the storage permission. If not all permission are present, requests them.
     *
     * @param activity The activity where the request is called from.
     */
    fun requestStoragePermission(activity: Activity, requestCode: Int): Boolean {
        // Check if we have write and read permission
        if (Build.VERSION.SDK_INT >= 23) {
            val permission1 = activity.checkSelfPermission(PERMISSIONS_STORAGE[1])
            val permission2 = activity.checkSelfPermission(PERMISSIONS_STORAGE[0])

            if (permission1 != 0 || permission2 != 0) {
                // We don't have permission so prompt the user
                activity.requestPermissions(PERMISSIONS_STORAGE, requestCode)
                return false
            }
        }
        return true
    }


    // 检查相机权限，没有则请求
    /*
     *  Checks the camera permission. If it is not present, requests it.
     *
     * @param activity The activity where the request is called from.
     */
    fun requestCameraPermission(activity: Activity, requestCode: Int): Boolean {
        // Check if we have camera permission
        if (Build.VERSION.SDK_INT >= 23) {
            val permission = activity.checkSelfPermission(PERMISSIONS_CAMERA[0])
            if (permission != 0) {
                // We don't have permission so prompt the user
                activity.requestPermissions(PERMISSIONS_CAMERA, requestCode)
                return false
            }
        }
        return true

    }
}
