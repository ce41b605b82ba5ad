/*
 * Wraps file-stream construction and descriptor access with debug logging. Most methods log an
 * entry message, open the stream from the given File or path, and then pass it to
 * CreativeInfoManager.a under the label butterknife. The output-stream overloads return whatever
 * that call returns. The input-stream and descriptor methods ignore its result and return their
 * own object. The first method builds a g.a from the file and never calls CreativeInfoManager.
 */
package com.safedk.android.internal.partials;

import com.efs.sdk.base.core.b.g;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ButterKnifeFilesBridge {
    public static g.a com_efs_sdk_base_core_b_g$a_fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ButterKnifeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ButterKnifeFilesBridge;->com_efs_sdk_base_core_b_g$a_fileOutputStreamCtor(Ljava/io/File;)Lcom/efs/sdk/base/core/b/g$a;");
        try {
            // The try/catch keeps a failure while building the log text from stopping stream
            // creation; a null file is logged as NA.
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        }
        catch (Throwable t) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + t.getMessage());
        }
        // Unlike the other methods, this result is not passed to CreativeInfoManager.
        return new g.a(file);
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ButterKnifeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ButterKnifeFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        }
        catch (Throwable t) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + t.getMessage());
        }
        // A null file is logged as NA, but this constructor then throws NullPointerException; an
        // unopenable file throws FileNotFoundException before CreativeInfoManager is reached.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // The caller receives the stream that CreativeInfoManager.a returns, not necessarily the
        // one opened here.
        return CreativeInfoManager.a("butterknife", file.getPath(), fileOutputStream);
    }

    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("ButterKnifeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ButterKnifeFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, path = " + path);
        }
        catch (Throwable t) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + t.getMessage());
        }
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        return CreativeInfoManager.a("butterknife", path, fileOutputStream);
    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("ButterKnifeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ButterKnifeFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        // Unlike the output-stream methods, this logging is not wrapped in a try/catch.
        Logger.d("SafeDKFiles", "fileInputStreamCtor started, path = " + path);
        FileInputStream inputStream = new FileInputStream(path);
        // The return value is ignored; the caller gets the stream opened above.
        CreativeInfoManager.a("butterknife", inputStream, path);
        return inputStream;
    }

    public static FileDescriptor fileInputStreamGetFD(FileInputStream fileInputStream) throws IOException {
        Logger.d("ButterKnifeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ButterKnifeFilesBridge;->fileInputStreamGetFD(Ljava/io/FileInputStream;)Ljava/io/FileDescriptor;");
        Logger.d("SafeDKFiles", "fileInputStreamGetFD started, targetInstance = " + fileInputStream);
        // If getFD throws IOException, CreativeInfoManager.a is never called.
        FileDescriptor fileDescriptor = fileInputStream.getFD();
        CreativeInfoManager.a("butterknife", fileInputStream, fileDescriptor);
        return fileDescriptor;
    }
}
