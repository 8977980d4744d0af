/*
 * Maps design asset names and file extensions to android.resource URIs for bundled drawables and
 * mipmaps. getIconPathForExtension normalizes an extension and folds whole families of extensions
 * into shared icon names. It then builds a filetype/ key and passes it to getIconUri. getIconUri
 * lowercases the key, looks it up in the icons table and falls back to an error drawable when the
 * key is absent. The table is fixed once built and is only read afterward.
 */
package com.bralalix.newstudios.dndshare

import com.bralalix.newstudios.R
import java.util.Locale

/**
 * Resolves design icon names to local Android drawable URIs.
 */
object DndShareFallbackImages {
    /**
     * Lookups lowercase the name with Locale.ROOT before matching, so any key containing uppercase
     * letters could never be found. Several keys may share one resource: xls and xlsx both resolve
     * to the xlsx drawable.
     */
    private val icons = mapOf(
        "image-empty-folder.png" to R.drawable.dnd_local_image_empty_folder,
        "image-empty-comment.png" to R.drawable.dnd_review_empty,
        "image-folder-x3.png" to R.drawable.dnd_recycle_folder_3x,
        "image-invalid.png" to R.drawable.dnd_local_image_invalid,
        "icon-video-player.png" to R.drawable.dnd_local_icon_video_player,
        "share-bg-x1.png" to R.drawable.dnd_local_share_bg_x1,

        "icon-collecte-default-x3.png" to R.drawable.dnd_link_menu_star_3x,
        "icon-collecte-checked-x3.png" to R.mipmap.video_detail_comment_bar_collected,
        "icon-menu-link-x3.png" to R.drawable.dnd_link_menu_copy_3x,
        "icon-menu-share-edit-x3.png" to R.drawable.dnd_link_menu_settings_3x,
        "icon-menu-edit-x3.png" to R.mipmap.dnd_share_edit,
        "icon-menu-share-x3.png" to R.mipmap.dnd_share_action_share,
        "icon-menu-delete-x3.png" to R.mipmap.dnd_share_delete,
        "icon-wechat-black.png" to R.drawable.dnd_link_menu_wechat_3x,
        "icon-dot-more-black-x3.png" to R.drawable.dnd_members_more,

        "filetype/pdf.png" to R.drawable.dnd_local_filetype_pdf,
        "filetype/doc.png" to R.drawable.dnd_local_filetype_doc,
        "filetype/docx.png" to R.drawable.dnd_local_filetype_docx,
        "filetype/ppt.png" to R.drawable.dnd_local_filetype_ppt,
        "filetype/pptx.png" to R.drawable.dnd_local_filetype_pptx,
        "filetype/xls.png" to R.drawable.dnd_local_filetype_xlsx,
        "filetype/xlsx.png" to R.drawable.dnd_local_filetype_xlsx,
        "filetype/xlsm.png" to R.drawable.dnd_local_filetype_xlsm,
        "filetype/xltx.png" to R.drawable.dnd_local_filetype_xltx,
        "filetype/xlsb.png" to R.drawable.dnd_local_filetype_xlsb,
        "filetype/xlam.png" to R.drawable.dnd_local_filetype_xlam,
        "filetype/xsl.png" to R.drawable.dnd_local_filetype_xsl,
        "filetype/pages.png" to R.drawable.dnd_local_filetype_pages,
        "filetype/epub.png" to R.drawable.dnd_local_filetype_epub,
        "filetype/txt.png" to R.drawable.dnd_local_filetype_txt,
        "filetype/csv.png" to R.drawable.dnd_local_filetype_csv,
        "filetype/zip.png" to R.drawable.dnd_local_filetype_zip,
        "filetype/audio.png" to R.drawable.dnd_local_filetype_audio,
        "filetype/code.png" to R.drawable.dnd_local_filetype_code,
        "filetype/database.png" to R.drawable.dnd_local_filetype_database,
        "filetype/note.png" to R.drawable.dnd_local_filetype_note,
        "filetype/mind.png" to R.drawable.dnd_local_filetype_mind,
        "filetype/key.png" to R.drawable.dnd_local_filetype_key,
        "filetype/one.png" to R.drawable.dnd_local_filetype_one,
    )

    /**
     * Returns the icon URI for a file extension, grouping audio, archive, database and code types.
     */
    fun getIconPathForExtension(extension: String): String {
        // Only one leading dot is stripped, so ".PDF" becomes "pdf" while "..pdf" stays ".pdf" and
        // misses the table.
        val normalized = extension.removePrefix(".").lowercase()
        // Listed extensions collapse to the audio, zip, database or code icon. Any other extension
        // is used as is, so "docx" looks up filetype/docx.png, while "psd" has no entry and gets
        // the error icon.
        val iconName = when (normalized) {
            "aac", "aiff", "alac", "flac", "m4a", "mp3", "ogg", "pcm", "wav", "wma" -> "audio"
            "7z", "bz2", "cab", "dmg", "exe", "gz", "iso", "rar", "tar", "tgz", "xz" -> "zip"
            "accdb", "db", "dbf", "dmp", "mdb", "ndb", "sql", "sqlite", "sqlite3" -> "database"
            "bash", "c", "cc", "cjs", "conf", "cpp", "cs", "css", "cts", "cxx", "env", "go",
            "h", "hpp", "htm", "html", "ini", "java", "js", "json", "jsx", "kt", "kts", "mjs",
            "mts", "php", "py", "rb", "sass", "scss", "sh", "toml", "ts", "tsx", "vue", "xml",
            "yaml", "yml", "jar", "class" -> "code"
            else -> normalized
        }
        // Because this path goes through getIconUri, every extension yields a URI and never a
        // failure.
        return getIconUri("filetype/$iconName.png")
    }

    /**
     * @param name 图标名称（不区分大小写）
     * @return 本地 drawable 的 URI，找不到时返回错误图标的 URI
     */
    fun getIconUri(name: String): String {
        // The URI carries the integer resource id after the package name; it is a string for an
        // image loader to resolve, not a loaded drawable.
        return "android.resource://com.bralalix.newstudios/" + icons.getOrDefault(
            name.lowercase(Locale.ROOT), R.drawable.dnd_icon_file_error
        )
    }
}
