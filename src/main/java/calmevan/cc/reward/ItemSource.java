/*
 * Indexed purchasable options: each int val selects one option's title, description, rate, icon
 * and key, and getCount gives how many options exist.
 */
package calmevan.cc.reward;

public interface ItemSource {
	
	String getTitle(int val);
	String getDescription(int val);
	float getRate(int val);
	String getIcon(int val);
	int getCount();
	String getKey(int val);
	
}
