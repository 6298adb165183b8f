// Stand-in for the Pangle/CSJ ad SDK activity Stub_Standard_Landscape_Activity (a plain Activity; the app only names the class).
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Landscape_Activity extends Activity {
}
