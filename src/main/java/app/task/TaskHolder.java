/*
 * Mutable container that groups a task's status, id, name and label with its CardResIds
 * configuration, a Payload as extra, and a FileEntry. It only stores and returns references;
 * nothing here validates or copies them, and any reference not set stays null.
 */
package app.task;

import model.CardResIds;

public class TaskHolder {
    /**
     * A plain int: no values are defined or checked here, and it defaults to 0.
     */
    private int status;
    private int id;
    private String name;
    private String label;
    private CardResIds config;
    private Payload extra;
    private FileEntry entry;

    public FileEntry getEntry() {
        return entry;
    }
    public int getStatus() {
        return status;
    }
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public CardResIds getConfig() {
        return config;
    }
    public String getLabel() {
        return label;
    }
    public Payload getExtra() {
        return extra;
    }
    public void setEntry(FileEntry entry) {
        this.entry = entry;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setConfig(CardResIds config) {
        this.config = config;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setExtra(Payload extra) {
        this.extra = extra;
    }
}
