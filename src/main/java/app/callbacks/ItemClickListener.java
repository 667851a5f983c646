/*
 * Handles three kinds of clicks chosen by type: 0 opens a chat item's popup menu, 1 checks a
 * photo's status on the my_card screen and may open a confirmation dialog, and any other value
 * asks for confirmation before blocking a photo on the full-screen view. The two Object fields are
 * cast according to type, so a listener built with mismatched objects fails with
 * ClassCastException on click.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import com.app.befriend.R;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.photo_full_screen;

// click handler for chat items, card items and the photo block button

public final class ItemClickListener implements View.OnClickListener
{
	public final int type;
	public final Object target;
	public final Object data;
	public final int position;

	/**
	 * Note the order: position comes first and type second; adapter and holder are stored as
	 * target and data.
	 */
	public ItemClickListener(final int position, final int type, final Object adapter, final Object holder)
	{
		this.type = type;
		target = adapter;
		data = holder;
		this.position = position;
	}

	@Override
	public final void onClick(final View view)
	{
		switch(type)
		{
			case 0:
				com.app.befriend.main.ChatAdapter chatAdapter = (com.app.befriend.main.ChatAdapter)target;
				com.app.befriend.main.ChatAdapter.ChatHolder chatHolder = (com.app.befriend.main.ChatAdapter.ChatHolder)data;
				// This local is declared in the first case, but its scope is the whole switch
				// block, so the later cases reuse it by assigning before use.
				int position = this.position;
				// show popup menu for the chat item
				try
				{
					PopupMenu popupMenu = new PopupMenu(view.getContext(), chatHolder.menuButton);
					popupMenu.inflate(R.menu.menu_chat);
					popupMenu.setOnMenuItemClickListener(new MenuItemHandler(chatAdapter, position));
					popupMenu.show();
				}
				catch (Exception e)
				{
					// Any failure while building or showing the menu is only logged, so the click
					// does nothing rather than crashing.
					e.printStackTrace();
				}
				break;
			case 1:
				com.app.befriend.my_card.adapter adapter = (com.app.befriend.my_card.adapter)target;
				com.app.befriend.my_card.adapter.ViewHolder holder = (com.app.befriend.my_card.adapter.ViewHolder)data;
				position = this.position;
				holder.invisBadge.startAnimation(((my_card) adapter.getContext()).clickAnimation);
				// Status is compared after trimming and ignoring case: "1" opens dialog kind 3,
				// "3" opens kind 4, and any other status only plays the animation; position must
				// be a valid index into both my_card.statuses and my_card.photos.
				if(((String) my_card.statuses.get(position)).trim().equalsIgnoreCase("1") && !((my_card) adapter.getContext()).isFinishing())
					my_card.showConfirmDialog((my_card) adapter.getContext(), 3, (String) my_card.photos.get(position));
				if(((String) my_card.statuses.get(position)).trim().equalsIgnoreCase("3") && !((my_card) adapter.getContext()).isFinishing())
					my_card.showConfirmDialog((my_card) adapter.getContext(), 4, (String) my_card.photos.get(position));
				break;
			default:
				photo_full_screen context = (photo_full_screen)target;
				String userId = (String)data;
				position = this.position;
				final Animation clickAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.click);
				context.adminImage.startAnimation(clickAnimation);
				// The dialog is built only while the activity is not finishing, since showing a
				// dialog on a closing activity can fail.
				if(!context.isFinishing())
				{
					String dialogTitle = context.getString(R.string.login_verify), dialogText = context.getString(R.string.adm_block_photo);
					AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogThemeWhite);
					builder.setTitle(dialogTitle);
					builder.setMessage(dialogText);
					// Not cancelable, so it closes only through Yes, which passes userId and
					// position to PhotoDeleteConfirmListener, or through No.
					builder.setCancelable(false);
					builder.setIcon(R.drawable.app_icon_small_dlg);
					builder.setPositiveButton(context.getString(R.string.yes), new PhotoDeleteConfirmListener(context, userId, position));
					builder.setNegativeButton(context.getString(R.string.no), new CancelDialogListener(4));
					builder.show();
				}
				break;
		}
	}
}
