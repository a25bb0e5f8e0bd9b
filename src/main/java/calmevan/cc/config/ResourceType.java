/*
 * Wraps an index into parallel tables of icons, image files, small icons, colors, outline colors,
 * keys and label keys, where slot 0 is a blank entry. A type is built from an index or a key; an
 * unknown key yields -1. Each accessor shown returns a neutral value (null, "" or 0) for -1 and
 * otherwise reads its table slot. Instances order by index.
 */
package calmevan.cc.config;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;

public final class ResourceType implements Comparable {

	/**
	 * Valid values are -1 or 0 to 9, since every table has ten entries; a larger value throws
	 * ArrayIndexOutOfBoundsException in the getters.
	 */
	private final int index;
	
	private final static int[] icons = {
		0,
		R.drawable.resourses_money1,
		R.drawable.resourses_money2,
		R.drawable.resourses_ring,
		R.drawable.resourses_brick,
		R.drawable.resourses_energy,
		R.drawable.resourses_exp,
		R.drawable.resourses_stamina,
		R.drawable.resourses_alert,
		R.drawable.resourses_health
	};
	
	private final static String[] imageFiles = {
		"",
		"resourses_money1_ico.jpg",
		"resourses_money2_ico.jpg",
		"resourses_ring.jpg",
		"resourses_brick.jpg",
		"resourses_energy.jpg",
		"resourses_exp.jpg",
		"resourses_stamina.jpg",
		"resourses_alert.jpg",
		"resourses_health.jpg"
	};
	
	private final static int[] smallIcons = {
		0,
		R.drawable.resourses_money1_ico,
		R.drawable.resourses_money2_ico,
		R.drawable.resourses_ring,
		R.drawable.resourses_brick,
		R.drawable.resourses_energy,
		R.drawable.resourses_exp,
		R.drawable.resourses_stamina,
		R.drawable.resourses_alert,
		R.drawable.resourses_health
	};
	
	private final static int[] colors = {
		0,
		0xff386b00,
		0xffc46200,
		0xff000000,
		0xff000000,
		0xff9f4500,
		0xffc15816,
		0xff000000,
		0xff000000,
		0xff000000
	};
	
	private final static int[] outlineColors = {
		0,
		0xff386b00,
		0xffc46200,
		0xff000000,
		0xff000000,
		0xff9f4500,
		0xffc15816,
		0xff000000,
		0xff000000,
		0xff000000
	};
	
	private final static String[] keys = {
		"",
		"money1",
		"money2",
		"ring",
		"brick",
		"energy",
		"exp",
		"stamina",
		"alert",
		"health"
	};
	
	private final static String[] labels = {
		"",
		"Money",
		"Gold",
		"Respect",
		"BuildingResource",
		"Energy",
		"Experience",
		"stamina",
		"alertHeader",
		"health"
	};

	/**
	 * The index is stored unchecked.
	 */
	public ResourceType(int index) {
		this.index = index;
	}
	
	public ResourceType(String key) {
		index = indexOf(key);
	}

	/**
	 * Linear scan, e.g. "ring" gives 3 and an unknown key gives -1; a null key throws
	 * NullPointerException.
	 */
	private static int indexOf(String key) {
		for (int i = 0; i < keys.length; i++) {
			if (key.equals(keys[i])) {
				return i;
			}
		}
		
		return -1;
	}

	public int getId()
	{
		return index;
	}
	
	public String getKey() {
		return index < 0 ? null : keys[index];
	}

	/**
	 * The table holds translation keys, so index 2 returns LocaleManager's text for "Gold".
	 */
	public String getLabel() {
		return index < 0 ? "" : LocaleManager.translate(labels[index]);
	}

	@Override
	public int compareTo(Object o) {
		// Casting means comparing with a non-ResourceType throws ClassCastException.
		int other = ((ResourceType) o).index;
		return index < other ? -1 : (index == other ? 0 : 1);
	}

	public int getColor() {
		return index < 0 ? 0 : colors[index];
	}

	public int getIcon() {
		return index < 0 ? 0 : icons[index];
	}
}
