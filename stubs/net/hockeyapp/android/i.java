// Stand-in for HockeyApp's crash handler (its ExceptionHandler), obfuscated in the game as
// net.hockeyapp.android.i: no report is written or sent; the exception goes on to the handler
// that was installed before this one, or, when there is none, is printed as the JVM's default does.
package net.hockeyapp.android;

public class i implements Thread.UncaughtExceptionHandler
{
	private final Thread.UncaughtExceptionHandler previous;

	public i()
	{
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception)
	{
		if (previous != null)
		{
			previous.uncaughtException(thread, exception);
		}
		else
		{
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			exception.printStackTrace(System.err);
		}
	}
}
