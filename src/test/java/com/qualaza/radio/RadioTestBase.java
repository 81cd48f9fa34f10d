package com.qualaza.radio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.StubServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in on its sample content and reaches it through the JVM's proxy
 * settings, as the app's URLs stay as they are (the pom has the JVM trust the stand-in's HTTPS
 * key); launches the app as a phone's launcher does.
 */
public abstract class RadioTestBase {

	protected static final Path SAMPLE = Paths.get("stubs/backend/content");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	protected Context context;
	private HttpServer server;
	private ServerSocket tunnel;

	@Before
	public void startBackend() throws Exception {
		context = RuntimeEnvironment.getApplication();
		serve(SAMPLE);
	}

	@After
	public void stopBackend() throws IOException {
		server.stop(0);
		tunnel.close();
	}

	protected void serve(Path folder) throws Exception {
		serve(folder, folder);
	}

	/** Serves http over HTTP and https over HTTPS. */
	protected void serve(Path http, Path https) throws Exception {
		if (server != null) {
			stopBackend();
		}
		server = StubServer.start(0, http);
		tunnel = StubServer.startHttps(0, https);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
	}

	/** A copy of the sample content that a test may change. */
	protected Path copySample() throws IOException {
		Path copy = temp.newFolder().toPath();
		try (java.util.stream.Stream<Path> files = Files.walk(SAMPLE)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(file)) {
					Path target = copy.resolve(SAMPLE.relativize(file).toString());
					Files.createDirectories(target.getParent());
					Files.copy(file, target);
				}
			}
		}
		return copy;
	}

	protected static String served(String path) throws IOException {
		return new String(Files.readAllBytes(SAMPLE.resolve(path)), StandardCharsets.UTF_8);
	}

	/** The app's private file, or "" while it is missing. */
	protected String saved(String name) throws IOException {
		Path file = context.getFileStreamPath(name).toPath();
		return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
	}

	protected void goOffline() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as the app's threads report back. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Starts the activity that the manifest names MAIN/LAUNCHER. */
	protected Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		return start(Class.forName(launcher.activityInfo.name), main);
	}

	/** Hands on the activity that from started, as the host would. */
	protected static Activity handOn(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(next.getComponent().getClassName()), next);
	}

	private static Activity start(Class<?> activity, Intent intent) {
		return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
	}

	/** Launches online and waits until the programme lists are saved, then opens MainActivity. */
	protected Activity launchToMain() throws Exception {
		Activity start = launch();
		waitFor(() -> {
			try {
				for (int id = 631; id <= 633; id++) {
					if (!saved("categoryData" + id).equals(served("21radio_v4/category?id=" + id))) {
						return false;
					}
				}
				return start.isFinishing();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		return handOn(start);
	}
}
