/*
 * Looks up the remote server at the host named in args[0] on registry port 60000 and registers a
 * callback object. It then sends three messages and unregisters before exiting.
 */
package test.client;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

import test.common.MyServer;

public class MyClientMain {
	public static void main(String args[]) {
		try {
			System.setSecurityManager(new RMISecurityManager());
			MyServer server = (MyServer) Naming.lookup("rmi://" + args[0]
					+ ":60000/MyServer");
			MyClientImpl client = new MyClientImpl();
			server.register(client);
			try {
				server.send("a");
				server.send("bb");
				server.send("ccc");
			} finally {
				// Unregistering in finally also runs when a send throws, so the server keeps no
				// callback to this client.
				server.unregister(client);
			}
			// An explicit exit is needed because the exported callback object otherwise keeps the
			// JVM running.
			System.exit(0);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}
}
