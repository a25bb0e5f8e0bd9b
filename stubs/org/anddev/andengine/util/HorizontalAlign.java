// Plain stand-in for the AndEngine enum org.anddev.andengine.util.HorizontalAlign.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
