/*
 * Shows a searchable list of ChoiceItem entries in a non-cancelable AlertDialog and hands the
 * tapped item to an ItemPickListener. Callers set title and onSearchItemSelected before show().
 * Each edit of the search box builds a new SearchAdapter over a filtered copy, leaving
 * searchListItems unchanged. dismiss() works only after show() has created alertDialog.
 */
package app.search

import android.app.Activity
import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.befriend.R

class SearchDialog(val activity: Activity, val searchListItems: ArrayList<ChoiceItem>) {
    var title: String = ""
    /**
     * Must be assigned before show(), which reads it when building the first adapter; otherwise
     * the lateinit access throws.
     */
    lateinit var onSearchItemSelected: ItemPickListener
    lateinit var alertDialog: AlertDialog
    lateinit var recyclerView: RecyclerView

    fun show() {
        val builder = AlertDialog.Builder(activity)
        val view = activity.layoutInflater.inflate(R.layout.search_dialog_layout, null)
        val closeDialog: TextView = view.findViewById(R.id.close)
        val titleView: TextView = view.findViewById(R.id.spinerTitle)
        titleView.text = title
        recyclerView = view.findViewById(R.id.list)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        val searchBox: EditText = view.findViewById(R.id.searchBox)

        // Declared var because the text watcher replaces it with an adapter over the filtered
        // items.
        var searchListAdapter = SearchAdapter(this.onSearchItemSelected, searchListItems)

        recyclerView.adapter = searchListAdapter

        builder.setView(view)
        alertDialog = builder.create()
        alertDialog.window?.attributes?.windowAnimations = 0
        // Back presses and outside taps do not close the dialog, so only the close view or
        // dismiss() does.
        alertDialog.setCancelable(false)
        searchBox.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Case-insensitive match of the trimmed query against each trimmed item name
                val temp = ArrayList<ChoiceItem>()
                for (item in searchListItems) {
                    // Both sides are lowercased and trimmed of characters at or below a space, so
                    // the query " Ann " becomes "ann" and matches "Joanna". An empty query matches
                    // every item, because contains("") is true.
                    if (item.name.toLowerCase().trim { it <= ' ' }
                                    .contains(searchBox.text.toString().toLowerCase().trim { it <= ' ' })) {
                        temp.add(item)
                    }
                }
                // A fresh adapter per edit means the list redraws in full on each keystroke.
                searchListAdapter = SearchAdapter(onSearchItemSelected, temp)
                recyclerView.adapter = searchListAdapter
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        closeDialog.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Throws if called before show(), since alertDialog is lateinit.
     */
    fun dismiss() {
        alertDialog.dismiss()
    }

}

/**
 * The dialog's list: one row per item showing its name; a tap hands the item to the listener.
 */
class SearchAdapter(val listener: ItemPickListener, val items: ArrayList<ChoiceItem>) :
    RecyclerView.Adapter<SearchAdapter.ItemHolder>() {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.nameText.text = item.name
        // The listener is set again on each bind, so a recycled row reports the item now at its
        // position.
        holder.itemView.setOnClickListener { listener.onItemPicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
