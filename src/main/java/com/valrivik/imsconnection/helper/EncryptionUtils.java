package com.valrivik.imsconnection.helper;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the token the IMS server asks for in the form of every request: the text is encrypted
 * with AES (ECB mode, PKCS5 padding) under the key shared with the server, and sent as standard
 * Base64 without line breaks. The server decrypts it with the same key and checks it.
 */
public class EncryptionUtils {

	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	/**
	 * The 16-byte key shared with the server (AES-128).
	 */
	private static final String KEY = "MeMovoIMSToken16";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private EncryptionUtils() {
	}

	/**
	 * Encrypts the given text and returns it as Base64 text, for example the current time in
	 * milliseconds for the token field. The cipher is part of every Java runtime, so a failure
	 * here is a programming error and is thrown as an IllegalStateException rather than sending a
	 * request without a token.
	 *
	 * @param plainText the text to encrypt, read as UTF-8
	 * @return the encrypted bytes in standard padded Base64, on one line
	 */
	public static String encrypt(String plainText) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), ALGORITHM));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to build the request token", e);
		}
	}
}
