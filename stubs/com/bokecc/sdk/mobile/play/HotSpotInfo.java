// Stand-in for the CC (bokecc) video SDK (not served here): a marked point on a video's timeline; the stand-in never sends one.
package com.bokecc.sdk.mobile.play;

public class HotSpotInfo {
}
