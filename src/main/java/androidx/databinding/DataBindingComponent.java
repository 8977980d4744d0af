package androidx.databinding;

/**
 * The binding component the data-binding compiler writes for this app: one getter for each
 * binding-adapter class whose adapters are instance methods. Every @BindingAdapter of the tree
 * (binding.adapters.BindingAdapters, CardBindingAdapterKt, HomeListBindingAdapterKt,
 * CancellationBindingAdapters, SearchPictureBindingAdapters, HomeCityArticleBindingAdapters and
 * both BookmarkBindingAdapters) is static, and the *BindingImpl classes call them statically, so
 * the interface has no members.
 */
public interface DataBindingComponent {
}
