// Stand-in for the app's backend, which no machine here can reach: a TCP server on a loopback port speaking
// TCPSocket's protocol (frames of a 4-byte length, then the bytes). For each connection it sends the response code
// and its RSA public key, reads the client's key and its request (the JWT encrypted to the server's key), decrypts
// the JWT and answers a new random AES key in Base64, encrypted to the client's key in ChunkedRsaCipher's blocks.
// The field names and the response code are its settings, the same strings the JavaScript side gives TCPSocket.
package standin;

import com.landemex.ChunkedRsaCipher;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class BackendServer implements Closeable {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final ServerSocket serverSocket;
    private final KeyPair keyPair;
    private final String responseCodeField, responseCodeValue, exponentField, modulusField, requestField;
    /** The JWT of the last request, as the server decrypted it. */
    public volatile String lastJwt;

    public BackendServer(int port, String responseCodeField, String responseCodeValue,
                         String exponentField, String modulusField, String requestField) throws Exception {
        this.responseCodeField = responseCodeField;
        this.responseCodeValue = responseCodeValue;
        this.exponentField = exponentField;
        this.modulusField = modulusField;
        this.requestField = requestField;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "backend stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            } catch (Exception e) {
                // a client that left early or sent what cannot be read: on to the next connection
            }
        }
    }

    private void answer(DataInputStream in, DataOutputStream out) throws Exception {
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        JSONObject greeting = new JSONObject()
                .put(responseCodeField, responseCodeValue)
                .put(exponentField, Base64.getEncoder().encodeToString(publicKey.getPublicExponent().toByteArray()))
                .put(modulusField, Base64.getEncoder().encodeToString(publicKey.getModulus().toByteArray()));
        write(out, greeting.toString().getBytes());

        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        JSONObject request = new JSONObject(new String(frame));
        PublicKey clientKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(request.getString(modulusField))));
        byte[] jwt = Base64.getMimeDecoder().decode(request.getString(requestField));
        lastJwt = new String(ChunkedRsaCipher.crypt(jwt, TRANSFORMATION, Cipher.DECRYPT_MODE, null, keyPair.getPrivate()));

        byte[] aesKey = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        byte[] answer = Base64.getEncoder().encode(aesKey);
        write(out, ChunkedRsaCipher.crypt(answer, TRANSFORMATION, Cipher.ENCRYPT_MODE, clientKey, null));
    }

    private static void write(DataOutputStream out, byte[] frame) throws IOException {
        out.writeInt(frame.length);
        out.write(frame);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
