/*
 * Orders messages by timestamp. Ties between group keys are broken by sequence and then id; ties
 * between other keys by a dash-separated id compared part by part.
 */
package com.bralalix.newstudios.main.message;

public final class MessageSortKey implements Comparable<MessageSortKey> {
    private final String messageId;
    private final long timestamp;
    private final long sequence;
    private final boolean group;

    public MessageSortKey(String messageId,
                          long timestamp,
                          long sequence,
                          boolean group) {
        this.messageId = messageId == null ? "" : messageId;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.group = group;
    }

    @Override
    public int compareTo(MessageSortKey other) {
        int result = Long.compare(timestamp, other.timestamp);
        if (result != 0) {
            return result;
        }

        if (group && sequence != other.sequence) {
            return Long.compare(sequence, other.sequence);
        }

        if (group) {
            return messageId.compareTo(other.messageId);
        }

        // Empty ids, including null ones, sort after any non-empty id.
        if (messageId.isEmpty()) {
            return other.messageId.isEmpty() ? 0 : 1;
        }
        if (other.messageId.isEmpty()) {
            return -1;
        }

        String[] currentParts = messageId.split("-");
        String[] otherParts = other.messageId.split("-");
        // Parts compare numerically when both parse, and otherwise as text. For example, 9-5
        // precedes 10-1 because 9 is less than 10, though text order would put 10 first.
        for (int i = 0; i < Math.min(currentParts.length, otherParts.length); i++) {
            try {
                result = Long.compare(
                        Long.parseLong(currentParts[i]),
                        Long.parseLong(otherParts[i])
                );
            } catch (NumberFormatException ignored) {
                result = currentParts[i].compareTo(otherParts[i]);
            }
            if (result != 0) {
                return result;
            }
        }
        // When all shared parts are equal, the id with fewer parts comes first, so 10 precedes
        // 10-1.
        return Integer.compare(currentParts.length, otherParts.length);
    }
}
