/*
 * Before each test, starts a local app server on the data file and an embedded FTP server,
 * repoints MyConfiguration at both and stores the file's first user as the logged-in user. After
 * each test, both servers stop. Subclasses then drive screens and call await() so that server
 * answers reach the main thread.
 */
package cdv.shizhu.mobilestation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cdv.shizhu.mobilestation.data.User;
import cdv.shizhu.mobilestation.util.Preference;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * Starts the app server's stand-in on the stubs/ data file and an FTP server, points the app's
 * settings at them and logs in the data file's first user, as the app's login would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServers {
	protected static final String DATA = "stubs/appserver-data.json";

	protected AppServer server;
	protected FtpServer ftp;
	protected File ftpHome;
	protected User firstUser;

	@Before
	public void startServers() throws Exception {
		server = AppServer.start(DATA);
		// The menu server and the app server are the same local server.
		MyConfiguration.MENU_SERVER = server.url();
		MyConfiguration.APP_SERVER = server.url();

		ftpHome = Files.createTempDirectory("ftp").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		// The FTP user must have the name the app logs in with, and the password set on the app
		// side below.
		user.setName(MyConfiguration.FTP_USER);
		user.setPassword("ftp-secret");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		// Write permission lets uploads create folders and files under the temporary home.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();
		MyConfiguration.FTP_HOST = "127.0.0.1";
		// The real port is known only after start, so the settings are set afterwards.
		MyConfiguration.FTP_PORT = ((DefaultFtpServer) ftp).getListener("default").getPort();
		MyConfiguration.FTP_PASSWORD = "ftp-secret";

		JsonObject data = new JsonParser().parse(new InputStreamReader(new FileInputStream(DATA), "UTF-8")).getAsJsonObject();
		String json = data.getAsJsonArray("users").get(0).toString();
		firstUser = new Gson().fromJson(json, User.class);
		// The raw JSON is stored exactly as it appears in the file, in the form
		// MyApplication.getUser_2() reads; firstUser keeps a decoded copy for tests.
		Preference.newInstance(RuntimeEnvironment.getApplication()).put("key:user", json);
	}

	@After
	public void stopServers() {
		server.stop();
		ftp.stop();
	}

	/** Runs the main looper until the condition holds, as the app waits for its server calls. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// The deadline is ten seconds from now.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Running the main looper lets posted server callbacks reach the screens; the short
			// sleep gives the network threads time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
