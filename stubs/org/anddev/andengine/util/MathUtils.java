// Plain stand-in for the AndEngine class org.anddev.andengine.util.MathUtils.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	public static final Random RANDOM = new Random(System.nanoTime());
}
