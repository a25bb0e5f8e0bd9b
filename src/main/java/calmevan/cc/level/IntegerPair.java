/*
 * A plain, changeable holder for a count and an Integer key.
 */
package calmevan.cc.level;

final class IntegerPair {
	
	int count;
	Integer key;

	public IntegerPair(int count, Integer key) {
		this.count = count;
		this.key = key;
	}
}
