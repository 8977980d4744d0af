/*
 * Mutable holder for an enabled switch that starts true, a flag that starts false, and text that
 * starts empty. The setters assign without checks, so after setText(null), getText returns null.
 */
package app.state;

public class SettingsState {
    private boolean enabled = true;
    private boolean flag;
    private String text;

    public SettingsState() {
        this.flag = false;
        this.text = "";
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        this.text = s;
    }

    public void setFlag(boolean b) {
        this.flag = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlag() {
        return flag;
    }
}
