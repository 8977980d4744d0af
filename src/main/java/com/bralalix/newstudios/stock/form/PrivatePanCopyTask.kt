/*
 * Splits a list of strings into pages of eight, links the pages into a ring and hands them out one
 * page at a time. splitIntoPages rebuilds the chain and resets the cursor. Each later nextPage
 * call returns the current page's items and moves on, wrapping from the last page back to the
 * first.
 */
package com.bralalix.newstudios.stock.form

/**
 * 将字符串列表切分为分页，每页固定为8个。
 * 为每页创建一个 Page 对象，并将其内容设置为当前页的数据。
 * 切换分页，将当前分页指向下一页。
 */
class PrivatePanCopyTask {

    private val pageSize = 8

    private var source: List<String>? = null

    class Page(
        var items: List<String>? = null, var next: Page? = null
    )

    private var currentPage: Page? = null

    private var firstPage: Page? = null

    /**
     * With 20 items, successive calls return 8, 8 and 4 items, then the first 8 again. With an
     * empty source, firstPage stays null and this returns null.
     */
    fun nextPage(): List<String>? {
        if (currentPage == null) {
            currentPage = firstPage
        }
        val result = currentPage?.items
        currentPage = currentPage?.next
        return result
    }

    /**
     * 将原始数据按照每页 pageSize 个元素的方式，切分为 Page
     */
    fun splitIntoPages(dataSource: List<String>) {
        source = dataSource
        // Clearing the cursor makes the next nextPage call start again from the new first page.
        this.currentPage = null
        firstPage = null
        // This local shadows the field and tracks the page being filled.
        var currentPage: Page? = null
        var currentList: MutableList<String>? = null
        dataSource.forEachIndexed { index, item ->
            // 开始一页
            if (index % pageSize == 0) {
                currentList = arrayListOf()
                val newPage = Page(currentList)
                currentPage?.next = newPage
                currentPage = newPage
            }
            // 第一页
            if (index == 0) {
                firstPage = currentPage
            }
            // 最后一个元素：首尾相连成环
            if (index == dataSource.lastIndex) {
                // This runs after the page for this index exists, so a single item gives a page
                // that points to itself.
                currentPage?.next = firstPage
            }
            currentList?.add(item)
        }
    }
}
