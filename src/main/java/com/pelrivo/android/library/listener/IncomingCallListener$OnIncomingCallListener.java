package com.pelrivo.android.library.listener;

/**
 * Interface implemented for using an incoming call listener.
 */
public interface IncomingCallListener$OnIncomingCallListener
{
	/**
	 * Implementing method is called after a interruption of a call which was
	 * in progress.
	 */
	void onCallInterupt();

	/**
	 * Implementing method is called after a interruption has ended.
	 */
	void onCallInteruptEnded();
}
