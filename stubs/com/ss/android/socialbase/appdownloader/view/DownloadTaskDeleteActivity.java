// Stand-in for the Pangle/CSJ download library activity DownloadTaskDeleteActivity (a plain Activity; the app only names the class).
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

public class DownloadTaskDeleteActivity extends Activity {
}
