// Stands in for the com.efs SDK's com.efs.sdk.base.core.b.g, whose g.a is its file output stream.
package com.efs.sdk.base.core.b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class g {
    public static class a extends FileOutputStream {
        public a(File file) throws FileNotFoundException {
            super(file);
        }
    }
}
