package app.scanner;

import java.util.ArrayList;

/**
 * A simple utility class for collecting bytes in a dynamic size array list
 * and flattening the list into a byte array.
 */
public final class ByteCollector {
	/** A dynamic-size list of bytes. */
	public ArrayList<Byte> bytes = new ArrayList<Byte>();
	
	/**
	 * Appends the specified byte array to the internal byte list.
	 * @param bytes The byte array to append to the list.
	 */	
	public final void appendBytes(byte bytes[])
	{
		for(int i = 0; i < bytes.length; i++)
		{
			this.bytes.add(bytes[i]);
		}
	}
	
	/**
	 * Returns the collected bytes as a new array.
	 * @return The byte array result.
	 */
	public final byte[] toByteArray()
	{
		byte[] outP = new byte[bytes.size()];
		for(int i = 0; i < bytes.size(); i++)
		{
			outP[i] = (byte)bytes.get(i);
		}
		return outP;		
	}
}
