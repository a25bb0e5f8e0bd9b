/*
 * Holds a long in encoded form and converts between plain and encoded values with two static bit
 * transforms. Crypt marks the bit transitions and inverts the marks. UnCrypt inverts back and
 * toggles a running flag at each mark, rebuilding the runs of ones. set and get move the encoded
 * value as is, while up decodes, adds and re-encodes.
 */
package calmevan.cc.utils;

import java.io.Serializable;

public class Crypt implements Serializable
{
	private long mValue;
	private static final long serialVersionUID = 1702345805801L;

	public Crypt(long value)
	{
		crypt(value);
	}
	
	// Marks every bit position where the value changes between 0 and 1, then inverts the result
	static public long Crypt(long value)
	{
		 final long scale = 64; 
		 long balance = 0;
	     boolean wasOne = false;
	     for (byte i = 0; i < scale; ++i)
	     {
	    	 // For 6 (binary 110) the low bits of balance become 1010, with one mark where the run
	    	 // of ones starts and one where it ends.
	    	 long step = 1 << i;
	         if ((value & step) != 0)
	         {
	             if (!wasOne)
	             {
	                 balance |= step;
	                 wasOne = true;
	             }
	         }
	         else
	         {
	             if (wasOne)
	             {
	                 balance |= step;
	                 wasOne = false;
	             }
	         }
	     }

	     return ~balance;
	}

	static public long UnCrypt(long value)
	{
		final long scale = 64; 
		 long returnValue = 0;
		 boolean wasOne = false;
	    for (byte i = 0; i < scale; ++i)
	    {
	    	
	    	// For that 1010 the flag turns on at bit 1 and off at bit 3, giving back 110.
	    	if ((~value & (1 << i)) != 0)
	        {
	            wasOne = !wasOne;
	        }
	        if (wasOne)
	        {
	            returnValue |= (1 << i); 
	        }
	    }
	    
	    return returnValue;
	}
	
	public void crypt(long value)
	{
		mValue = Crypt(value);
	}
	
	public long unCrypt()
	{
		return UnCrypt(mValue);
	}

	public long get()
	{
		return mValue;
	}

	/**
	 * Stores the value without encoding, so it must already be in encoded form, such as one
	 * returned by get.
	 */
	public void set(long value)
	{
		mValue = value;
	}
	
	public void up(long up)
	{
		long value = unCrypt();
		crypt(value + up);
	}
}
