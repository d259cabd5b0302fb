/*
 * Downloads an HTTP response body into a file inside a configured folder, naming it after the last
 * segment of the request URL path. dealStream copies the stream in 2048-byte chunks, then hands
 * the File, or the IOException text, to the callback through MainThread.run. The finally block
 * closes both streams and disconnects the connection whatever the outcome.
 */
package com.bb.internal.mhpaylib.httplib.adapter;

import com.bb.internal.mhpaylib.httplib.MainThread;
import com.bb.internal.mhpaylib.httplib.iml.IAdapter;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;

public class ResponseFileAdapter implements IAdapter<File> {

    /**
     * Folder that receives downloads; dealStream creates it if it is absent.
     */
    private String mPath;

    public ResponseFileAdapter (String path) {
        mPath = path;
    }

    @Override
    public void dealStream(HttpURLConnection connection, ResponseCallback<File> callback) {
        final ResponseCallback<File> fCall = callback;
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        double totalLength = 0;
        try {
            totalLength = connection.getContentLength();
            inputStream = connection.getInputStream();
            String url = connection.getURL().getPath();
            // For the path "/dl/app.apk", startIndex is 3 and fileName becomes "app.apk"; with no
            // separator, -1 + 1 gives 0 and the whole path is kept.
            int startIndex = url.lastIndexOf(File.separator);
            String fileName = url.substring(startIndex + 1);

            Long downloadLength = 0L;
            byte[] b = new byte[2048];
            int length;

            // 创建储存文件夹
            File storeFile = new File(mPath);
            if (!storeFile.exists()) {
                // mkdir creates only the last folder level; if a parent is missing, opening the
                // output stream below throws and the callback's fail is called.
                storeFile.mkdir();
            }

            // 创建文件
            String  path = storeFile +File.separator+ fileName;
            final File file = new File(path);
            // Overwrites any earlier file with the same name in the folder.
            fileOutputStream = new FileOutputStream(file);

            while ((length = inputStream.read(b)) != -1) {
                fileOutputStream.write(b, 0, length);
                downloadLength += length;
                // getContentLength gives -1 when the size is unknown, which makes this ratio
                // negative; for example, 1024 of 4096 bytes gives 0.25.
                double progress = downloadLength.doubleValue()/totalLength;
                BigDecimal bigDecimal = new BigDecimal(progress);
                double d = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue();
            }
            // Success fires only after the whole body has been written.
            if(fCall!=null) {
                MainThread.run(new Runnable() {
                    @Override
                    public void run() {
                        fCall.success(file);
                    }
                });
            }

            inputStream.close();
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            if(fCall!=null) {
                final IOException exception = e;
                MainThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // Passes toString(), so the text holds the exception class as well as its
                        // message.
                        fCall.fail(exception.toString());
                    }
                });
            }
        } finally {
            // Runs on every path, so streams opened before a failure are still released; the null
            // checks cover failures that happen before a stream was assigned.
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null){
                connection.disconnect();
            }
        }
    }
}
