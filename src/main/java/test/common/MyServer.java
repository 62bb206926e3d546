/*
 * Remote server contract: clients register and unregister callback objects and send it text
 * messages.
 */
package test.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MyServer extends Remote {
	public void send(String message) throws RemoteException;

	public void register(MyClient client) throws RemoteException;

	public void unregister(MyClient client) throws RemoteException;
}
