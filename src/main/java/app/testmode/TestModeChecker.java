/*
 * Decides on each call whether the app runs in test mode and sets up logging to match. When
 * isSppPackage is false, test mode needs a signer certificate of the register package to hash to a
 * fixed digest, and needs a provider row whose aid equals this app's aid. Otherwise it needs a
 * non-empty test device name from AppUtils.querySpsValue. Mode 0 passes false for both logging
 * flags, mode 1 passes true then false, and mode 2 passes true for both. The read-only storage
 * check picks between modes 1 and 2.
 */
package app.testmode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.service.AppPreferenceAccess;
import app.util3.AppUtils;

import com.bumptech.glide.d_2;

import java.security.MessageDigest;
import java.util.Arrays;

public abstract class TestModeChecker {
    /**
     * Compared byte for byte with the SHA digest of each signer certificate. It has twenty bytes,
     * the length of that digest.
     */
    public static final byte[] expectedSignatureHash = {57, 0x77, 0x4D, -40, -30, -26, -36, -78, 0x70, -13, 0x76, 0x79, 0x15, 0x4C, 5, -28, -67, 62, -82, 0x53};
    public static boolean testMode = false;
    /**
     * Stays empty unless a test device name is found, and a later call that finds none does not
     * reset it.
     */
    public static String testDeviceName = "";

    public static void checkTestMode(Context context) {
        // Set to true before any check and left unchanged whatever the outcome.
        TestModeChecker.testMode = true;
        // 0: off, 1: test mode without write access, 2: test mode with write access
        int mode = 0;
        if (!DeviceInfo.isSppPackage(context)) {
            String aid = AppPreferenceAccess.getInstance().getAid(context);
            boolean signatureMatched = false;
            try {
                // 0x8000000 is PackageManager.GET_SIGNING_CERTIFICATES, which makes signingInfo
                // available. A missing register package throws NameNotFoundException, which is
                // caught below and leaves mode at 0.
                Signature[] signers = app.utils.AppUtils.getPackageInfoCompat(context, 0x8000000, "com.samsung.android.smp.register").signingInfo.getApkContentsSigners();
                if (signers == null) {
                    d_2.logErrorPrint("TestModeChecker", "error : register app signature is null");
                } else {
                    for (Signature signature : signers) {
                        if (signature == null) {
                            continue;
                        }
                        byte[] expected = expectedSignatureHash;
                        byte[] signatureBytes = signature.toByteArray();
                        byte[] hash = null;
                        try {
                            // If hashing fails, hash stays null; Arrays.equals against null is
                            // false, so that signer simply does not match.
                            hash = MessageDigest.getInstance("SHA").digest(signatureBytes);
                        } catch (Exception e) {
                            d_2.logError("TestModeChecker", e.getMessage());
                        }
                        // The first matching signer ends the loop.
                        if (Arrays.equals(expected, hash)) {
                            signatureMatched = true;
                            break;
                        }
                    }
                    if (!signatureMatched) {
                        d_2.logErrorPrint("TestModeChecker", "error : register app signature does not match. You may have to update Smp Device Register app to the latest version.");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // register app is not installed
            } catch (Exception e) {
                d_2.logErrorPrint("TestModeChecker", "error : " + e.getMessage());
            }

            if (signatureMatched) {
                // Only a matched signature allows this query. The app's aid is sent as a query
                // parameter and must come back unchanged in the aid column.
                Uri uri = Uri.parse("content://com.samsung.android.smp.testreg.provider/testinfo").buildUpon().appendQueryParameter("aid", aid).build();
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    // Only the first row is read. A null cursor, no row, a failing column lookup
                    // or any exception leaves mode at 0.
                    if (cursor != null && cursor.moveToFirst()) {
                        String testAid = cursor.getString(cursor.getColumnIndex("aid"));
                        String deviceName = cursor.getString(cursor.getColumnIndex("devicename"));
                        if (aid.equals(testAid)) {
                            TestModeChecker.testDeviceName = deviceName;
                            // Read-only external storage gives mode 1, otherwise mode 2.
                            mode = d_2.isExternalStorageReadOnly(context) ? 1 : 2;
                        } else {
                            d_2.logInfo("TestModeChecker", "not test mode. aid is not matched. test aid: " + testAid);
                        }
                    }
                } catch (Exception e) {
                    // query failed: not in test mode
                } finally {
                    // Closing in finally releases the cursor on every path, the exception path
                    // included.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        else {
            // A null or empty value from querySpsValue leaves mode at 0.
            String deviceName = AppUtils.querySpsValue(context, "testdevice");
            if (!TextUtils.isEmpty(deviceName)) {
                TestModeChecker.testDeviceName = deviceName;
                if (d_2.isExternalStorageReadOnly(context)) {
                    mode = 1;
                }
                else {
                    mode = 2;
                }
            }
        }

        // The SDK version string appears only in the log line. Missing metadata leaves it empty
        // and logs a warning.
        BaseBundle metadata = DeviceInfo.getAppMetadata(context, context.getPackageName());
        String sdkVersion = "";
        if (metadata == null) {
            d_2.logWarning("a", "fail to get sdk version");
        }
        else {
            sdkVersion = metadata.getString("com.samsung.android.sdk.smp.sdkv");
        }

        // Each mode passes its own pair of flags to setupLogging and then logs the result. Case 2
        // is last, so it needs no return.
        switch (mode) {
            case 0: {
                d_2.setupLogging(context, false, false);
                d_2.logInfo("TestModeChecker", "Test mode: false, v:" + sdkVersion + ", " + context.getPackageName());
                return;
            }
            case 1: {
                d_2.setupLogging(context, true, false);
                d_2.logInfo("TestModeChecker", "Test mode: true, canWrite: false, v:" + sdkVersion + ", " + context.getPackageName());
                return;
            }
            case 2: {
                d_2.setupLogging(context, true, true);
                d_2.logInfo("TestModeChecker", "Test mode: true, canWrite: true, v:" + sdkVersion + ", " + context.getPackageName());
            }
        }
    }
}
