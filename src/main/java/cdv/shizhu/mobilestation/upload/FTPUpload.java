/*
 * Logs in to the configured FTP server, walks down into the per-user directory, creating each
 * level on the way, and stores the stream there under a name built from the current time.
 */
package cdv.shizhu.mobilestation.upload;

import cdv.shizhu.mobilestation.MyConfiguration;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads files to the FTP server of the app server.
 */
public class FTPUpload {

	public enum Type {
		IMAGE
	}

	/**
	 * Stores the stream under /upload/<type>/<uid>/ and returns its path on the server, or null when
	 * the server refuses it.
	 */
	public static String ftpUpload(String uid, Type type, InputStream in) throws IOException {
		FTPClient ftp = new FTPClient();
		ftp.connect(MyConfiguration.FTP_HOST, MyConfiguration.FTP_PORT);
		try {
			if (!ftp.login(MyConfiguration.FTP_USER, MyConfiguration.FTP_PASSWORD)) {
				return null;
			}
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			String dir = "/upload/" + type.name().toLowerCase() + "/" + uid;
			// For /upload/image/7 this makes and enters upload, then image, then 7; the result of
			// makeDirectory is not checked, so a folder that already exists is simply entered.
			for (String part : dir.substring(1).split("/")) {
				ftp.makeDirectory(part);
				ftp.changeWorkingDirectory(part);
			}
			String path = dir + "/" + System.currentTimeMillis() + ".png";
			return ftp.storeFile(path, in) ? path : null;
		} finally {
			// The finally closes the caller's stream and the connection on every path after
			// connect, a refused login included.
			in.close();
			ftp.disconnect();
		}
	}
}
