package app.callbacks;

import android.content.Intent;

import com.app.befriend.login;

// runnable that performs one of several deferred actions

public final class DeferredTask implements Runnable
{
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;

	/**
	 * kind is the last argument. The types of first, second and third depend on kind; for 0 they
	 * are a login activity, an email and a password.
	 */
	public DeferredTask(final Object first, final Object second, final Object third, final int kind)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run()
	{
		switch(kind)
		{
			case 0:
				final login login = (login)first;
				final String userEmail = (String)second;
				final String userPass = (String)third;
				// The login is skipped if the activity started finishing before this task ran.
				if(!login.isFinishing())
					login.requestLogin(userEmail, userPass);
				break;
			case 1:
				// hand the task over to the executor
				final d6.g_2 executor = (d6.g_2)first;
				final Runnable task = (Runnable)second;
				final d6.h_2.b_2 callback = (d6.h_2.b_2)third;
				b0.g_2 delayedTask = new b0.g_2(7, task, callback);
				executor.l.execute(delayedTask);
				break;
			default:
				// process the intent, then complete the pending task
				final t6.i_2 handler = (t6.i_2)first;
				final Intent intent = (Intent)second;
				final m4.j_2 completion = (m4.j_2)third;
				// The finally block calls completion even when handler.c throws; the exception
				// still leaves run.
				try
				{
					handler.c(intent);
				}
				finally
				{
					completion.b(null);
				}
				break;
		}
	}
}
