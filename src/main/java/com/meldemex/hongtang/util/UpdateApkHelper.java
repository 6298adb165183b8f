/*
 * Checks a server-supplied version string against the built-in "3.3.9" and, when it is newer,
 * shows an update dialog whose confirm button opens the download URL with ACTION_VIEW. A second
 * path downloads the APK itself: downloadAPK queues a DownloadManager job, a handler polls it
 * every 100 ms to drive a progress dialog, and on success launches the package installer and wipes
 * the app's local data. A broadcast receiver registered at the same time posts a tap-to-install
 * notification when the system reports the download complete. The singleton's fields (activity,
 * task id, file name, DownloadManager) are shared by all these steps, so checkVersion must run
 * first to set mActivity, and downloadAPK must run before any polling or status check.
 */
package com.meldemex.hongtang.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.CleanUtils;
import com.orhanobut.logger.Logger;
import com.meldemex.hongtang.R;
import com.meldemex.hongtang.newactivity.AboutUsActivity;
import com.meldemex.hongtang.utils.Constants;
import com.meldemex.hongtang.utils.LocalDataConfigImpl;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance holds per-download state in plain fields, so a later checkVersion or
 * downloadAPK call overwrites the activity and task id used by any earlier one.
 */
public class UpdateApkHelper {
    private static UpdateApkHelper instance = null;

    private UpdateApkHelper() {
    }

    /**
     * Lazily builds the single instance; the outer check skips locking once it exists, and the
     * inner check stops two threads that both passed the outer check from each constructing one.
     */
    public static UpdateApkHelper getInstance() {
        if (null == instance) {
            synchronized (UpdateApkHelper.class) {
                if (instance == null) {
                    instance = new UpdateApkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Created on the first poll tick and reused by every later tick.
     */
    private DownloadApkProgressDialog downloadApkProgressDialog;
    /**
     * Fixed file name under the public Downloads folder; the handler and checkDownloadStatus
     * rebuild the full path from it, so it must match the destination set in downloadAPK.
     */
    private String apkName;
    /**
     * Set by checkVersion; dialogs, toasts, system-service lookups and installer launches all go
     * through it.
     */
    private Activity mActivity;
    /**
     * Id returned by DownloadManager.enqueue, used by every status query.
     */
    private long mTaskId;
    private DownloadManager downloadManager;
    /**
     * The no-argument Handler binds to the looper of the thread that first builds the singleton,
     * so the poll ticks and their dialog updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 111 is the poll tick: each tick reads progress and status, then reschedules
            // itself in 100 ms while the job is running, paused or pending, and stops rescheduling
            // on success or failure.
            if(msg.what==111){
                // Array layout is [bytes downloaded, total bytes, status], as filled by
                // getBytesAndStatus.
                int[] bytesAndStatus = getBytesAndStatus(mTaskId);
                Logger.e(bytesAndStatus[0]+"已经下载文件大小,"+bytesAndStatus[1]+"下载文件的总大小,"+bytesAndStatus[2]+"下载状态,");
                if (bytesAndStatus[2]==DownloadManager.STATUS_RUNNING){
                    handler.sendEmptyMessageDelayed(111, 100);
                }else if (bytesAndStatus[2]==DownloadManager.STATUS_SUCCESSFUL){
                    // Drops any tick still queued so no further polling happens after completion.
                    handler.removeMessages(111);
                    if (downloadApkProgressDialog != null) {
                        downloadApkProgressDialog.dismiss();
                    }
                    // Rebuilds the same Downloads/apkName path that downloadAPK gave
                    // DownloadManager as the destination.
                    String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String filepath = file + File.separator + apkName;
                    File apkFile = new File(filepath);
                    if (apkFile.exists()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        } else {
                            Uri apkUri = getUriForFile(mActivity, apkFile,intent);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        }
                        mActivity.startActivity(intent);
                        Log.e("","-----------------------清除数据-----------------");
                        // Runs only after the installer activity has been started, and wipes
                        // caches, preferences, files, databases and the local config store.
                        clearAllData();
                    }
                }else if (bytesAndStatus[2]==DownloadManager.STATUS_FAILED){
                    handler.removeMessages(111);
                    if (downloadApkProgressDialog != null) {
                        downloadApkProgressDialog.dismiss();
                    }
                    ToastUtils.showToastLong(mActivity,"检查更新失败");
                }else if (bytesAndStatus[2]==DownloadManager.STATUS_PAUSED){
                    handler.sendEmptyMessageDelayed(111, 100);
                }else if (bytesAndStatus[2]==DownloadManager.STATUS_PENDING){
                    handler.sendEmptyMessageDelayed(111, 100);
                }
                // On the first tick the dialog is null, so it is created and shown here; later
                // ticks skip this and only update the bar below.
                if (downloadApkProgressDialog == null) {
                    downloadApkProgressDialog = new DownloadApkProgressDialog(mActivity);
                    downloadApkProgressDialog.setMessage("正在下载...");
                    downloadApkProgressDialog.setCanceledOnTouchOutside(false);
                    downloadApkProgressDialog.show();
                }
                // Before a row for the task exists these are the -1 defaults from
                // getBytesAndStatus.
                downloadApkProgressDialog.setMax(bytesAndStatus[1]);
                downloadApkProgressDialog.setProgress(bytesAndStatus[0]);
            }

        }
    };

    /**
     * Order matters: mTaskId and downloadManager must be set before the first tick is sent,
     * because the tick queries by that id at once.
     */
    private void downloadAPK(String apkUrl, String versionName) {
        this.apkName = "红糖免费短剧.apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        //设置是否允许漫游状态下下载
        request.setAllowedOverRoaming(false);
        //设置通知栏标题
        request.setTitle("红糖免费短剧");
        // MIME type comes from the URL's file extension; MimeTypeMap gives null when it has no
        // entry for it.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // Destination is Downloads/apkName, the path the handler and checkDownloadStatus later
        // rebuild.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + apkName);
        //获取DownloadManager 实例,并将下载任务添加到downloadManager
        downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        mTaskId = downloadManager.enqueue(request);

        // A new receiver is registered on the activity for every call, listening for any
        // DOWNLOAD_COMPLETE broadcast; it filters to this task only through checkDownloadStatus
        // querying mTaskId.
        Broad broad = new Broad();
        //注册下载广播,监听是否下载完成
        mActivity.registerReceiver(broad, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Sends the first tick immediately; later ticks are scheduled by the handler itself.
        handler.sendEmptyMessage(111);
    }

    /**
     * Picks the largest unit whose value exceeds 1 and prints two decimals; e.g. 1572864 bytes
     * gives 1536 KB and 1.5 MB, so "1.50 MB", while exactly 1024 bytes gives kiloByte 1.0, which
     * is not above 1, so "1024.00 B".
     */
    private static String formatSize(long size) {

        double kiloByte = size / 1024.0;

        double megaByte = kiloByte / 1024.0;
        double gigaByte = megaByte / 1024.0;
        double teraByte = gigaByte / 1024.0;

        DecimalFormat df = new DecimalFormat("0.00");

        if (teraByte > 1) {
            return df.format(teraByte).concat(" TB");

        }
        if (gigaByte > 1) {
            return df.format(gigaByte).concat(" GB");
        }
        if (megaByte > 1) {
            return df.format(megaByte).concat(" MB");
        }
        if (kiloByte > 1) {
            return df.format(kiloByte).concat(" KB");
        } else {
            return df.format(size).concat(" B");
        }

    }

    private int[] getBytesAndStatus(long downloadId) {
        // Defaults stay in place when no row matches the id; a status of 0 equals none of the
        // DownloadManager status constants, so none of the handler's status branches reschedule a
        // tick.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * 检查下载状态
     */
    private void checkDownloadStatus(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Logger.e(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Logger.e(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Logger.e(">>>正在下载");
                    break;
                // On success rebuilds the Downloads/apkName path and posts the tap-to-install
                // notification; setNotification does nothing if that file is absent.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.e(">>>下载完成");
                    String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String filepath = file + File.separator + apkName;
                    //下载完成后发出点击安装的通知
                    setNotification(new File(filepath), context);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Logger.e(">>>下载失败");
                    break;
            }
        }
    }

    public void checkVersion(Activity mActivity, String versionname, String url) {
        this.mActivity = mActivity;
        // With no network the user gets a toast and no version check runs.
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.showToastLong(mActivity, "网络无链接请检查网络");
            return;
        }
        new Thread() {
            public void run() {
                // The background thread only hands the work straight to the UI thread, so the
                // comparison and the dialog both run on the main thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkUpdate(versionname)) {
                            showUpdateApk(versionname, url);
                        } else {
                            // The "already latest" toast is shown only when called from
                            // AboutUsActivity; other screens stay silent.
                            if (mActivity instanceof AboutUsActivity) {
                                ToastUtils.showToastLong(mActivity, "当前是最新版本");
                            }
                        }
                    }

                });
            }
        }.start();


    }

    private void showUpdateApk(String versionname, String url) {
        String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String filepath = file + File.separator + "红糖免费短剧.apk";
        new File(filepath);
        // The dialog is built and shown by ready with the URL and new version name.
        ready(url,versionname);
    }

    /**
     * Shows a dialog that an outside touch cannot dismiss, with "3.3.9 -> new version" text and
     * confirm and cancel buttons.
     */
    private void ready(String apkUrl,String versionname) {
        try {
            final View view_download = View.inflate(mActivity, R.layout.layout_update_apk, null);
            final Dialog dialog = new Dialog(mActivity, R.style.BaseDialogTheme);
            dialog.setContentView(view_download);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            TextView tvContent = view_download.findViewById(R.id.tvContent_updateApkDialog);
            TextView tvConfirm = view_download.findViewById(R.id.tvConfirm_updateApkDialog);
            TextView tvCancel = view_download.findViewById(R.id.tvCancel_updateApkDialog);
            tvContent.setText("3.3.9" +"  ->  " + versionname);
            tvConfirm.setOnClickListener(new View.OnClickListener() {//升级
                @Override
                public void onClick(View v) {
                    // An empty or null URL shows a toast and leaves the dialog open.
                    if (TextUtils.isEmpty(apkUrl)) {
                        ToastUtils.showToastLong(mActivity, "下载链接异常");
                        return;
                    }
                    Uri uri = Uri.parse(apkUrl);
                    //  参数1：action，从哪里来。 参数2，数据，url，电话，数据来自Uri
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(intent);
                    dialog.dismiss();
                    // Both buttons set is_update to true; clearAllData logs this flag after it
                    // clears the store.
                    LocalDataConfigImpl.getLocalDataConfigImpl().setBoolean("is_update", true);//是否升级版本
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {//关闭
                @Override
                public void onClick(View v) {
                    //下次再升级
                    dialog.dismiss();
                    LocalDataConfigImpl.getLocalDataConfigImpl().setBoolean("is_update", true);//是否升级版本
                    // Cancel closes the dialog and shows a centered toast from a string resource.
                    ToastUtils.showMsgAsCenter(mActivity, mActivity.getString(R.string.forced_updating_toast));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查有没有新的版本
     *
     * @return 有新版本 就true 否则就是false
     */
    public boolean checkUpdate(String versionName) {
        // Compares by removing dots and parsing the digits as one integer: "3.3.9" becomes 339, so
        // "3.4.0" (340) returns true and "3.3.9" (339) returns false; a name with non-digit
        // characters makes parseInt throw NumberFormatException.
        String nowVersion = Integer.parseInt("3.3.9".replace(".", "")) + "";
        int nowVersionlong = Integer.parseInt(nowVersion);
        int newVersionlong = Integer.parseInt(versionName.replace(".", ""));
        if (newVersionlong > nowVersionlong) {
            return true;
        }
        return false;
    }


    private void setNotification(File file, Context context) {
        // Builds an ACTION_VIEW intent for the APK and posts it as a notification; a missing file
        // means no notification.
        if (!file.exists()) return;
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri = getUriForFile(context, file, i);
        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mActivity);
        builder.setAutoCancel(false)
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle("下载通知")
                .setTicker("更新包下载完成，点击安装")
                .setContentText("更新包下载完成，点击安装");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and
        // replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // This flag is set on the built notification after setAutoCancel(false), so tapping it
        // does dismiss it; id 0 means a later call replaces the same notification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(0, notification);
    }


    /**
     * Opens the system installer for the given APK file, using the same URI choice as
     * getUriForFile.
     */
    private void installAPK(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri apkUri = getUriForFile(mActivity, file, intent);
        intent.setDataAndType(apkUri,
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * From Android M on, collects the storage permissions not yet granted; if any are missing it
     * requests them under Constants.WRITE_PERMISSION_REQ_CODE and returns false, with the user's
     * answer delivered later to the activity's permission callback. Below M it returns true.
     */
    public boolean checkPermission(Activity context) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissionList.size() != 0) {
                flag = false;
                ActivityCompat.requestPermissions(context, permissionList.toArray(new String[permissionList.size()]), Constants.WRITE_PERMISSION_REQ_CODE);
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    public static Uri getUriForFile(Context context, File file,Intent intent) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(context
                    , context.getPackageName() + ".fileProvider"
                    , file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }


    /**
     * Registered in downloadAPK for DOWNLOAD_COMPLETE broadcasts; each one triggers a status check
     * of mTaskId with the broadcast's context.
     */
    class Broad extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Logger.e("注册下载监听的广播接收器");
            checkDownloadStatus(context);
        }

    }
    /**
     * Truncates rather than rounds: total 200 and current 37 give 0.185, then 18.5, returned as
     * 18; a total of 0 returns 0 instead of dividing by zero.
     */
    public long getPercentNumber(int totalCount, int currentCount) {
        double currentNumber = 0;
        if (totalCount == 0) {
            currentNumber = 0;
        } else {
            currentNumber = (currentCount * 1.0 / totalCount);
        }
        return (long) (currentNumber * 100);
    }
    /**
     * 清除所有数据
     */
    private void clearAllData() {
        // Removes the app's internal cache, shared preferences, files and databases, then the
        // external cache, and finally clears the LocalDataConfigImpl store.
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanInternalSp();
        CleanUtils.cleanInternalFiles();
        CleanUtils.cleanInternalDbs();
        CleanUtils.cleanExternalCache();
        LocalDataConfigImpl.getLocalDataConfigImpl().clear();
        Log.e("","-----------------------清除数据完成-----------------");
        // Reads is_update after the clear with a default of false, so the log shows whether the
        // flag survived clearing.
        Log.e("","-----------------------数据设置完成-----------------"+LocalDataConfigImpl.getLocalDataConfigImpl().getBoolean("is_update",false));
    }
}
