/*
 * Turns an RFID result into a thrown exception and never returns normally. Parameter-error results
 * become InvalidUsageException with the given id and message; any other result becomes
 * OperationFailureException carrying the result and the fatal flag.
 */
package app.lanterix;

import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDResults;

public final class ResultChecker {

    public static void throwOnResult(int id_code, String message, RFIDResults result, boolean setFatal) throws InvalidUsageException, OperationFailureException
    {
        // Parameter errors are usage errors; everything else is an operation failure
        if (RFIDResults.RFID_API_PARAM_ERROR == result || RFIDResults.RFID_API_PARAM_OUT_OF_RANGE == result)
        {
            throw new InvalidUsageException(id_code, message);
        }
        else
        {
            throw new OperationFailureException(id_code, result, setFatal);
        }
    }

}
