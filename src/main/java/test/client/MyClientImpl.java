/*
 * Server-side callback object that a remote server can invoke; each message it receives is printed
 * to standard output.
 */
package test.client;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import test.common.MyClient;

public class MyClientImpl extends UnicastRemoteObject implements MyClient {
	public MyClientImpl() throws RemoteException {
	}

	public void notify(String message) {
		System.out.println(message);
	}
}
