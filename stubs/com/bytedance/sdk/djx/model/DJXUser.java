// Stand-in for the DJX user that a successful login returns.
package com.bytedance.sdk.djx.model;

public class DJXUser {
}
