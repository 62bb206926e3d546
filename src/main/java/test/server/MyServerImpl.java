/*
 * Remote server that keeps registered client callbacks in a list and passes each sent message to
 * every client registered at that moment, in registration order. send stops at the first client
 * whose notify throws.
 */
package test.server;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import test.common.MyClient;
import test.common.MyServer;

public class MyServerImpl extends UnicastRemoteObject implements MyServer {
	/**
	 * CopyOnWriteArrayList lets register and unregister run on other RMI threads while send
	 * iterates over its own snapshot.
	 */
	private final List<MyClient> clients = new CopyOnWriteArrayList<MyClient>();

	public MyServerImpl() throws RemoteException {
	}

	public void send(String message) throws RemoteException {
		for (MyClient client : clients) {
			client.notify(message);
		}
	}

	public void register(MyClient client) {
		clients.add(client);
	}

	public void unregister(MyClient client) {
		clients.remove(client);
	}
}
