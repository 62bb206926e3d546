/*
 * Client-side RMI stub for MyClient. The notify(String) Method is resolved once when the class
 * loads, and each notify call is forwarded through the RemoteRef with that Method, the argument
 * and a fixed hash. Runtime and remote exceptions pass through unchanged, while any other checked
 * exception is wrapped in UnexpectedException.
 */
package test.client;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import test.common.MyClient;

public final class MyClientImpl_Stub extends RemoteStub implements MyClient, Remote {
	private static final long serialVersionUID = 2L;

	private static Method methodNotify;

	static {
		try {
			methodNotify = MyClient.class.getMethod("notify", String.class);
		} catch (NoSuchMethodException e) {
			// If MyClient has no notify(String), class initialization fails and the stub cannot be
			// used at all.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	public MyClientImpl_Stub(RemoteRef remoteref) {
		super(remoteref);
	}

	@Override
	public void notify(String arg0) throws RemoteException {
		try {
			// The method hash of notify, the one MyClientImpl_Skel accepts.
			ref.invoke(this, methodNotify, new Object[] { arg0 }, 8969121616025488859L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// notify declares only RemoteException, so any other checked exception from the call
			// must be wrapped before it can be thrown.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
