// Stand-in for AndroidAutoSize's CancelAdapt: marker for screens excluded from size adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
