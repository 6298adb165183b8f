// Stand-in for the DJX "others" value passed with each service answer.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
