/*
 * Fills in the zero start position when the caller marks it omitted, then loads the URI on the
 * controller.
 */
package com.ns.module.cast;

public final class DefaultArgsForwarder {
  public static void setUriAndAutoPlay(INSDLNAController controller, String uri, String meta, String startPos, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: setUriAndAutoPlay");
    }
    // Bit 4 marks the start position as omitted
    String resolvedStartPos = (mask & 4) != 0 ? "00:00:00" : startPos;
    // With mask 6, bit 4 is set, so startPos is ignored and 00:00:00 is sent. With mask 0 or 2,
    // startPos passes through as given.
    controller.setUriAndAutoPlay(uri, meta, resolvedStartPos);
  }
}
