/*
 * Folds the b callbacks into one boolean passed to notifyResult, which is empty here and has to be
 * overridden to receive it.
 */
package com.calmevan.social;

import android.os.Bundle;

import com.a.a.b;

public class FacebookAuthListener implements b
{
	@Override
	public final void a()
	{
		notifyResult(false);
	}

	@Override
	public final void a(Bundle values)
	{
		// Success needs an access_token or a post_id key; a Bundle with only post_id still counts
		// as true.
		if(!(values.containsKey("access_token") || values.containsKey("post_id")))
			notifyResult(false);
		else
			notifyResult(true);
	}

	@Override
	public final void a(com.a.a.g e)
	{
		notifyResult(false);
	}

	@Override
	public final void a(com.a.a.h e)
	{
		notifyResult(false);
	}

	/**
	 * Вызывается с результатом авторизации
	 * @param result <b>true</b> при успехе, иначе <b>false</b>
	 */
	public void notifyResult(Boolean result)
	{
	}
}
