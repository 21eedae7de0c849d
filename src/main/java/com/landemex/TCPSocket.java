/*
 * Native module, exposed to JavaScript as TCPConnection, that performs one request over a raw TCP
 * socket using an RSA key exchange. JavaScript first uses the setters to store the JSON key names,
 * the expected response code and the failure codes and messages in instance fields that every
 * later call reads. sendSocketRequest then reads the server greeting and rebuilds the server key
 * from it. It sends a fresh client public key with the chunk-encrypted JWT and method name, and
 * decrypts the reply with the client's private key.
 */
package com.landemex;

import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TCPSocket extends ReactContextBaseJavaModule {
    /**
     * JSON key names, the expected code and the failure texts; all are null until the matching
     * setter is called from JavaScript.
     */
    String responseCodeValue;
    String strClientKeyFail;
    String strConnectionFail;
    String strExponentBytes;
    String strMethodName;
    String strModulusBytes;
    String strRequestData;
    String strResponseCode;
    String strResponseDescription;
    String strServerKeyFail;
    String strTCPFailCode;
    public TCPSocket(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Opens a blocking connection. It returns null instead of throwing when the host cannot be
     * resolved or reached, or the port is out of range, and the caller reports null as a
     * connection failure.
     */
    public Socket createSocketConn(String host, int port) {
        Socket socket = null;
        try {
             socket = new Socket(host, port);
            Log.d("Connected","");
        } catch (IOException e) {
            Log.d("Exception",e.toString());
        } catch (IllegalArgumentException e) {
            Log.d("Exception",e.toString());
        }
        return socket;
    }

    /**
     * Generates a new 1024-bit RSA key pair per request, writes the public key into the given JSON
     * object and returns the private key for decrypting the reply. It returns null if RSA is
     * unavailable. The private key is assigned before the JSON puts, so a JSONException there
     * still returns it.
     */
    public PrivateKey sendClientPublickey(JSONObject jsonObject) {
        PrivateKey prikey = null;
        KeyPairGenerator kpg = null;
        try {
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024);
            KeyPair kp = kpg.genKeyPair();
            PublicKey pubKey = kp.getPublic();
            prikey = kp.getPrivate();
            Log.d("", "Sending client's public key. . . . .");
            Log.d("", pubKey.toString());
            RSAPublicKey publicKey = (RSAPublicKey) pubKey;
            Log.d("exponent:", "" + publicKey.getPublicExponent());
            Log.d("modulus:", "" + publicKey.getModulus());

            String exBytesStr = "";
            jsonObject.put(getStrExponentBytes(), exBytesStr);
            exBytesStr = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
            jsonObject.put(getStrModulusBytes(), exBytesStr);

        } catch (NoSuchAlgorithmException e) {
            Log.d("Exceptioninside it", e.toString());
        } catch (JSONException e) {
            Log.d("Exceptioninside it",e.toString());
        }
        return prikey;
    }
    /**
     * Rebuilds the server's RSA public key from the Base64 exponent and modulus fields of the
     * greeting. new BigInteger(byte[]) reads big-endian two's complement, so a first byte with its
     * top bit set gives a negative number. Only the two checked crypto exceptions become a null
     * return; errors from decoding propagate to the caller.
     */
    public PublicKey getServerPublickKey(JSONObject jsonObject) {
        PublicKey publicKey = null;
        try {
            String exponentBase64Str = jsonObject.optString(getStrExponentBytes());
            String modulusBase64Str = jsonObject.optString(getStrModulusBytes());
            BigInteger exponentBigInt = new BigInteger(Base64.decode(exponentBase64Str, Base64.DEFAULT));
            BigInteger modulusBigInt = new BigInteger(Base64.decode(modulusBase64Str, Base64.DEFAULT));
            Log.d("modulusBigInt = ","" + modulusBigInt);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulusBigInt, exponentBigInt);
            KeyFactory fact = KeyFactory.getInstance("RSA");
            publicKey = fact.generatePublic(keySpec);
            Log.d("-------Server Public Key-------", "" + publicKey);
        } catch (NoSuchAlgorithmException e) {
            Log.d("Exception", e.toString());
        } catch (InvalidKeySpecException e) {
            Log.d("Exception", e.toString());
        }
        return publicKey;
    }

    /**
     * Encrypts through ChunkedRsaCipher with the public key and returns null instead of throwing
     * on any of its checked exceptions.
     */
    public static byte[] encryptInformation(byte[] payload, String transformation, PublicKey key) {
        byte[] result = null;
        try {
            result = ChunkedRsaCipher.crypt(payload, transformation, Cipher.ENCRYPT_MODE, key, null);
        } catch (NoSuchAlgorithmException e) {
            Log.d("Exception", e.toString());
        } catch (NoSuchPaddingException e) {
            Log.d("Exception", e.toString());
        } catch (InvalidKeyException e) {
            Log.d("Exception", e.toString());
        } catch (IllegalBlockSizeException e) {
            Log.d("Exception", e.toString());
        } catch (BadPaddingException e) {
            Log.d("Exception", e.toString());
        }
        return result;
    }

    /**
     * Decryption counterpart using the private key; a null result is turned into an IOException by
     * sendSocketRequest.
     */
    public static byte[] decryptInformation(byte[] payload, String transformation, PrivateKey key) {
        byte[] result = null;
        try {
            result = ChunkedRsaCipher.crypt(payload, transformation, Cipher.DECRYPT_MODE, null, key);
        } catch (NoSuchAlgorithmException e) {
            Log.d("Exception", e.toString());
        } catch (InvalidKeyException e) {
            Log.d("Exception", e.toString());
        } catch (NoSuchPaddingException e) {
            Log.d("Exception", e.toString());
        } catch (BadPaddingException e) {
            Log.d("Exception", e.toString());
        } catch (IllegalBlockSizeException e) {
            Log.d("Exception", e.toString());
        }
        return result;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, not under the class name.
        return "TCPConnection";
    }

    @ReactMethod
    public void sendSocketRequest(String host, int port, String transformation, String jwt, String methodName, Callback callback) {
        Socket socket = null;
        JSONObject outerJsonObj, jsonObject = null;
        PublicKey serverPublickKey;
        PrivateKey privateKey;
        byte[] encRequestID;
        String response = "", responseCode;

        try {
            socket = createSocketConn(host, port);
            if (socket != null) {
                DataInputStream responseStream = new DataInputStream(socket.getInputStream());
                DataOutputStream requestStream = new DataOutputStream(socket.getOutputStream());

                // The first framed message is the server greeting, which is decoded with the
                // platform default charset and parsed as JSON.
                byte[] responseByte = readMessage(responseStream);
                response = new String(responseByte);
                Log.d("Response is >>>>", response);
                jsonObject = new JSONObject(response);  // Converting response string into JSONobject

                responseCode = jsonObject.optString(getStrResponseCode());
                if (getResponseCodeValue().equals(responseCode)) {  // Retrieving public key when the response code is the expected one
                    serverPublickKey = getServerPublickKey(jsonObject);
                    if (serverPublickKey != null) {

                        outerJsonObj = new JSONObject();
                        // A fresh key pair is made for every request, and its public half goes
                        // into outerJsonObj, which also becomes the request body.
                        privateKey = sendClientPublickey(outerJsonObj);


                        if (privateKey != null) {

                            // Encrypt the request data using ServerPublicKey
                            Cipher cipher = Cipher.getInstance(transformation);
                            cipher.init(Cipher.ENCRYPT_MODE, serverPublickKey);
                            // The JWT's default-charset bytes are encrypted in 100-byte chunks
                            // with the server's key, one RSA block per chunk.
                            encRequestID = encryptInformation(jwt.getBytes(), transformation, serverPublickKey);
                            outerJsonObj.put(getStrMethodName(), methodName);
                            // Base64.DEFAULT output contains line breaks, and these end up inside
                            // the JSON string value.
                            outerJsonObj.put(getStrRequestData(), new String(Base64.encode(encRequestID, Base64.DEFAULT)));
                            // now send the request to the server
                            byte[] dataToSend = outerJsonObj.toString().getBytes();
                            // Uses the same framing readMessage expects: a big-endian 4-byte
                            // length from writeInt, then the bytes.
                            requestStream.writeInt(dataToSend.length); // write length of the message
                            requestStream.write(dataToSend);           // write the message
                            Log.d("key", "Now receiving a secret AES key. We will use this key for API Calling now onwards");
                            byte[] responseByte1 = readMessage(responseStream);
                            String res = new String(responseByte1);
                            Log.d("Response of Request ID ", res);
                            // The reply is raw cipher bytes, not JSON, and is decrypted in
                            // 128-byte blocks with the private key made for this request.
                            responseByte1 = decryptInformation(responseByte1, transformation, privateKey);
                            if (responseByte1 == null) {
                                throw new IOException("Could not decrypt the server's answer");
                            }
                            res = new String(responseByte1);
                            // Closed before the callback; the finally block closes it again, and
                            // closing an already closed Socket has no effect.
                            closeSocketConn(socket);
                            callback.invoke(res);
                        } else {
                            // Failure replies reuse the configured response-code and description
                            // key names, so JavaScript can parse them like a server answer.
                            outerJsonObj = httpResponseCode(getStrTCPFailCode(), getStrClientKeyFail());
                            callback.invoke(outerJsonObj.toString());
                        }
                    } else {
                        outerJsonObj = httpResponseCode(getStrTCPFailCode(),getStrServerKeyFail());
                        callback.invoke(outerJsonObj.toString());
                    }
                } else { // otherwise closing the socket and returning the response received from the server
                    closeSocketConn(socket);
                    callback.invoke(jsonObject.toString());
                }
            } else {
                outerJsonObj = httpResponseCode(getStrTCPFailCode(), getStrConnectionFail());
                callback.invoke(outerJsonObj.toString());
            }
        } catch (IOException e) {
            // Each checked failure is logged and reported with the fixed code 999 and the
            // exception text.
            Log.d("ExceptionMain", e.toString());
            callback.invoke(returnCustomJsonResponseInException(e.toString()));
        } catch (NoSuchAlgorithmException e) {
            Log.d("ExceptionMain", e.toString());
            callback.invoke(returnCustomJsonResponseInException(e.toString()));
        } catch (JSONException e) {
            Log.d("ExceptionMain", e.toString());
            callback.invoke(returnCustomJsonResponseInException(e.toString()));
        } catch (InvalidKeyException e) {
            Log.d("ExceptionMain", e.toString());
            callback.invoke(returnCustomJsonResponseInException(e.toString()));
        } catch (NoSuchPaddingException e) {
            Log.d("ExceptionMain", e.toString());
            callback.invoke(returnCustomJsonResponseInException(e.toString()));
        } finally {
            // Runs on every path, including after the callback, so any socket that was opened is
            // closed; a failure to close is only logged.
            try {
                if (socket != null) {
                    closeSocketConn(socket);
                }
            } catch (IOException e) {
                Log.d("Exception", e.toString());
            }
        }
    }
    public void closeSocketConn(Socket socket) throws IOException {
        socket.close();
    }

    /**
     * Reads one framed message: readInt takes a big-endian 4-byte count, then exactly that many
     * bytes are read in pieces of at most 8192. Example: a length of 10000 needs at least two
     * reads, 8192 and then 1808 bytes. A negative length is rejected, and a stream that ends early
     * throws EOFException instead of returning a short array.
     */
    private static byte[] readMessage(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Invalid message length: " + length);
        }
        byte[] buffer = new byte[8192];
        // The initial capacity is capped at the buffer size, so a large announced length is not
        // allocated up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    private String returnCustomJsonResponseInException(String exceptionMsg){
        // Uses the fixed code 999 instead of the configured TCP failure code.
        JSONObject jsonObject = httpResponseCode("999",exceptionMsg);
        return jsonObject.toString();
    }
    /**
     * Builds the two-entry error object used on every failure path; if a put fails, the
     * JSONException is only logged and the partly filled object is returned.
     */
    public JSONObject httpResponseCode(String respCode, String respMsg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getStrResponseCode(), respCode);
            jsonObject.put(getStrResponseDescription(), respMsg);
            Log.d("Error :", jsonObject.toString());
        } catch (JSONException e) {
            Log.d("Exception", e.toString());
        }
        return jsonObject;
    }
    //get Variables for Modulus bytes and Exponent bytes
    public String getStrModulusBytes() {
        return strModulusBytes;
    }

    public String getStrExponentBytes() {
        return strExponentBytes;
    }

    //get Variables for Method Name and Request Data
    public String getStrMethodName() {
        return strMethodName;
    }

    public String getStrRequestData() {
        return strRequestData;
    }
    public String getStrServerKeyFail() {
        return strServerKeyFail;
    }
    public String getResponseCodeValue() {
        return responseCodeValue;
    }

    public String getStrResponseCode() {
        return strResponseCode;
    }

    public String getStrResponseDescription() {
        return strResponseDescription;
    }

    public String getStrClientKeyFail() {
        return strClientKeyFail;
    }

    public String getStrConnectionFail() {
        return strConnectionFail;
    }
    public String getStrTCPFailCode() {
        return strTCPFailCode;
    }

    //set Variables for Modulus bytes and Exponent bytes
    @ReactMethod
    public  void setStrModulusBytes(String strModulusPublicKey){
        this.strModulusBytes = strModulusPublicKey;
    }
    /**
     * Stores a JSON key name, not a key value: the same name is read from the server greeting and
     * written into the client request.
     */
    @ReactMethod
    public  void setStrExponentBytes(String strExponentPublicKey){
        this.strExponentBytes = strExponentPublicKey;
    }

    //set Variables for Method Name and Request Data
    @ReactMethod
    public  void setStrMethodName(String methodName){
        this.strMethodName = methodName;
    }
    /**
     * Names the JSON field that carries the Base64 encrypted JWT in the request.
     */
    @ReactMethod
    public  void setStrRequestData(String requestData){
        this.strRequestData = requestData;
    }
    @ReactMethod
    public  void setStrServerKeyFail(String strServerKeyFail){
        this.strServerKeyFail = strServerKeyFail;
    }
    /**
     * The greeting's response code must equal this value for the key exchange to go on; equals is
     * exact, so case and whitespace matter.
     */
    @ReactMethod
    public  void setResponseCodeValue(String responseCodeValue){
        this.responseCodeValue = responseCodeValue;
    }
    @ReactMethod
    public  void setStrResponseCode(String strResponseCode){
        this.strResponseCode = strResponseCode;
    }
    @ReactMethod
    public  void setStrResponseDescription(String strResponseDescription){
        this.strResponseDescription = strResponseDescription;
    }
    @ReactMethod
    public  void setStrClientKeyFail(String strClientKeyFail){
        this.strClientKeyFail = strClientKeyFail;
    }
    @ReactMethod
    public  void setStrConnectionFail(String strConnectionFail){
        this.strConnectionFail = strConnectionFail;
    }
    /**
     * Code reported for connection and key failures; caught exceptions use 999 instead.
     */
    @ReactMethod
    public  void setStrTCPFailCode(String strTCPFailCode){
        this.strTCPFailCode = strTCPFailCode;
    }
}
