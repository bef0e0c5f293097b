/*
 * Holds two public boolean flags, both set to false on construction.
 */
package app.lanterix;

public final class StatusFlags {
	
	public boolean firstFlag;
	
	public boolean secondFlag;
	
	public StatusFlags()
	{
		firstFlag = secondFlag = false;
			
	}
}
