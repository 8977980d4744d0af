/*
 * Exposes the bookmark input view model to whoever implements this contract.
 */
package com.ns.module.bookmark.input.helper

import com.ns.module.bookmark.input.InputBookmarkViewModel

interface IInputBookmarkDelegate {
  val inputViewModel: InputBookmarkViewModel
}
