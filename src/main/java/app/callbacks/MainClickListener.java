/*
 * Handles clicks on a chat row by kind, reading the row's data from the static lists on main at
 * the stored position. Kind 0 lets an admin send a DeleteChatRequest with the chat id, user id and
 * photo; any other kind shows a newcomer tip or requests the user's info.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.main;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

// click listeners for chat items

public final class MainClickListener implements View.OnClickListener
{
	public final int kind;
	public final com.app.befriend.main.ChatAdapter holder;
	public final int position;

	public MainClickListener(final com.app.befriend.main.ChatAdapter holder, final int position, final int kind)
	{
		this.kind = kind;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(final View v)
	{
		final int position = this.position;
		final com.app.befriend.main.ChatAdapter holder = this.holder;
		switch(kind)
		{
			case 0:
				// admin only: send an admin request for this chat
				final main context = (main) v.getContext();
				// Non-admins get no effect; each admin click creates its own Volley queue, which
				// is also handed to both handlers.
				if(context.prefs.getBoolean("user_admin", false))
				{
					final String chatId = main.chatIds.get(position);
					final String chatUserId = main.chatUserIds.get(position);
					final String chatPhoto = main.chatPhotos.get(position);
					com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(context);
					queue.add(new DeleteChatRequest(context, context.getString(R.string.var_app_site) + context.getString(R.string.app_php_admn),
							new ResultHandler2(context, queue, 6), new ServerResponseHandler2(context, queue, 3), chatId, chatUserId, chatPhoto));
				}
				break;
			default:
				// newcomers get a tip while the panel is collapsed, others get the user info
				if(position < main.chatIds.size())
				{
					final main context2 = (main) v.getContext();
					// Example: with newby_launches at 5, a user on launch 3 with the panel
					// collapsed sees the tip; on launch 6, or with the panel expanded, the user
					// info is requested.
					if(context2.launchCount <= context2.getResources().getInteger(R.integer.newby_launches) && context2.chatPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
						context2.showMessageDialog(context2.getString(R.string.tip), context2.getString(R.string.tip_show_chat), 0);
					else
					{
						final String userId = main.chatUserIds.get(position);
						context2.requestUserInfo(userId);
					}
				}
				break;
		}
	}
}
