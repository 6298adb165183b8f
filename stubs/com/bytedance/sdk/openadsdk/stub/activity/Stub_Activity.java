// Stand-in for the Pangle/CSJ ad SDK activity Stub_Activity (a plain Activity; the app only names the class).
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Activity extends Activity {
}
