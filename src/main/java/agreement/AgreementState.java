/*
 * Keeps one agreement-selection flag for the whole process in a static field, so every reference
 * to INSTANCE reads and writes the same value, which starts as false until set.
 */
package agreement;

import org.jetbrains.annotations.NotNull;

public final class AgreementState {
    /**
     * Static rather than per-instance, so the setter on any instance changes the value that all
     * callers see.
     */
    private static boolean selectAgreement;
    @NotNull
    public static final AgreementState INSTANCE;

    public final boolean getSelectAgreement() {
        return selectAgreement;
    }

    public final void setSelectAgreement(boolean selectAgreement) {
        AgreementState.selectAgreement = selectAgreement;
    }

    private AgreementState() {
    }

    static {
        AgreementState instance = new AgreementState();
        INSTANCE = instance;
    }
}
