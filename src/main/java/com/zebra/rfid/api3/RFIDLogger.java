/*
 * Logging facade that writes to the Android log and forwards reader-log switches to a shared
 * RFIDReader. getLogger hands out one lazily created instance regardless of the name passed.
 * setRFIDReader must be called before the reader-log methods. A map records named log settings as
 * ON or OFF strings. INFO messages are written only after EnableDebugLogs(true), while WARNING
 * messages and the exception and detail overloads always write.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;

public class RFIDLogger {

  public boolean mDebugLoggerState = false;
  public boolean mBufferedLogState = false;
  public HashMap logConfig;
  public boolean debugLogsEnabled;
  public static RFIDLogger logger;
  public static RFIDReader rfidReader;

  public RFIDLogger() {
    this.logConfig = new HashMap();
    this.debugLogsEnabled = false;
  }

  /**
   * The name is ignored; the first call creates the instance and later calls return the same one.
   */
  public static RFIDLogger getLogger(String name) {
    if (logger == null) {
      logger = new RFIDLogger();
    }

    return logger;
  }

  public void EnableDebugLogs(boolean enable) {
    if (enable) {
      this.debugLogsEnabled = true;
    } else {
      this.debugLogsEnabled = false;
    }

  }

  public void addHandler(MemoryHandler handler) {
  }


  public String getLogConfig(String key) {
    // Unknown keys, or a null map, read as "OFF".
    return this.logConfig != null && this.logConfig.containsKey(key) ? (String)this.logConfig.get(key) : "OFF";
  }

  public void getRfidReaderLogs(String name, boolean enable) throws InvalidUsageException,
          OperationFailureException {
   // Uses the static reader stored by setRFIDReader, so that call must come first.
   rfidReader.Config.getreaderlog(name, enable);
  }

  public void log(Level level, String message) {
    if (message != null) {
      // Levels other than INFO and WARNING, such as SEVERE, are dropped by this overload.
      if (this.debugLogsEnabled && level == Level.INFO) {
        Log.d("RFIDAPI3info", message);
      }

      if (level == Level.WARNING) {
        Log.d("RFIDAPI3Error", message);
      }

    }
  }

  public void log(Level level, String message, Exception exception) {
    // The level is ignored here; both lines go to the error tag whenever the message is non-null.
    if (message != null) {
      Log.d("RFIDAPI3Error", message);
      Log.d("RFIDAPI3Error", exception.toString());
    }
  }

  public void log(Level level, String message, String detail) {
    if (message != null) {
      Log.d("RFIDAPI3Error", message);
      Log.d("RFIDAPI3Error", detail);
    }
  }

  public void setLevel(Level level) {
  }

  public boolean setLogConfig(String key, boolean enabled) {
    if (this.logConfig != null) {
      this.logConfig.put(key, enabled ? "ON" : "OFF");
    }

    // Returns true even when the map is null and nothing is stored.
    return true;
  }

  public void setRFIDReader(RFIDReader reader)
  {
    rfidReader = reader;
  }

  public void setRfidReaderLog(String name, boolean enable) throws InvalidUsageException, OperationFailureException
  {
    rfidReader.Config.setreaderlog(name,enable);
  }
}
