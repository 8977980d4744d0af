/*
 * Plain mutable pair of a label and an enabled flag, with no logic attached.
 */
package com.bralalix.newstudios.main.message.v2;

public class ChatMessageMeta {
    public String label;
    public boolean enabled;
}
