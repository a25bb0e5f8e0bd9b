// Stand-in for the old Facebook Android SDK (2011), obfuscated in the game as com.a.a:
// b is its dialog listener (onCancel, onComplete, and the two error callbacks).
package com.a.a;

import android.os.Bundle;

public interface b
{
	void a();

	void a(Bundle values);

	void a(g e);

	void a(h e);
}
