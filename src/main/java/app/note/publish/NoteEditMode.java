package app.note.publish;

import org.jetbrains.annotations.NotNull;

/**
 * Note edit mode constants
 */
public final class NoteEditMode {

    /**
     * All values are static constants; INSTANCE is the only object, since the constructor is
     * private.
     */
    @NotNull
    public final static NoteEditMode INSTANCE = new NoteEditMode();

    private NoteEditMode() {
    }

    /**
     * Create a new note
     */
    public static final int CREATE = 1;

    /**
     * Edit an existing note
     */
    public static final int EDIT = 2;

    /**
     * Forward an existing note
     */
    public static final int FORWARD = 3;

    /**
     * Continue editing a draft
     */
    public static final int DRAFT = 4;

}
