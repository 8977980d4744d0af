/*
 * Binds the views of the activity_dnd_transfer layout, a FrameLayout root with eighteen named
 * descendants, to typed final fields. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each id in a fixed order, casts the result and, only once all eighteen
 * are found, builds the binding through the private constructor. A single missing id stops the
 * chain and throws an exception that names that id, so no partly filled binding ever exists.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class ActivityDndTransferBinding implements ViewBinding {
    /**
     * Kept private and exposed only by getRoot. It is the same object bind received, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The declared type of each field must match the cast in bind and the parameter in the
     * constructor. Changing a view's class in the layout means changing all three together, or
     * bind throws a ClassCastException.
     */
    @NonNull
    public final ImageView transferBack;
    @NonNull
    public final LinearLayout transferContent;
    @NonNull
    public final TextView transferDelete;
    @NonNull
    public final TextView transferDownloadTab;
    @NonNull
    public final TextView transferEdit;
    @NonNull
    public final TextView transferEmpty;
    @NonNull
    public final TextView transferFilterAll;
    @NonNull
    public final TextView transferFilterDone;
    @NonNull
    public final TextView transferFilterFailed;
    @NonNull
    public final TextView transferFilterRunning;
    @NonNull
    public final HorizontalScrollView transferFilterScroll;
    @NonNull
    public final LinearLayout transferFilters;
    @NonNull
    public final TextView transferLeftText;
    /**
     * This is androidx ViewPager2, not the older ViewPager, so the layout must declare that class
     * or a subclass of it for the cast in bind to pass.
     */
    @NonNull
    public final ViewPager2 transferPager;
    @NonNull
    public final TextView transferTitle;
    /**
     * A FrameLayout inside the root and separate from rootView, even though both share the same
     * class.
     */
    @NonNull
    public final FrameLayout transferToolbar;
    @NonNull
    public final LinearLayout transferTypeTabs;
    @NonNull
    public final TextView transferUploadTab;

    /**
     * Private; only bind calls it, after every argument has been found, so none of the fields can
     * be null.
     */
    private ActivityDndTransferBinding(@NonNull FrameLayout rootView, @NonNull ImageView transferBack,
            @NonNull LinearLayout transferContent, @NonNull TextView transferDelete,
            @NonNull TextView transferDownloadTab, @NonNull TextView transferEdit, @NonNull TextView transferEmpty,
            @NonNull TextView transferFilterAll, @NonNull TextView transferFilterDone,
            @NonNull TextView transferFilterFailed, @NonNull TextView transferFilterRunning,
            @NonNull HorizontalScrollView transferFilterScroll, @NonNull LinearLayout transferFilters,
            @NonNull TextView transferLeftText, @NonNull ViewPager2 transferPager, @NonNull TextView transferTitle,
            @NonNull FrameLayout transferToolbar, @NonNull LinearLayout transferTypeTabs,
            @NonNull TextView transferUploadTab) {
        this.rootView = rootView;
        this.transferBack = transferBack;
        this.transferContent = transferContent;
        this.transferDelete = transferDelete;
        this.transferDownloadTab = transferDownloadTab;
        this.transferEdit = transferEdit;
        this.transferEmpty = transferEmpty;
        this.transferFilterAll = transferFilterAll;
        this.transferFilterDone = transferFilterDone;
        this.transferFilterFailed = transferFilterFailed;
        this.transferFilterRunning = transferFilterRunning;
        this.transferFilterScroll = transferFilterScroll;
        this.transferFilters = transferFilters;
        this.transferLeftText = transferLeftText;
        this.transferPager = transferPager;
        this.transferTitle = transferTitle;
        this.transferToolbar = transferToolbar;
        this.transferTypeTabs = transferTypeTabs;
        this.transferUploadTab = transferUploadTab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDndTransferBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root has no container layout params until the caller
        // adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDndTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Always inflates without attaching; a non-null parent is still used to build the root's
        // layout params.
        View root = inflater.inflate(R.layout.activity_dnd_transfer, parent, false);
        if (attachToRoot) {
            // Needs a non-null parent when attachToRoot is true; with null this line throws before
            // any lookup.
            parent.addView(root);
        }
        // bind runs after the add, so if a view is missing the root stays attached to parent when
        // bind throws.
        return bind(root);
    }

    @NonNull
    public static ActivityDndTransferBinding bind(@NonNull View rootView) {
        // id always holds the id about to be searched, so the final throw reports the first one
        // that came back null. The lookup order follows the id names alphabetically, with
        // uppercase letters sorting before lowercase.
        int id = R.id.transferBack;
        ImageView transferBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.transferBack);
        if (transferBack != null) {
            id = R.id.transferContent;
            LinearLayout transferContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.transferContent);
            if (transferContent != null) {
                id = R.id.transferDelete;
                TextView transferDelete = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferDelete);
                if (transferDelete != null) {
                    id = R.id.transferDownloadTab;
                    TextView transferDownloadTab = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferDownloadTab);
                    if (transferDownloadTab != null) {
                        id = R.id.transferEdit;
                        TextView transferEdit = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferEdit);
                        if (transferEdit != null) {
                            id = R.id.transferEmpty;
                            TextView transferEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferEmpty);
                            if (transferEmpty != null) {
                                id = R.id.transferFilterAll;
                                TextView transferFilterAll = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferFilterAll);
                                if (transferFilterAll != null) {
                                    id = R.id.transferFilterDone;
                                    TextView transferFilterDone = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferFilterDone);
                                    if (transferFilterDone != null) {
                                        id = R.id.transferFilterFailed;
                                        TextView transferFilterFailed = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferFilterFailed);
                                        if (transferFilterFailed != null) {
                                            id = R.id.transferFilterRunning;
                                            TextView transferFilterRunning = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferFilterRunning);
                                            if (transferFilterRunning != null) {
                                                id = R.id.transferFilterScroll;
                                                // transferFilterScroll is searched before
                                                // transferFilters because "S" sorts before "s". If
                                                // both are missing, the error names
                                                // transferFilterScroll.
                                                HorizontalScrollView transferFilterScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.transferFilterScroll);
                                                if (transferFilterScroll != null) {
                                                    id = R.id.transferFilters;
                                                    LinearLayout transferFilters = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.transferFilters);
                                                    if (transferFilters != null) {
                                                        id = R.id.transferLeftText;
                                                        TextView transferLeftText = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferLeftText);
                                                        if (transferLeftText != null) {
                                                            id = R.id.transferPager;
                                                            // Worked case: if transferBack through
                                                            // transferLeftText are all found but transferPager
                                                            // is missing, id was set to transferPager just
                                                            // above, the lookup returns null, and control falls
                                                            // through every closing brace to the throw.
                                                            // transferTitle through transferUploadTab are never
                                                            // searched.
                                                            ViewPager2 transferPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.transferPager);
                                                            if (transferPager != null) {
                                                                id = R.id.transferTitle;
                                                                TextView transferTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferTitle);
                                                                if (transferTitle != null) {
                                                                    id = R.id.transferToolbar;
                                                                    // Cast to FrameLayout like the root, but this is a
                                                                    // different view found by its own id.
                                                                    FrameLayout transferToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.transferToolbar);
                                                                    if (transferToolbar != null) {
                                                                        id = R.id.transferTypeTabs;
                                                                        LinearLayout transferTypeTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.transferTypeTabs);
                                                                        if (transferTypeTabs != null) {
                                                                            id = R.id.transferUploadTab;
                                                                            TextView transferUploadTab = (TextView) ViewBindings.findChildViewById(rootView, R.id.transferUploadTab);
                                                                            if (transferUploadTab != null) {
                                                                                // Reached only after all eighteen lookups succeed.
                                                                                // Passing a view that was found but has the wrong
                                                                                // class would already have failed at its cast above.
                                                                                return new ActivityDndTransferBinding((FrameLayout) rootView, transferBack, transferContent, transferDelete, transferDownloadTab, transferEdit, transferEmpty, transferFilterAll, transferFilterDone, transferFilterFailed, transferFilterRunning, transferFilterScroll, transferFilters, transferLeftText, transferPager, transferTitle, transferToolbar, transferTypeTabs, transferUploadTab);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup ends here, since the nesting leaves no other path; getResourceName gives
        // the readable id name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
