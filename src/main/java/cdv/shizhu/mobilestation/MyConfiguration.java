/*
 * Holds the server and FTP settings as mutable statics that the API factories and the uploader
 * read at call time, so tests can point them at local servers before any call.
 */
package cdv.shizhu.mobilestation;

/**
 * Version and server settings. Runs and tests point the servers at this machine.
 */
public class MyConfiguration {
	/** The manifest's versionName. */
	public static final String VersionCode = "1.0.0";

	public static String MENU_SERVER = "http://client-server.example:8089";
	public static String APP_SERVER = "http://app-server.example:8090";

	public static String FTP_HOST = "app-server.example";
	public static int FTP_PORT = 21;
	public static String FTP_USER = "mobilestation";
	public static String FTP_PASSWORD = "";
}
