// Stand-in for the Pangle/CSJ download library activity JumpKllkActivity (a plain Activity; the app only names the class).
package com.ss.android.downloadlib.activity;

import android.app.Activity;

public class JumpKllkActivity extends Activity {
}
