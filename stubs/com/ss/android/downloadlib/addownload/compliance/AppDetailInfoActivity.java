// Stand-in for the Pangle/CSJ download library activity AppDetailInfoActivity (a plain Activity; the app only names the class).
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

public class AppDetailInfoActivity extends Activity {
}
