package calmevan.game.huds.objects.primitive;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.stats.Labeled;

public class AbstractTabKey implements Comparable, Labeled {
	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getLocalizedName() {
		return LocaleManager.translate(getName());
	}

	/**
	 * Compares this key to the specified labeled object using their names
	 * @param tattoo the labeled object to compare
	 * @return a negative integer, zero, or a positive integer as this key is less than,
	 *         equal to, or greater than the specified object
	 */
	@Override
	public int compareTo(Object tattoo) {
		// The argument must be Labeled, or a ClassCastException is thrown. A null name on either
		// side throws a NullPointerException.
		return getName().compareTo(((Labeled) tattoo).getName());
	}
}
