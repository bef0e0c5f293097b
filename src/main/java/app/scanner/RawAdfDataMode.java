package app.scanner;

/**
 *  Raw ADF data mode switch.
 */
public enum RawAdfDataMode {
	RAW_ADF_DATA_ON,
	RAW_ADF_DATA_OFF
}
