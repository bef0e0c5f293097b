package app.lanterix;

public final class ConnectionState
{
    /**
     * Each call makes a new object.
     */
    public ConnectionState(String connectionState)
    {
        this.m_connectionState = connectionState;
    }
    
    public final String m_connectionState;

    /**
     * Without an equals override, two states are equal only when they are the same object, so
     * compare against the shared constants.
     */
    @Override
    public final String toString()
    {
        return m_connectionState;
    }
    
    // Connection is idle
    public static final ConnectionState CONNECTION_IDLE = new ConnectionState("CONNECTION_IDLE");
    
    // Connection has been established successfully
    public static final ConnectionState CONNECTED = new ConnectionState("CONNECTED");
    
    // A reader exception has occurred
    public static final ConnectionState READER_EXCEPTION = new ConnectionState("READER_EXCEPTION");
    
    // The connection is lost
    public static final ConnectionState CONNECTION_LOST = new ConnectionState("CONNECTION_LOST");
    
    // Disconnection initiated by the reader
    public static final ConnectionState READER_INITIATED_DISCONNECTION = new ConnectionState("READER_INITIATED_DISCONNECTION");
}
