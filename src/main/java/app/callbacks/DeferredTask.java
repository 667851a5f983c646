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
				final java.util.concurrent.Executor executor = (java.util.concurrent.Executor)first;
				final Runnable task = (Runnable)second;
				final Object callback = third;
				DeferredTask2 delayedTask = new DeferredTask2(2, task, callback);
				executor.execute(delayedTask);
				break;
			default:
				// process the intent, then complete the pending task
				final com.google.firebase.messaging.EnhancedIntentService handler = (com.google.firebase.messaging.EnhancedIntentService)first;
				final Intent intent = (Intent)second;
				final com.google.android.gms.tasks.TaskCompletionSource completion = (com.google.android.gms.tasks.TaskCompletionSource)third;
				// The finally block calls completion even when handler.handleIntent throws; the exception
				// still leaves run.
				try
				{
					handler.handleIntent(intent);
				}
				finally
				{
					completion.setResult(null);
				}
				break;
		}
	}
}
