/*
 * Computes, for each signing certificate the package manager reports for this app, an 11-character
 * code from a SHA-256 digest of the package name and the certificate text. getAppSignatures reads
 * the certificates and passes each one to hash. A failure at either step is logged and only makes
 * the result shorter, never throws, so callers may get an empty list.
 */
package com.soldarel.connect.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

/**
 * The 11-character hash of the app's package and signing certificate that the server appends to
 * the one-time-code SMS, so that the SMS Retriever hands that message to this app.
 */
public class AppSignatureHelper extends ContextWrapper {
    private static final String HASH_TYPE = "SHA-256";
    /**
     * Nine digest bytes are 72 bits, which Base64 turns into exactly 12 characters with no
     * padding; NUM_BASE64_CHAR then keeps the first 11.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                // toCharsString gives the certificate as text, and that text, not the raw
                // certificate bytes, is what goes into the digest.
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) {
                    appCodes.add(hash);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to find package to obtain hash.");
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        // Package name and certificate text are joined by a single space before hashing; any other
        // separator yields a different code.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (Exception e) {
            Timber.e(e, "hash:NoSuchAlgorithm");
        }
        return null;
    }
}
