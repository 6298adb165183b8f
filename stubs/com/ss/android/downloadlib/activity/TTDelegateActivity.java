// Stand-in for the Pangle/CSJ download library activity TTDelegateActivity (a plain Activity; the app only names the class).
package com.ss.android.downloadlib.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
