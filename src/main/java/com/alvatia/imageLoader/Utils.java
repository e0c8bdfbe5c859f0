/*
 * Copies an input stream to an output stream in 1024-byte chunks, and rethrows any exception
 * unchecked.
 */
package com.alvatia.imageLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static void CopyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            byte[] buffer = new byte[1024];
            int bytesReads = 0;
            // Writes only the count just read, and stops when read returns -1 at end of stream.
            while ((bytesReads = inputStream.read(buffer,0,buffer.length))!= -1 ) {
                outputStream.write(buffer, 0, bytesReads);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
