/*
 * Opens a row's overflow popup menu for one of three list adapters. Its item clicks go to a
 * listener that knows the adapter and the row position. outerType selects the adapter and holder
 * types: 0 for the block list, 1 for dialogs, anything else for gifts. Errors from building or
 * showing the popup are printed and swallowed, so a failed menu leaves the list unchanged.
 */
package app.callbacks;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.dialogs;
import com.app.befriend.my_gifts;

public final class PopupMenuClickListener implements View.OnClickListener {
	public final BaseAdapter adapter;
	/**
	 * Typed as Object because the holder class differs per outerType. It is cast in the matching
	 * branch, and a mismatch throws ClassCastException before the try block is reached.
	 */
	public final Object holder;
	public final int outerType;

	public final int position;

	@Override
	public final void onClick(View view) {
		int position = this.position;
		Object holder = this.holder;
		BaseAdapter item = adapter;
		switch (outerType) {
			case 0: {
				final blocklist.BlockedAdapter original = (blocklist.BlockedAdapter) item;
				blocklist.BlockedAdapter.ViewHolder vh = (blocklist.BlockedAdapter.ViewHolder) holder;
				try {
					// The popup is anchored to the menu widget of the clicked row, so it appears
					// next to that row.
					PopupMenu popup = new PopupMenu(vh.menuImage.getContext(), vh.menuImage);
					popup.inflate(R.menu.menu_block);
					popup.setOnMenuItemClickListener(new BlocklistMenuItemListener(original, position));
					popup.show();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return;
			}
			case 1: {
				final dialogs.DialogAdapter original = (dialogs.DialogAdapter) item;
				dialogs.DialogAdapter.ViewHolder vh = (dialogs.DialogAdapter.ViewHolder) holder;
				try {
					PopupMenu popup = new PopupMenu(vh.deleteButton.getContext(), vh.deleteButton);
					popup.inflate(R.menu.menu_dialogs);
					popup.setOnMenuItemClickListener(new DialogMenuItemListener(original, position));
					popup.show();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return;
			}
			 default:
			{
				final my_gifts.GiftAdapter original = (my_gifts.GiftAdapter) item;
				my_gifts.GiftAdapter.ViewHolder vh = (my_gifts.GiftAdapter.ViewHolder) holder;
				try {
					PopupMenu popup = new PopupMenu(vh.photoMenu.getContext(), vh.photoMenu);
					popup.inflate(R.menu.menu_mygifts);
					popup.setOnMenuItemClickListener(new GiftMenuClickListener(original, position));
					popup.show();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return;
			}
	}}

	public PopupMenuClickListener(BaseAdapter adapter, Object item, int position, int outerType) {
		this.outerType = outerType;
		this.adapter = adapter;
		holder = item;
		this.position = position;
	}
}
