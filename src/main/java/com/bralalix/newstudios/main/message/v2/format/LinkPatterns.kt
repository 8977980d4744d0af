/*
 * Holds precompiled patterns that recognise article, user and stock links on the test and
 * production hosts, with or without a scheme. Each pattern puts the scheme in group 1, the host in
 * group 2 and the numeric id in group 3.
 */
package com.bralalix.newstudios.main.message.v2.format

import java.util.regex.Pattern

object LinkPatterns {

    private val A_REGEX = Pattern.compile(
        "(https?://)?" +
                "(www|www-test)\\.studio\\.example" +
                "/a(\\d+)" +
                "\\?{0,1}" +
                "[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*"
    );
    /**
     * The id comes from an "id=" query parameter. In
     * "h5.studio.example/article/index.html?from=x&id=77", group 3 is "77".
     */
    private val A_ID_REGEX = Pattern.compile(
        "(https?://)?" +
                "(h5|h5-test)\\.studio\\.example" +
                "/article/index\\.html" +
                "\\?[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*" +
                "id=(\\d+)" +
                "[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*"
    )
    private val U_REGEX = Pattern.compile(
        "(https?://)?" +
                "(www|www-test)\\.studio\\.example" +
                "/u(\\d+)" +
                "\\?{0,1}" +
                "[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*"
    );
    private val U_ID_REGEX = Pattern.compile(
        "(https?://)?" +
                "(h5|h5-test)\\.studio\\.example" +
                "/user/index\\.html" +
                "\\?[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*" +
                "id=(\\d+)" +
                "[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*"
    )

    /**
     * Stock links put the id in the path: "stock.studio.example/profile/9" gives group 3 equal to
     * "9".
     */
    private val STOCK_REGEX = Pattern.compile(
        "(https?://)?" +
                "(stock|stock-test)\\.studio\\.example" +
                "/profile/(\\d+)" +
                "\\?{0,1}" +
                "[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*"
    )

    fun getStockRegex(): Pattern = STOCK_REGEX

    fun getArticleRegex(): Pattern = A_REGEX

    fun getArticleIdRegex(): Pattern = A_ID_REGEX

    fun getUserIdRegex(): Pattern = U_ID_REGEX

    fun getUserRegex(): Pattern = U_REGEX
}
