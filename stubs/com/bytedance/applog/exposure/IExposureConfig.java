// Stand-in for the ByteDance AppLog (DataFinder) SDK (not served here): marks a view-exposure setting.
package com.bytedance.applog.exposure;

public interface IExposureConfig {
}
