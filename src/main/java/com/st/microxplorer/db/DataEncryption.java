package com.st.microxplorer.db;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted MCU database files: AES/CBC with a key derived (PBKDF2) from a pass phrase and a random
 * salt. The file holds the 16-byte salt, the 16-byte IV, then the cipher text of the UTF-8 content.
 * Reading such files back is not provided.
 */
public class DataEncryption {
	private static final char[] PASS_PHRASE = "MicroXplorer database".toCharArray();

	public void encrypt(String content, String destFile) throws IOException, GeneralSecurityException {
		SecureRandom random = new SecureRandom();
		byte[] salt = new byte[16];
		byte[] iv = new byte[16];
		random.nextBytes(salt);
		random.nextBytes(iv);
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(PASS_PHRASE, salt, 10000, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		try (OutputStream out = new FileOutputStream(destFile)) {
			out.write(salt);
			out.write(iv);
			out.write(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
		}
	}

	/**
	 * Always refuses: this project ships no decoder for encrypted database files.
	 */
	public String decrypt(String file) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		throw new InvalidKeyException("Encrypted database files cannot be read: " + file);
	}
}
