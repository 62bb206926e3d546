/*
 * Server-side dispatcher for remote calls to the client callback object. The RMI runtime hands it
 * a call with an operation number and a hash. It checks the hash, reads the single String argument
 * and passes it to notify, then sends back an empty normal result. Failures while reading the
 * argument or writing the result become marshalling exceptions.
 */
package test.client;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class MyClientImpl_Skel implements Skeleton {
	private static final Operation[] operations = { new Operation(
			"void notify(java.lang.String)") };

	/**
	 * Interface hash expected alongside a non-negative operation number.
	 */
	private static final long interfaceHash = -2809278505040573651L;

	@Override
	public void dispatch(Remote remote, RemoteCall remotecall, int opnum, long hash)
			throws Exception {
		// A negative operation number means the call is identified by its method hash
		if (opnum < 0) {
			if (hash != 8969121616025488859L) {
				throw new UnmarshalException("invalid method hash");
			}
			// Normalise to index 0, because notify is the only operation in operations.
			opnum = 0;
		} else {
			// With a non-negative operation number, hash carries the interface hash and must match
			// interfaceHash.
			if (hash != interfaceHash) {
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}
		// The runtime must pass the exported client object here; any other type fails this cast.
		MyClientImpl myClientImpl = (MyClientImpl) remote;
		String string;
		switch (opnum) {
		case 0:
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				string = (String) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						classnotfoundexception);
			} finally {
				// The argument stream is released before notify runs, even when reading fails.
				remotecall.releaseInputStream();
			}
			myClientImpl.notify(string);
			try {
				// true reports a normal return; a void method writes nothing more to the stream.
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;
		default:
			throw new UnmarshalException("invalid method number");
		}
	}

	@Override
	public Operation[] getOperations() {
		// A copy is returned so callers cannot change the shared static array.
		return operations.clone();
	}
}
