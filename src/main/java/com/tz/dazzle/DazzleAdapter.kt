package com.tz.dazzle

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A list of mixed rows: each row is shown by the item whose type argument is the row's class (an
 * item for a superclass takes the rows no item names exactly).
 */
class DazzleAdapter<T : Item<*>>(private val items: List<T>) : RecyclerView.Adapter<DazzleAdapter.Holder>() {
    private val types: List<Class<*>> = items.map { rowType(it) }
    private var rows: List<Any> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Any>) {
        rows = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        val exact = types.indexOf(row.javaClass)
        if (exact >= 0) return exact
        val type = types.indexOfFirst { it.isInstance(row) }
        check(type >= 0) { "no item shows ${row.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val item = items[viewType]
        item.ctx = parent.context
        return Holder(item.createView(parent.context))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (items[holder.itemViewType] as Item<Any>).bindView(holder.itemView, position, rows[position])
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /** The class an item shows: the first class type argument up its superclasses. */
        fun rowType(item: Item<*>): Class<*> {
            var type: Type? = item.javaClass.genericSuperclass
            while (type != null) {
                val raw = if (type is ParameterizedType) {
                    (type.actualTypeArguments[0] as? Class<*>)?.let { return it }
                    type.rawType as Class<*>
                } else {
                    type as? Class<*>
                }
                type = raw?.genericSuperclass
            }
            error("${item.javaClass.name} names no row type")
        }
    }
}

/** Makes this list a DazzleAdapter over these items. */
fun RecyclerView.dazzle(items: List<Item<*>>): DazzleAdapter<*> = DazzleAdapter(items).also { adapter = it }
