// Stand-in for the ByteDance AppLog (DataFinder) SDK (not served here): what an exposure check is
// asked about; the stand-in never makes one.
package com.bytedance.applog.exposure;

public class ViewExposureParam {
}
