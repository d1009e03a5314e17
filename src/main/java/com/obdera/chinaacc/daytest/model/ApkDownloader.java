/*
 * Downloads the new APK on its own thread. It fetches the URL held in the owner's version info,
 * streams the body into the file at owner.apkPath, and reports the outcome to the owner's handler.
 * UpdateChecker.startDownload sets apkPath before starting this thread. A 200 response with a body
 * leads to MSG_DOWNLOAD_SUCCESS, while any other status or any exception leads to
 * MSG_DOWNLOAD_FAILED.
 */
package com.obdera.chinaacc.daytest.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.obdera.storage.FileLogger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloader extends Thread {
	
	private final UpdateChecker owner;
	
    ApkDownloader(UpdateChecker owner){
    	this.owner = owner;
    }

    @Override
    public void run() {

        HttpClient httpClient = new DefaultHttpClient();
        // Connect and read each time out after 5000 ms, so a stalled server ends in the failure
        // path.
        httpClient.getParams().setParameter("http.connection.timeout", 5000);
        httpClient.getParams().setParameter("http.socket.timeout", 5000);
        FileOutputStream fos = null;

        try {
            // The title field of the version info carries the downloadpath value parsed from the
            // server reply.
            HttpGet httpGet = new HttpGet(owner.versionInfo.getTitle());

            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();

            if (is != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                File file = new File(owner.apkPath);
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];

                int ch = -1;
                // Copies in chunks of up to 1024 bytes, writing only the count actually read each
                // time.
                while ((ch = is.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                }

                fos.flush();

                if (fos != null) {
                    fos.close();
                }

                owner.handler.sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_SUCCESS);
            } else {
            	owner.handler.sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_FAILED);
            }
        } catch (Exception e) {
            e.printStackTrace();

            owner.handler.sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_FAILED);
            FileLogger.writeLog("download apkfile fault. " + e.toString());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on every path and releases the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }
	
}
