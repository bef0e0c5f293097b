package lanterix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * Stand-in (stubs/) for the reader SDK's transport base class that com.zebra.rfid.api3.TransportFX
 * extends: the operations a transport to a reader offers, as TransportFX overrides them.
 */
public abstract class ReaderTransport {
    public abstract boolean Connect(String address);

    public abstract void DeInit();

    public abstract void Disconnect();

    public abstract ArrayList<String> GetAvailableReaders();

    public abstract boolean ReConnect();

    public abstract String ReadData();

    public abstract void SetLedBlinkEnable(boolean enable);

    public abstract void SetQueue(BlockingQueue<String> queue);

    public abstract void WriteData(String data) throws IOException;

    public abstract void switchMode();

    public abstract void LedBlink();

    public abstract boolean setServiceConfig(String key, String value);

    public abstract String getServiceConfig(String key);

    public abstract boolean doFirmwareUpdate(String path, boolean flag);

    public abstract void setRfidPowerEnable(int enable);

    public abstract int getRfidPowerEnable();
}
