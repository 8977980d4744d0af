package com.ns.module.note.print.v2

/**
 * 发布结果收集函数
 * 执行发布完成后的回调
 *
 * @param jsonElement 要收集的 JsonElement
 * @param function 发布完成后的回调函数
 */
internal fun collectFeedElement(
    jsonElement: com.google.gson.JsonElement,
    function: Runnable
) {
    // The element's content is ignored; each emitted element runs the callback once.
    function.run()
}
