/*
 * Remote callback contract through which a server pushes a text message to a client.
 */
package test.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MyClient extends Remote {
	public void notify(String message) throws RemoteException;
}
