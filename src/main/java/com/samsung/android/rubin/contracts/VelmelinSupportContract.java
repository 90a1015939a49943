/*
 * Checks two things about an installed Android package: whether it is signed with the same key as
 * the system package named android, and whether it is enabled at or above a given version code.
 * The signature check reads the first signing certificate of each package and hashes it with
 * SHA-256. It turns each digest into an uppercase hex string and compares the two strings. Lookup
 * and hashing failures are printed and turned into null or false, so the public checks return
 * false instead of throwing in those cases.
 */
package com.samsung.android.rubin.contracts;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VelmelinSupportContract {
    public static final String  VELMELIN_PKG_NAME = "com.samsung.android.rubin.app";
    public static final long LOGGING_SUPPORT_VERSION = 0L;

    /**
     * Throws NoSuchAlgorithmException for an unknown algorithm name; the digest covers the whole
     * given array.
     */
    private static String getHashEncodedString(byte[] sign, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        digest.update(sign);
        return toHex(digest.digest());
    }

    private static String toHex(byte[] array) {
        StringBuffer hexString = new StringBuffer();
        for (byte bit : array){
            // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two, with any
            // leading zero. Byte 0x0A gives 10+256=266, hex 10a, kept as 0a, then 0A. Byte -1
            // masks to 255, gives 1ff, kept as FF.
            hexString.append(Integer.toString((bit & 0xFF) + 0x100, 16).substring(1).toUpperCase());
        }
        return hexString.toString();
    }

    /**
     * Returns null for a null context or name, a missing PackageManager, or any failure in the
     * lookup. An unknown package or an empty signatures array throws inside the try and is caught.
     * Only signatures[0] is used, so any further certificates are ignored.
     */
    private static Signature getPackageSignatureInfo (Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) return null;
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            return pkgInfo.signatures[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null signature passes through as null, and any failure while hashing is printed and also
     * becomes null.
     */
    private static String getPackageSignatureHexInfo (Context context, String pkgName) {
        try {
            Signature pkgSign = getPackageSignatureInfo(context, pkgName);
            if (pkgSign == null) return null;
            // SHA-256 hash of the package's signature
            return getHashEncodedString(pkgSign.toByteArray(), "SHA-256");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The package named android serves as the platform reference for the comparison.
     */
    private static String getPlatformSignatureHex(Context context) {
        return getPackageSignatureHexInfo(context, "android");
    }

    /**
     * False when the platform hash can't be read. Otherwise true only for an exact match with a
     * hex string made by the same hashing path.
     */
    private static boolean isPlatformKeySigned(Context context, String pkgSignatureHex) {
        String plfSignature = getPlatformSignatureHex(context);
        if (plfSignature != null) {
            return plfSignature.equals(pkgSignatureHex);
        }
        return false;
    }

    public static final class API {
        /**
         * True only when both hashes can be read and are equal; an unreadable package hash or any
         * exception gives false.
         */
        public static boolean isPlatformSignedPackage(Context context, String pkgName) {
            try {
                String pkgSignatureHex = getPackageSignatureHexInfo(context, pkgName);
                if (pkgSignatureHex != null) {
                    if (isPlatformKeySigned(context, pkgSignatureHex)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        /**
         * Returns false only for NameNotFoundException; other exceptions, such as one from a null
         * context, are not caught here. True needs the application to be enabled and versionCode
         * to be at least supportVersion, so 5 passes a threshold of 5 and 4 fails.
         */
        public static boolean isSupportVersion(Context context, String pkgName, long supportVersion) {
            try {
               PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
               if (pkgInfo != null) {
                   return pkgInfo.applicationInfo.enabled && pkgInfo.versionCode >= supportVersion;
               }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return false;
        }
    }
}
