package app.callbacks;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.BlockedAdapter;
import com.app.befriend.DialogAdapter;
import com.app.befriend.GiftAdapter;

/**
 * outerType 0 expects a BlockedAdapter, 1 a DialogAdapter, and any other value a GiftAdapter.
 * holder must be the matching ViewHolder type.
 */
public final class PopupMenuClickListener implements View.OnClickListener {
	public final BaseAdapter adapter;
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
				final BlockedAdapter original = (BlockedAdapter) item;
				com.app.befriend.BlockedAdapter.ViewHolder vh = (com.app.befriend.BlockedAdapter.ViewHolder) holder;
				original.getClass();
				// Any exception while building or showing the popup is caught and printed, so a
				// failed popup leaves the click without effect.
				try {
					PopupMenu popup = new PopupMenu(original.activity, vh.menuButton);
					popup.inflate(R.menu.menu_block);
					// The position is fixed when the listener is built. If the list changes before
					// the tap, it still holds the old index.
					popup.setOnMenuItemClickListener(new BlocklistMenuItemListener(original, position));
					popup.show();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return;
			}
			case 1: {
				final DialogAdapter original = (DialogAdapter) item;
				DialogAdapter.ViewHolder vh = (DialogAdapter.ViewHolder) holder;
				original.getClass();
				try {
					PopupMenu popup = new PopupMenu(original.activity, vh.deleteButton);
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
				final GiftAdapter original = (GiftAdapter) item;
				GiftAdapter.ViewHolder vh = (GiftAdapter.ViewHolder) holder;
				original.getClass();
				try {
					PopupMenu popup = new PopupMenu(original.activity, vh.menuImage);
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
