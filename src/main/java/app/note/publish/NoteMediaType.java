package app.note.publish;

import org.jetbrains.annotations.NotNull;

/**
 * Note content media type
 */
public final class NoteMediaType {

    /**
     * The values 1 to 3 are plain ints; INSTANCE is the only object of this class.
     */
    @NotNull
    public final static NoteMediaType INSTANCE = new NoteMediaType();

    private NoteMediaType(){

    }

    /**
     * Video media type
     */
    public static final int VIDEO = 1;

    /**
     * Image media type
     */
    public static final int IMAGE = 2;

    /**
     * Text media type
     */
    public static final int TEXT = 3;

}
