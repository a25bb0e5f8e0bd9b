/*
 * Mutable pair of a value and a flag; EntrySet matches bonuses against value by identity.
 */
package calmevan.cc.huds.buildmenu;

final class ValueHolder
{
	public Object value;
	public boolean flag;
	
	ValueHolder(Object value, boolean flag)
	{
		this.value = value;
		this.flag = flag;
	}
}
