/*
 * Supplies a close icon, a title string and a completion hook for bookmark input.
 */
package com.ns.module.bookmark.input.helper

interface IInputBookmarkHelper {
  val closeImage: Int
  fun onCompleteRequest()

  val titleString: String
}
