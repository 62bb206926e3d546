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
			// args[0] is the server host, so a missing argument throws
			// ArrayIndexOutOfBoundsException outside these catch blocks.
			MyServer server = (MyServer) Naming.lookup("rmi://" + args[0]
					+ ":60000/MyServer");
			MyClientImpl client = new MyClientImpl();
			// The exported client object is passed by reference so the server can call notify
			// back.
			server.register(client);
			server.send("a");
			server.send("bb");
			server.send("ccc");
			// exit is needed because the exported client keeps the JVM running.
			server.unregister(client);
			System.exit(0);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}
}
