package test.server;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class MyServerMain {
	public static void main(String args[]) {
		try {
			// Creates the registry inside this JVM. An occupied port lands in the catch below.
			Registry registry = LocateRegistry.createRegistry(60000);
			registry.rebind("MyServer", new MyServerImpl());
			// The exported server keeps the JVM running after main returns.
			System.out.println("MyServer ready on port 60000");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
