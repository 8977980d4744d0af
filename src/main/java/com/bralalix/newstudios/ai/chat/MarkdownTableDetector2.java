/*
 * Decides by line-based checks whether chat text is a markdown pipe table or contains one.
 * isMarkdownTable requires the text to end with a complete table: header, delimiter and body rows
 * with no blank or non-table line among them, and header and delimiter pipe counts equal to the
 * last row's. containsMarkdownTable only looks for any pipe-bracketed header line directly
 * followed by a delimiter row, skipping header candidates that open a code fence or are indented,
 * quoted or blank. Both share the private isTableRow and isTableDelimiterRow checks on trimmed
 * lines.
 */
package com.bralalix.newstudios.ai.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Markdown pipe-table detector.
 *
 * <p>Detects complete markdown pipe-tables via heuristic:
 * finds a delimiter row, then verifies surrounding header + body rows.
 */
@StabilityInferred(parameters = 1)
public final class MarkdownTableDetector2 {
    public static final int $stable = 0;

    @NotNull
    public static final MarkdownTableDetector2 INSTANCE = new MarkdownTableDetector2();

    private MarkdownTableDetector2() {
    }

    /**
     * Returns true only when the last non-blank line closes a table. Example: "| a | b |",
     * "|---|---|", "| 1 | 2 |" gives lastIndex 2, columnCount 2, delimiterIndex 1 and a two-column
     * header at 0, so the result is true; any trailing prose after the table makes it false.
     */
    @JvmStatic
    public static final boolean isMarkdownTable(@Nullable String text) {
        int lastIndex;
        int index;
        if (text == null || StringsKt.isBlank(text)) {
            return false;
        }
        List<String> lines = StringsKt.lines(text);

        lastIndex = -1;
        for (index = lines.size() - 1; -1 < index; --index) {
            if (StringsKt.trim(lines.get(index)).toString().length() > 0) {
                lastIndex = index;
                break;
            }
        }
        // Needs at least three lines up to the last non-blank one: header, delimiter and one body
        // row at indexes 0 to 2.
        if (lastIndex < 2) return false;

        // Last non-blank row must be a table row with enough columns
        String lastRow = StringsKt.trim(lines.get(lastIndex)).toString();
        if (!INSTANCE.isTableRow(lastRow)) return false;
        // Columns are pipes minus one: "| a | b |" has three pipes, so two columns.
        int columnCount = (int) (lastRow.chars().filter(s -> s == '|').count() - 1);
        if (columnCount < 2) return false;

        // Walk back to find the delimiter row (---|---|---)
        int delimiterIndex = -1;
        // Walks upward over consecutive table rows; a blank or non-table line ends the search
        // without a delimiter. The last row itself is never tested as a delimiter since the walk
        // starts one above it.
        for (int rowIndex = lastIndex - 1; -1 < rowIndex; --rowIndex) {
            String trimmed = StringsKt.trim(lines.get(rowIndex)).toString();
            if (trimmed.length() == 0) break;
            if (INSTANCE.isTableDelimiterRow(trimmed)) {
                delimiterIndex = rowIndex;
                break;
            }
            if (!INSTANCE.isTableRow(trimmed)) break;
        }
        // A delimiter at index 0 has no header line above it, so it is rejected here.
        if (delimiterIndex < 1) return false;

        // Verify delimiter row has the same column count as the last row
        String delim = StringsKt.trim(lines.get(delimiterIndex)).toString();
        // Pipe counts are compared, not cell content, so "|---|---|" matches any two-column last
        // row.
        int delimCols = (int) (delim.chars().filter(s -> s == '|').count() - 1);
        if (delimCols != columnCount) return false;

        // Verify header row immediately above the delimiter has the same columns
        int headerIdx = delimiterIndex - 1;
        if (headerIdx < 0) return false;
        String header = StringsKt.trim(lines.get(headerIdx)).toString();
        if (!INSTANCE.isTableRow(header)) return false;
        int headerCols = (int) (header.chars().filter(s -> s == '|').count() - 1);
        if (headerCols != columnCount) return false;

        // Verify rows between delimiter and last row are all table rows
        for (int rowIndex = delimiterIndex + 1; rowIndex < lastIndex; rowIndex++) {
            // Rows between the delimiter and the last row must be non-blank table rows; their pipe
            // counts are not compared.
            String mid = StringsKt.trim(lines.get(rowIndex)).toString();
            if (mid.length() == 0 || !INSTANCE.isTableRow(mid)) return false;
        }

        return true;
    }

    /**
     * A row must start and end with a pipe and hold at least three pipes, i.e. at least two cells;
     * callers pass already trimmed text.
     */
    private final boolean isTableRow(String trimmed) {
        if (StringsKt.startsWith(trimmed, "|", false) && StringsKt.endsWith(trimmed, "|", false)) {
            int pipeCount = (int) trimmed.chars().filter(s -> s == '|').count();
            return pipeCount >= 3;
        }
        return false;
    }

    private final boolean isTableDelimiterRow(String trimmed) {
        if (StringsKt.startsWith(trimmed, "|", false) && StringsKt.endsWith(trimmed, "|", false)) {
            // Splitting "|:--|---|" on pipes gives an empty string, ":--", "---" and another empty
            // string; dropping the first and last leaves the two cells.
            List<String> inner = CollectionsKt.dropLast(
                    CollectionsKt.drop(
                            StringsKt.split(trimmed, new String[]{"|"}, false, 0),
                            1
                    ),
                    1
            );
            if (inner.size() < 2) return false;
            boolean sawColon = false;
            for (String seg : inner) {
                String segTrimmed = StringsKt.trim(seg).toString();
                // Empty cells are skipped; each non-empty cell needs at least three characters,
                // all colons or hyphens, so "--" or "-a-" fails the whole row.
                if (segTrimmed.length() == 0) continue;
                if (segTrimmed.length() < 3) return false;
                for (int i = 0; i < segTrimmed.length(); i++) {
                    char c = segTrimmed.charAt(i);
                    if (c != ':' && c != '-') return false;
                }
                sawColon = true;
            }
            // True only if at least one non-empty cell passed; a row of empty cells such as "| |
            // |" gives false.
            return sawColon;
        }
        return false;
    }

    /** Check if text contains any markdown table in a table-like header/delimiter pair.
     *  Unlike {@link #isMarkdownTable}, this tolerates non-table rows anywhere in the
     *  text. */
    @JvmStatic
    public static final boolean containsMarkdownTable(@Nullable String text) {
        int i;
        // Text with no pipe character cannot hold a table, so it returns before splitting into
        // lines.
        if (text == null || StringsKt.isBlank(text) || !StringsKt.contains(text, '|', false)) {
            return false;
        } else {
            List lines = StringsKt.lines((CharSequence)text);
            i=0;
            // Stops one line short of the end so lines.get(i + 1) is always valid; each line i is
            // tried as a header with line i + 1 as its delimiter.
            for(int lastIndex=lines.size() - 1; i<lastIndex; i++) {
                String header = StringsKt.trim((String)lines.get(i)).toString();
                String delim = StringsKt.trim((String)lines.get(i + 1)).toString();
                // Fence and quote checks use the trimmed line, while the indentation checks below
                // use the raw line because trimming would remove the leading four spaces or tab.
                if (StringsKt.startsWith(header, "```", false)) {
                    continue;
                } else if (StringsKt.startsWith((String)lines.get(i), "    ", false)) {
                    continue;
                } else if (StringsKt.startsWith((String)lines.get(i), "\t", false)) {
                    continue;
                } else if (StringsKt.startsWith(header, "> ", false)) {
                    continue;
                } else if (header.length() == 0) {
                    continue;
                } else if (!StringsKt.startsWith(header, "|", false)) {
                    continue;
                } else if (!StringsKt.endsWith(header, "|", false)) {
                    continue;
                }

                // Same three-pipe minimum as isTableRow; header and delimiter column counts are
                // not compared here.
                int pipeCount = (int) header.chars().filter(s -> s == '|').count();
                if (pipeCount < 3) {
                    continue;
                }

                // Returns on the first header and delimiter pair found, e.g. "| a | b |" followed
                // by "| --- | --- |" anywhere in the text.
                if (INSTANCE.isTableDelimiterRow(delim)) {
                    return true;
                }
            }

            return false;
        }
    }
}
