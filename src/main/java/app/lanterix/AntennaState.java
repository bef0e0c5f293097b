package app.lanterix;

import java.util.TreeMap;

public final class AntennaState {
	public AntennaState(String antennaState, int id)
	{
		this.m_antennaState = antennaState;
	}
	
	// Name of the antenna state
	public final String m_antennaState;
	
    // static antenna state map for lookup, using appropriate id
	public static TreeMap antennaStates;
	static
	{
		AntennaState connected = new AntennaState("ANTENNA_CONNECTED", 1);
		AntennaState disconnected = new AntennaState("ANTENNA_DISCONNECTED", 0);
		// Lookup is by Integer: 1 gives connected and 0 gives disconnected. Any other key returns
		// null, and the raw map needs a cast.
		antennaStates = new TreeMap();
		antennaStates.put(new Integer(1), connected);
		antennaStates.put(new Integer(0), disconnected);
	}
	
	// override to string
	@Override
	public final String toString()
	{
		return m_antennaState;
	}

}
