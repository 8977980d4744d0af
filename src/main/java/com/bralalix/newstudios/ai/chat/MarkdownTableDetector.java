/*
 * Checks chat text for markdown tables using plain line splitting. containsTable looks anywhere
 * for a piped line followed by a separator line, while endsWithTable checks whether the text ends
 * on a header, a separator and a row. Both use isSeparatorRow, and only endsWithTable uses
 * isTableRow.
 */
package com.bralalix.newstudios.ai.chat;

/**
 * Markdown 表格检测工具。
 *
 * <p>纯字符串操作，不做完整的 markdown 解析。
 */
public class MarkdownTableDetector {

    /**
     * 判断文本末尾（跳过末尾空行）是否落在一个 markdown 表格上：最后一个非空行为表格字段行，
     * 其前一行为分隔行 {@code |---|}，再前一行含竖线。
     *
     * <p>⚠ 该判定不是精确 markdown 解析。
     */
    public static boolean endsWithTable(String buffer) {
        if (buffer == null || buffer.isEmpty()) return false;
        String[] lines = buffer.split("\\r?\\n");
        // Trailing blank or whitespace-only lines are skipped, so text ending in newlines is
        // judged by its last non-blank line.
        int lastIdx = lines.length - 1;
        while (lastIdx >= 0 && lines[lastIdx].trim().isEmpty()) lastIdx--;
        if (lastIdx < 0) return false;
        String lastLine = lines[lastIdx].trim();
        if (!lastLine.contains("|") || !isTableRow(lastLine)) return false;
        if (lastIdx < 2) return false;
        String separatorLine = lines[lastIdx - 1].trim();
        String headerLine = lines[lastIdx - 2].trim();
        // Only a table whose last row sits right under the separator matches. A header, a |---|
        // line and one row give true, but adding a second row makes the result false.
        return isSeparatorRow(separatorLine) && headerLine.contains("|");
    }

    /** 单行是否为表格字段行（含竖线且切分后字段数 ≥ 2）。 */
    private static boolean isTableRow(String line) {
        if (line == null) return false;
        if (!line.contains("|")) return false;
        String body = line;
        // split drops trailing empty fields, so "|a|" yields 2 fields and passes, while "a|"
        // yields 1 field and fails.
        String[] fields = body.split("\\|");
        return fields.length >= 2;
    }

    /** 单行是否为分隔行 {@code |---|-----|}（含 - 且仅由 - | : 空格 组成）。 */
    private static boolean isSeparatorRow(String line) {
        if (line == null || line.isEmpty()) return false;
        if (line.indexOf('-') < 0) return false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c != '|' && c != '-' && c != ':' && c != ' ') return false;
        }
        return true;
    }

    /** 整段文本中是否存在含竖线的行且其下一行为分隔行。 */
    public static boolean containsTable(String text) {
        if (text == null || text.indexOf('|') < 0) return false;
        String[] lines = text.split("\\r?\\n");
        for (int i = 0; i < lines.length - 1; i++) {
            String t = lines[i].trim();
            String s = lines[i + 1].trim();
            if (t.contains("|") && isSeparatorRow(s)) return true;
        }
        return false;
    }
}
