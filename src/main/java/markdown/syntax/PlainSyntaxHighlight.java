package markdown.syntax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.syntax.SyntaxHighlight;

/**
 * Returns the code text unchanged and ignores the info string, so code blocks render as plain text
 * with no colouring.
 */
public class PlainSyntaxHighlight implements SyntaxHighlight {

    @NonNull
    @Override
    public CharSequence highlight(@Nullable String info, @NonNull String code) {
        return code;
    }
}
