// Stands in for SafeDK's com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager,
// which records the files an SDK opens; here nothing is recorded and streams pass through.
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CreativeInfoManager {
    public static FileOutputStream a(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static void a(String sdk, FileInputStream stream, String path) {
    }

    public static void a(String sdk, FileInputStream stream, FileDescriptor descriptor) {
    }
}
