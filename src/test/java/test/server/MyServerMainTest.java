/*
 * End-to-end tests for the server. It is started once in this JVM through its main. Tests then
 * look it up by URL, register local MyClientImpl callbacks and check what they print. Other tests
 * launch MyClientMain in a child JVM and check its output and exit code. runClientMain builds the
 * child's command from the current java.home and class path, waits up to 60 seconds and returns
 * the exit value.
 */
package test.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import test.client.MyClientImpl;
import test.common.MyClient;
import test.common.MyServer;

public class MyServerMainTest {
	@BeforeClass
	public static void startServer() {
		// Every test depends on this registry on port 60000, so it is bound before any of them
		// runs.
		MyServerMain.main(new String[0]);
	}

	@Test
	public void sendNotifiesTheClientsRegisteredAtThatMoment() throws Exception {
		MyServer server = (MyServer) Naming.lookup("rmi://localhost:60000/MyServer");
		MyClientImpl first = new MyClientImpl();
		MyClientImpl second = new MyClientImpl();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The assertion below expects each notified message on standard output, so that output is
		// captured here and restored in finally.
		System.setOut(new PrintStream(printed, true));
		try {
			server.register(first);
			server.register(second);
			server.send("both");
			server.unregister(first);
			server.send("second only");
			server.unregister(second);
		} finally {
			System.setOut(out);
		}
		// Two registered clients print "both" twice; after first is unregistered, only second
		// prints "second only". \R accepts any line terminator.
		assertEquals(Arrays.asList("both", "both", "second only"), Arrays.asList(printed.toString().split("\\R")));
	}

	@Test
	public void clientMainPrintsTheMessagesAndExits() throws Exception {
		File printed = File.createTempFile("client", ".out");
		printed.deleteOnExit();
		assertEquals(0, runClientMain(Redirect.to(printed)));
		assertEquals(Arrays.asList("a", "bb", "ccc"), Files.readAllLines(printed.toPath()));
	}

	@Test
	public void clientMainUnregistersAndExitsWhenASendFails() throws Exception {
		MyServer server = (MyServer) Naming.lookup("rmi://localhost:60000/MyServer");
		MyClientImpl client = new MyClientImpl();
		MyClient gone = (MyClient) UnicastRemoteObject.toStub(client);
		server.register(gone);
		// The server now holds a stub with no live object behind it, so the child's send fails
		// when it reaches that stub.
		UnicastRemoteObject.unexportObject(client, true);
		try {
			assertEquals(1, runClientMain(Redirect.INHERIT));
		} finally {
			server.unregister(gone);
		}
		// Both the dead stub and the child are unregistered by now, so this send must complete
		// without throwing.
		server.send("no client left");
	}

	private static int runClientMain(Redirect printed) throws Exception {
		Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.security.policy=client.policy", "-cp", System.getProperty("java.class.path"),
				"test.client.MyClientMain", "localhost").redirectOutput(printed).redirectError(Redirect.INHERIT).start();
		try {
			// The assertion fails on timeout; destroyForcibly in finally then kills the child so
			// it cannot outlive the test.
			assertTrue(client.waitFor(60, TimeUnit.SECONDS));
		} finally {
			client.destroyForcibly();
		}
		return client.exitValue();
	}
}
