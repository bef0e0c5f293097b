package com.zebra.scannercontrol;

/**
 * Stand-in (stubs/) for the barcode-scanner SDK's device handle: BulkReaderTask reads the
 * current one's IDC setting (whether IDC data goes out as a binary event).
 */
public class a_2 {
    public static a_2 x = new a_2();
    private final IdcConfig idcConfig = new IdcConfig();

    public IdcConfig dcssdkGetIDCConfig() {
        return idcConfig;
    }

    public static class IdcConfig {
        private boolean sendIDCDataAsBinaryEvent;

        public boolean getSendIDCDataAsBinaryEventEnabledFlag() {
            return sendIDCDataAsBinaryEvent;
        }
    }
}
