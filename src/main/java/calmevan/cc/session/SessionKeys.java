/*
 * Serializable holder of a session slot index and a Crypt object, starting with no slot and a
 * Crypt built from 5L.
 */
package calmevan.cc.session;

import java.io.Serializable;

import calmevan.cc.utils.Crypt;

public final class SessionKeys implements Serializable
{
	private static final long serialVersionUID = 239488920117434L;
	
	private Crypt crypt = new Crypt(5L);
	/**
	 * -1 until setSlot is called; setSlot accepts any value.
	 */
	private int slot = -1;
	private int lastSlot = -1;
	private Crypt defaultCrypt = new Crypt(1L);
	
	public final int getSlot()
	{
		return this.slot;
	}
	
	public final void setSlot(final int slot)
	{
		this.slot = slot;
	}
	
	public final void setCrypt(final Crypt crypt)
	{
		this.crypt = crypt;
	}
	
	public final Crypt getCrypt()
	{
		return this.crypt;
	}
}
