/*
 * Delegates X.509 certificate checks to the platform's default trust manager. A static initializer
 * obtains that manager once, from a TrustManagerFactory set up with the default algorithm and a
 * null key store. Client and server checks pass straight through, so they throw
 * CertificateException exactly when the default manager does. getAcceptedIssuers reports no
 * issuers, and getDefaultCertificates exposes the shared default manager itself.
 */
package com.zebra.rfid.api3;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
    public static final X509TrustManager defaultTrustManager;
    static {
        TrustManagerFactory trustManagerFactory = null;

        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Should never happen");
        }

        try {
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore)null);
        } catch (KeyStoreException e) {
            throw new IllegalStateException("Should never happen");
        }

        X509TrustManager trustManager = null;
        // If several X509TrustManager instances are returned, the loop keeps the last one.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) manager;
            }
        }

        // A failure here throws during class initialization, so the class cannot be used at all.
        if (trustManager == null) {
            throw new IllegalStateException("Should never happen");
        }

        defaultTrustManager = trustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns a fresh empty array instead of the delegate's accepted issuers.
        return new X509Certificate[0];
    }

    public X509TrustManager getDefaultCertificates() {
        return defaultTrustManager;
    }

    public CustomTrustManager() {
    }
}
