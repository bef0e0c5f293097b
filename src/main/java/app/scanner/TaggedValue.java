package app.scanner;

/**
 * Holds an index, a symbol, a payload and optional flags.
 */
public final class TaggedValue {
	public int index; // Associated index
	public char symbol;
	public Object payload; // Specific data, can be null
	public byte flags;

	public TaggedValue(int index, char symbol, Object payload)
	{
		this.index = index;
		this.symbol = symbol;
		this.payload = payload;
	}
    public TaggedValue(int index, char symbol, Object payload, byte flags)
    {
        this.index = index;
        this.symbol = symbol;
        this.payload = payload;
        this.flags = flags;
    }


}
