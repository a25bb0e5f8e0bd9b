/*
 * Holds a name and a text, both package-private; only the name has a getter, and toString prints
 * both as [name: ..., text: ...].
 */
package calmevan.cc.alert;

public final class LabelInfo {
    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }
    
	String name;
	String text;

    public LabelInfo()
    {
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("name: ");
        builder.append(this.name);
        builder.append(", ");
        builder.append("text: ");
        builder.append(this.text);
        builder.append("]");
        return builder.toString();
    }
}
