// Stand-in for the CC (bokecc) video SDK (not served here): the watermark settings sent with an authorisation message;
// the stand-in never sends one.
package com.bokecc.sdk.mobile.play;

public class MarqueeInfo {
}
