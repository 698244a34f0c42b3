package com.talnora.core.cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the publisher SDK's cipher for values kept on the device: AES-GCM, the IV ahead of the text, in Base64. */
public class EfunCipher {

	private static final SecretKeySpec KEY = new SecretKeySpec("efun-stand-in-k1".getBytes(StandardCharsets.UTF_8), "AES");
	private static final int IV_LENGTH = 12;

	public static String encryptEfunData(String data) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
			byte[] text = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + text.length);
			System.arraycopy(text, 0, out, IV_LENGTH, text.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text, or "" for an empty or unreadable value. */
	public static String decryptEfunData(String data) {
		try {
			byte[] in = Base64.getDecoder().decode(data);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | RuntimeException e) {
			return "";
		}
	}
}
