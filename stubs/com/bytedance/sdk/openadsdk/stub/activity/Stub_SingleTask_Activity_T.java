// Stand-in for the Pangle/CSJ ad SDK activity Stub_SingleTask_Activity_T (a plain Activity; the app only names the class).
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_SingleTask_Activity_T extends Activity {
}
