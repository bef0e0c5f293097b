/*
 * Builds one static table mapping error-code strings to readable messages. The table is filled
 * once, when the class is initialized, and is read by key. Keys are plain case-sensitive strings,
 * so callers must pass the exact spelling. A key that is absent makes get return null rather than
 * throw.
 */
package app.lanterix;

import java.util.TreeMap;

public final class ErrorMessages {
	
	// TreeMap containing messages against String constants
	public static TreeMap messages = new TreeMap();
	
	
	/**
	 * This block runs once, after the field initializer has created the map, so every entry exists
	 * before any code reads messages through this class. The map is a raw TreeMap, so get returns
	 * Object and callers cast it to String. Iteration visits keys in alphabetical order.
	 */
	static
	{
		// Adding message
		messages.put("ERROR_ADDPREFILTER_FAIL", "Failure in adding pre-filter");
		messages.put("ERROR_ADDTOSEQUENCE_FAIL", "Failure in adding operation to sequence");
		messages.put("ERROR_BLOCKERASE_FAIL", "Failure in erasing block from tag");
		messages.put("ERROR_BLOCKWRITE_FAIL", "Failure in writing block to tag");
		// This message and the two ERROR_RECONNECTION_ entries below mention Connect(),
		// Reconnect() and Disconnect() only as text; nothing in this table links them to those
		// methods.
		messages.put("ERROR_CONNECTION_NOT_IDLE", "Cannot connect again. Try Reconnect()");
		messages.put("ERROR_DEINIT_OPERATIONSEQUENCE_FAIL", "Failure in de-initializing the operation sequence");
		messages.put("ERROR_DELETEALLFROMSEQUENCE_FAIL", "Failure in deleting all operations from sequence");
		messages.put("ERROR_DELETEFROMSEQUENCE_FAIL", "Failure in deleting operation from sequence");
		messages.put("ERROR_DELETEPREFILTER_FAIL", "Failure in deleting pre-filter");
		messages.put("ERROR_DISCONNECT_FAIL", "Failure in disconnecting from the reader");
		messages.put("ERROR_DISPOSEDOBJECTACCESS", "Trying to access a disposed object");
		messages.put("ERROR_GETCONFIG_FAIL", "Failure in getting configuration");
		messages.put("ERROR_GETREADERCAPS_FAIL", "Failure in getting reader capabilities");
		messages.put("ERROR_GETVERSION_FAIL", "Failure in getting version information");
		messages.put("ERROR_INDEXOUTOFRANGE", "Index specified is out of the range");
		messages.put("ERROR_INIT_OPERATIONSEQUENCE_FAIL", "Failure in initializing the operation sequence");
		messages.put("ERROR_KILL_FAIL", "Failure in killing tag");
		messages.put("ERROR_LOCK_FAIL", "Failure in locking tag");
		// Empty, null and wrong-length parameters have separate keys, so each case can be reported
		// with its own message.
		messages.put("ERROR_PARAMETER_EMPTY", "Empty Parameter");
		messages.put("ERROR_PARAMETER_LENGTH_INVALID", "Parameter Length is Invalid");
		messages.put("ERROR_PARAMETER_NULL", "Null Parameter");
		// This key and ERROR_INDEXOUTOFRANGE above are distinct entries with similar meanings, so
		// a lookup must use the exact one intended.
		messages.put("ERROR_PARAMS_OUT_OF_RANGE", "Failure in using parameter which is out of range");
		messages.put("ERROR_PERFORMINVENTORY_FAIL", "Failure in performing inventory");
		messages.put("ERROR_PERFORMSEQUENCE_FAIL", "Failure in performing operation sequence");
		messages.put("ERROR_READ_FAIL", "Failure in reading tag");
		messages.put("ERROR_READER_NOTCONNECTED", "Reader is not connected");
		// Reader-management keys share the ERROR_READERMGMT_ prefix, and because TreeMap sorts its
		// keys they stay adjacent when the map is iterated.
		messages.put("ERROR_READERMGMT_DOWNLOADCONFIGFILE_FAIL", "Failure in downloading config file");
		messages.put("ERROR_READERMGMT_GETANTENNAMODE_FAIL", "Failure in getting antenna mode");
		messages.put("ERROR_READERMGMT_GETRADIOPOWERSTATE_FAIL", "Failure in getting radio power state");
		messages.put("ERROR_READERMGMT_GETREADPOINTSTATUS_FAIL", "Failure in getting readpoint status");
		messages.put("ERROR_READERMGMT_GETSOFTWAREUPDATESTATUS_FAIL", "Failure in getting software update status");
		messages.put("ERROR_READERMGMT_GETSYSTEMINFO_FAIL", "Failure in getting system info");
		messages.put("ERROR_READERMGMT_LOGIN_FAIL", "Failure in logging in to reader");
		messages.put("ERROR_READERMGMT_LOGOUT_FAIL", "Failure in logging out of the reader");
		messages.put("ERROR_READERMGMT_NOTLOGGEDIN", "Not logged in to reader");
		messages.put("ERROR_READERMGMT_RESTART_FAIL", "Failure in restarting the reader");
		messages.put("ERROR_READERMGMT_SETANTENNAMODE_FAIL", "Failure in setting antenna mode");
		messages.put("ERROR_READERMGMT_SETRADIOPOWERSTATE_FAIL", "Failure in setting radio power state");
		messages.put("ERROR_READERMGMT_SETREADPOINTSTATUS_FAIL", "Failure in setting readpoint status");
		messages.put("ERROR_READERMGMT_UPDATERADIOFIRMWARE_FAIL", "Failure in updating radio firmware");
		messages.put("ERROR_READERMGMT_UPDATESOFTWARE_FAIL", "Failure in updating software");
		messages.put("ERROR_READERMGMT_UPLOADCONFIGFILE_FAIL", "Failure in uploading config file");
		messages.put("ERROR_RECONNECTION_STATE_DISCONNECTED", "Cannot Reconnect after calling Disconnect().");
		messages.put("ERROR_RECONNECTION_STATE_IDLE", "Cannot Reconnect unless connected once. Call Connect().");
		messages.put("ERROR_REGISTER_FAIL", "Failure in registering event notification");
		messages.put("ERROR_RESET_TO_FACTORY_DEFAULTS_FAIL", "Failure in resetting to factory defaults");
		messages.put("ERROR_SETCONFIG_FAIL", "Failure in setting configuration");
		messages.put("ERROR_STOPINVENTORY_FAIL", "Failure in stopping inventory");
		messages.put("ERROR_STOPSEQUENCE_FAIL", "Failure in stopping operation sequence");
		messages.put("ERROR_UNREGISTER_FAIL", "Failure in deregistering event notification");
		// put on a key that already exists replaces its message. Because the field is public and
		// non-final, later code may also overwrite or add entries after this block.
		messages.put("ERROR_WRITE_FAIL", "Failure in writing to tag");
		
		// Error message on package not found
		messages.put("ERROR_PACKAGE_NOT_FOUND", "Failure in resolving dependency");
	}
}
