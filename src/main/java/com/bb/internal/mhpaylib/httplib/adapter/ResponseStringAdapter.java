/*
 * Reads a connection's whole response body as a UTF-8 string and posts it to the callback on the
 * main thread. If reading fails it posts the error text instead, and the connection is
 * disconnected in either case.
 */
package com.bb.internal.mhpaylib.httplib.adapter;

import com.bb.internal.mhpaylib.httplib.MainThread;
import com.bb.internal.mhpaylib.httplib.iml.IAdapter;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ResponseStringAdapter implements IAdapter<String> {

    @Override
    public void dealStream(HttpURLConnection connection, ResponseCallback<String> callback) {
        final ResponseCallback<String> fCall = callback;
        try {
            // For an HTTP status of 400 or above getInputStream throws, so error responses end in
            // fail, not success.
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Bytes are gathered in 2048-byte chunks and decoded only once at the end, so a
            // multibyte character split across two chunks still decodes whole.
            byte[] b = new byte[2048];
            int length;
            while ((length = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, length);
            }
            inputStream.close();
            final String result = outputStream.toString("UTF-8");
            if (fCall != null) {
                MainThread.run(new Runnable() {
                    @Override
                    public void run() {
                        fCall.success(result);
                    }
                });
            }
        } catch (final IOException e) {
            e.printStackTrace();
            if (fCall != null) {
                MainThread.run(new Runnable() {
                    @Override
                    public void run() {
                        fCall.fail(e.toString());
                    }
                });
            }
        } finally {
            connection.disconnect();
        }
    }
}
