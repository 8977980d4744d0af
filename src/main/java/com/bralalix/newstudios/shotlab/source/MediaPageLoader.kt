/*
 * Reads one page of the device's images and videos from MediaStore, newest first, and turns each
 * row into a selectable local item. loadPage runs the query on the IO dispatcher and pages with
 * Bundle arguments on Android 11 and later, or with a LIMIT/OFFSET clause on older versions. Each
 * row gets a content Uri from buildMediaUri, and its nullable columns are read through the Cursor
 * helpers. Each video row also runs a second query for its duration. The caller passes the
 * returned nextOffset back in to load the following page.
 */
package com.bralalix.newstudios.shotlab.source

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.ns.module.note.image.pick.PickImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPageLoader {
    companion object {
        /**
         * Default page length, and so also the count that hasMore compares against when the caller
         * leaves out limit.
         */
        const val PAGE_SIZE = 30
    }

    /**
     * 分页查询本地图片和视频，Android 11+ 通过 Bundle 传 limit/offset，
     * 低版本在排序语句里拼 LIMIT len OFFSET offset。
     */
    suspend fun loadPage(
        context: Context,
        offset: Int,
        limit: Int = PAGE_SIZE
    ): ShotlabLocalMediaPage = withContext(Dispatchers.IO) {
        // Rows are added in cursor order, so the list keeps the DATE_ADDED descending order of the
        // query.
        val items = ArrayList<ShotlabSourceSelectItem>()
        // The combined Files table returns images and videos in one sorted sequence, so both kinds
        // share a single offset.
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.MEDIA_TYPE
        )

        // These values bind in order to the two ? placeholders of the selection, so only image and
        // video rows match.
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )

        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                )
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Files.FileColumns.DATE_ADDED)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                // The offset counts matching rows to skip. For example, offset 30 with limit 30
                // returns the 31st to 60th newest items.
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            context.contentResolver.query(collection, projection, queryArgs, null)
        } else {
            // Older resolvers take the paging clause appended to the ORDER BY text. With offset 60
            // and the default limit, this reads DATE_ADDED DESC LIMIT 30 OFFSET 60.
            val sortOrder = "${MediaStore.Files.FileColumns.DATE_ADDED} DESC LIMIT $limit OFFSET $offset"
            context.contentResolver.query(
                collection,
                projection,
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?",
                selectionArgs,
                sortOrder
            )
        }

        // A null cursor reads nothing and leaves items empty, so with a positive limit the page
        // reports hasMore false. use closes the cursor even if a column lookup throws.
        cursor?.use { data ->
            val idColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val mimeColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val sizeColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val widthColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)
            val heightColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)
            val mediaTypeColumn = data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)

            while (data.moveToNext()) {
                val id = data.getLong(idColumn)
                val mediaType = data.getInt(mediaTypeColumn)
                // A row for which buildMediaUri returns no Uri is skipped and adds no item.
                val uri = buildMediaUri(mediaType, id) ?: continue
                val media = PickImageData().apply {
                    this.id = id.toInt()
                    path = uri.toString()
                    // The null-safe readers turn a NULL name or MIME type into null, and a NULL
                    // size, width or height into 0.
                    title = data.readString(nameColumn)
                    mimeType = data.readString(mimeColumn)
                    size = data.readLong(sizeColumn)
                    width = data.readInt(widthColumn)
                    height = data.readInt(heightColumn)
                }
                items.add(
                    ShotlabSourceSelectItem.fromLocal(
                        data = media,
                        durationMillis = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            // Only video rows pay for this extra per-item query. It runs on the
                            // same IO context, so a page with many videos makes that many extra
                            // queries.
                            queryDuration(context, uri)
                        } else {
                            null
                        }
                    )
                )
            }
        }

        ShotlabLocalMediaPage(
            items = items,
            nextOffset = offset + items.size,
            hasMore = items.size >= limit
        )
    }

    /**
     * The three Cursor helpers check isNull first, so a NULL column gives null or 0 instead of
     * whatever the getter would return.
     */
    private fun Cursor.readString(index: Int): String? = if (isNull(index)) null else getString(index)

    private fun Cursor.readLong(index: Int): Long = if (isNull(index)) 0L else getLong(index)

    private fun Cursor.readInt(index: Int): Int = if (isNull(index)) 0 else getInt(index)

    /**
     * Maps the Files media type onto the matching typed collection and appends the row id, giving
     * an images or video content Uri. Any other type returns null.
     */
    private fun buildMediaUri(mediaType: Int, id: Long): Uri? {
        val base = when (mediaType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> return null
        }
        return Uri.withAppendedPath(base, id.toString())
    }

    private fun queryDuration(context: Context, uri: Uri): Long {
        val projection = arrayOf(MediaStore.Video.Media.DURATION)
        context.contentResolver.query(uri, projection, null, null, null)?.use { data ->
            val durationColumn = data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            // The result is 0 when the query returns no cursor, when there is no row, or when
            // DURATION is NULL.
            return if (data.moveToFirst()) data.readLong(durationColumn) else 0L
        }
        return 0L
    }

}
