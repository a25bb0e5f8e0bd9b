/*
 * Formats a long with a comma between each group of three digits, counted from the right.
 */
package calmevan.cc.huds;

public final class NumberFormatter
{
	
	public static String formatWithCommas(long number)
	{
		String input = String.valueOf(number);
		StringBuilder sb = new StringBuilder(input);
		
		int i = sb.length();
		int c = 0;
		
	    // Walks leftwards and inserts a comma once three digits have passed: 1234567 gives
	    // 1,234,567, while 100 leaves the loop with c at 3 and i at 0, so no leading comma.
	    while (i > 0)
	    {
	        if(c == 3)
	        {
	            sb.insert(i, ',');
	            c = 0;
	        }
    	
	        i--;
	        c++;
	    }
    	
	    return sb.toString();
	}
}
