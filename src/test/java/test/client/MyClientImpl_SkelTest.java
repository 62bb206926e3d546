/*
 * Checks that the skeleton rejects malformed calls. A wrong method hash, a wrong interface hash
 * and an invalid operation number each come back as a ServerException whose cause carries the
 * skeleton's message. The client is exported for the test and unexported in finally.
 */
package test.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.rmi.ServerException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import test.common.MyClient;

public class MyClientImpl_SkelTest {
	@Test
	public void rejectsCallsForOtherMethodsAndInterfaces() throws Exception {
		MyClientImpl client = new MyClientImpl();
		RemoteObject stub = (RemoteObject) RemoteObject.toStub(client);
		RemoteRef ref = stub.getRef();
		Operation[] operations = new MyClientImpl_Skel().getOperations();
		try {
			// The Method is valid, but 1L is not notify's hash, so only the method-hash check
			// fails.
			assertEquals("invalid method hash", assertThrows(ServerException.class, () -> ref.invoke(stub,
					MyClient.class.getMethod("notify", String.class), new Object[] { "x" }, 1L)).getCause().getMessage());
			// newCall with an operation number and hash 1L takes the interface-hash path, which
			// rejects 1L.
			assertEquals("interface hash mismatch", assertThrows(ServerException.class,
					() -> ref.invoke(ref.newCall(stub, operations, 0, 1L))).getCause().getMessage());
			// This hash passes the interface check, so the only thing left to reject is operation
			// number 1.
			assertEquals("invalid method number", assertThrows(ServerException.class,
					() -> ref.invoke(ref.newCall(stub, operations, 1, -2809278505040573651L))).getCause().getMessage());
		} finally {
			// Forced unexport stops the exported client from lingering after the test.
			UnicastRemoteObject.unexportObject(client, true);
		}
	}
}
