// Stand-in for the ByteDance AppLog (DataFinder) SDK (not served here): the SDK's start-up settings;
// no analytics are sent here, so it holds none.
package com.bytedance.applog;

public class InitConfig {
}
