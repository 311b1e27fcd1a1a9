/*
 * Wraps an SSLSocketFactory taken from a TLS context. The context trusts either the single CA
 * certificate read from SslConfig's stream or the platform's default trust store. It carries
 * client keys from a PKCS12 store only when a password is present. All setup happens in the
 * constructor, which throws on any key, certificate or I/O failure instead of leaving a half-built
 * factory. Each createSocket overload delegates to the inner factory and then limits the socket to
 * a fixed list of protocols. Cipher suite queries pass through unchanged.
 */
package com.qihoo.mqtt;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory socketFactory;
    /**
     * Created when the field is initialized, before the constructor body runs, and initialized
     * there from either the CA store or null.
     */
    private TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

    /**
     * setCaStream returns this so calls can be chained. The constructor reads the password and the
     * key stream through the getters below.
     */
    @SuppressWarnings("unused")
    public static class SslConfig {
        private InputStream caStream;
        private String password;
        private InputStream keyStream;

        SslConfig setCaStream(InputStream inputStream) {
            this.caStream = inputStream;
            return this;
        }

        String getPassword() {
            return password;
        }

        InputStream getCaStream() {
            return caStream;
        }

        boolean hasCaStream() {
            return caStream != null;
        }

        boolean hasPassword() {
            return password != null;
        }

        /**
         * An empty password and a missing one both lead the constructor to pass an empty char
         * array.
         */
        boolean hasNonEmptyPassword() {
            return hasPassword() && !password.equals("");
        }

        InputStream getKeyStream() {
            return keyStream;
        }

    }

    public TlsSocketFactory(SslConfig sslConfig) throws KeyStoreException, NoSuchAlgorithmException, IOException, KeyManagementException, CertificateException, UnrecoverableKeyException {

        // The key managers are initialized with no store unless a password is set.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");

        if (sslConfig.hasCaStream()) {
            KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty in-memory store that will hold just the
            // one CA.
            caKeyStore.load(null, null);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // generateCertificate reads only the first certificate in the stream.
            X509Certificate caCert = (X509Certificate) cf.generateCertificate(sslConfig.getCaStream());

            // The certificate's subject name becomes its alias. tmf then trusts only chains that
            // end at this CA.
            caKeyStore.setCertificateEntry(caCert.getSubjectX500Principal().getName(), caCert);
            tmf.init(caKeyStore);
        } else {
            // A null store makes the factory fall back to the platform's default trust anchors.
            tmf.init((KeyStore) null);
        }

        if (sslConfig.hasPassword()) {
            KeyStore clientKeyStore = KeyStore.getInstance("PKCS12");
            // With a null key stream, load produces an empty PKCS12 store.
            clientKeyStore.load(sslConfig.getKeyStream(), sslConfig.hasNonEmptyPassword() ? sslConfig.getPassword().toCharArray() : new char[]{});
            kmf.init(clientKeyStore, sslConfig.hasNonEmptyPassword() ? sslConfig.getPassword().toCharArray() : new char[]{});
        } else {
            kmf.init(null, null);
        }

        // The context is requested by the TLSv1.2 name, and every createSocket method then sets
        // the enabled protocol list itself.
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        // A null SecureRandom lets the provider choose its default source of randomness.
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        socketFactory = context.getSocketFactory();
    }

    @Override
    public Socket createSocket() throws IOException {
        SSLSocket socket = (SSLSocket) socketFactory.createSocket();
        // Each overload applies the same three-entry protocol list after creating the socket, so
        // the result does not depend on which overload the MQTT client calls.
        socket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not restricted; both lists come straight from the inner factory.
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, final String hostName, final int port,
                               final boolean autoClose) throws IOException {
        // Layers TLS over an existing socket. autoClose decides whether closing the TLS socket
        // also closes the underlying one.
        SSLSocket sock = (SSLSocket) socketFactory.createSocket(socket, hostName, port, autoClose);
        sock.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return sock;
    }

    @Override
    public Socket createSocket(final String hostName, final int port) throws IOException {
        SSLSocket socket = (SSLSocket) socketFactory.createSocket(hostName, port);
        socket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return socket;
    }

    @Override
    public Socket createSocket(final String hostName, final int port, final InetAddress localHost, final int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) socketFactory.createSocket(hostName, port, localHost, localPort);
        socket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return socket;
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        SSLSocket socket = (SSLSocket) socketFactory.createSocket(host, port);
        socket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return socket;

    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        final SSLSocket socket = (SSLSocket) socketFactory.createSocket(address, port, localAddress, localPort);
        socket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return socket;
    }

}
