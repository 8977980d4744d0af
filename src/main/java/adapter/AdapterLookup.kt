package adapter

import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter

/**
 * The [BindableRecyclerViewAdapter] of a list, as the binding adapters and fragments reach it:
 * set on the list directly or wrapped by a [WrapperBaseAdapter] (LoadMoreRecyclerView wraps every
 * adapter it is given). A list without one gets a new one, so the first bind attaches it.
 */
object AdapterLookup {

    @JvmStatic
    operator fun get(recyclerView: RecyclerView): BindableRecyclerViewAdapter {
        val current = recyclerView.adapter
        val bindable = when (current) {
            is BindableRecyclerViewAdapter -> current
            is WrapperBaseAdapter -> current.wrappedAdapter as? BindableRecyclerViewAdapter
            else -> null
        }
        if (bindable != null) return bindable
        val created = BindableRecyclerViewAdapter()
        recyclerView.adapter = created
        return created
    }

    @JvmStatic
    fun getAdapter(recyclerView: RecyclerView): BindableRecyclerViewAdapter = get(recyclerView)

    @JvmStatic
    fun getBindableAdapter(recyclerView: RecyclerView): BindableRecyclerViewAdapter = get(recyclerView)

    @JvmStatic
    fun findBindableAdapter(recyclerView: RecyclerView): BindableRecyclerViewAdapter = get(recyclerView)

    @JvmStatic
    fun adapterOf(recyclerView: RecyclerView): BindableRecyclerViewAdapter = get(recyclerView)
}

/** [AdapterLookup.get] for this list. */
fun RecyclerView.adapterOf(): BindableRecyclerViewAdapter = AdapterLookup[this]
