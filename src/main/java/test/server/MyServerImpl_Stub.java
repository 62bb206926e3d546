/*
 * Client-side proxy for the remote server that forwards each MyServer call through the inherited
 * remote reference. When the class loads, the static block picks one of two calling styles and
 * caches reflective Method handles for the three operations. In the reflective style a call passes
 * its Method, argument array and a per-method hash to RemoteRef.invoke. Otherwise it opens a
 * RemoteCall by operation index and interface hash, writes the argument, invokes the call and
 * releases it. All three methods map exceptions in the same way.
 */
package test.server;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import test.common.MyClient;
import test.common.MyServer;

public final class MyServerImpl_Stub extends RemoteStub implements MyServer, Remote {
	/**
	 * The order matters: register, send and unregister use indices 0, 1 and 2 when they open a
	 * stream call.
	 */
	private static final Operation[] operations = {
		new Operation("void register(test.common.MyClient)"),
		new Operation("void send(java.lang.String)"),
		new Operation("void unregister(test.common.MyClient)") };

	/**
	 * Sent with the operation index in stream calls so the server can reject a mismatched
	 * interface.
	 */
	private static final long interfaceHash = 6220886289343817849L;
	/**
	 * Set once by the static block and read on every call to choose the calling style.
	 */
	private static boolean useNewInvoke;
	private static final long serialVersionUID = 2L;

	/**
	 * Resolved in the static block and used only when useNewInvoke is true.
	 */
	private static java.lang.reflect.Method methodRegister;
	private static java.lang.reflect.Method methodSend;
	private static java.lang.reflect.Method methodUnregister;

	/**
	 * Lazy caches: each is filled by classForName on first use and reused by later lookups in the
	 * static block.
	 */
	static Class classRemoteRef;
	static Class classRemote;
	static Class classMethod;
	static Class arrayObjectClass;
	static Class classMyServer;
	static Class classMyClient;
	static Class classString;

	// Use the reflective RemoteRef.invoke when the runtime has it, otherwise fall back to the stream-based calls
	static {
		try {
			Class classRef = (classRemoteRef != null ? classRemoteRef : (classRemoteRef = classForName((new StringBuilder()).append("java.rmi.server").append(".RemoteRef").toString())));
			Class[] argsMethod = new Class[4];
			argsMethod[0] = (classRemote != null ? classRemote : (classRemote = classForName((new StringBuilder()).append("java.rmi").append(".Remote").toString())));
			argsMethod[1] = (classMethod != null? classMethod : (classMethod = classForName((new StringBuilder()).append("java.lang").append(".reflect.Method").toString())));
			argsMethod[2] = (arrayObjectClass != null ? arrayObjectClass : (arrayObjectClass = classForName((new StringBuilder()).append("[L").append("java.lang").append(".Object;").toString())));
			argsMethod[3] = (Long.TYPE);
			// Throws NoSuchMethodException when the runtime lacks the reflective invoke, which
			// skips every line below.
			classRef.getMethod("invoke", argsMethod);
			useNewInvoke = true;
			Class[] argsRegister = new Class[1];			
			argsRegister[0] = (classMyClient != null ? classMyClient : (classMyClient = classForName((new StringBuilder()).append("test.common").append(".MyClient").toString())));
			methodRegister = (classMyServer != null ? classMyServer : (classMyServer = classForName((new StringBuilder()).append("test.common").append(".MyServer").toString()))).getMethod("register", argsRegister);
			methodSend = (classMyServer != null ? classMyServer : (classMyServer = classForName((new StringBuilder()).append("test.common").append(".MyServer").toString()))).getMethod("send", new Class[] {
					classString != null ? classString : (classString = classForName((new StringBuilder()).append("java.lang").append(".String").toString())) });
			methodUnregister = (classMyServer != null ? classMyServer : (classMyServer = classForName((new StringBuilder()).append("test.common").append(".MyServer").toString()))).getMethod("unregister", new Class[] { classMyClient != null ? classMyClient : (classMyClient = classForName((new StringBuilder()).append("test.common").append(".MyClient").toString())) });
		} catch (NoSuchMethodException nosuchmethodexception) {
			// Any NoSuchMethodException, including one from the MyServer lookups after
			// useNewInvoke was set, falls back to stream calls.
			useNewInvoke = false;
		}
	}

	public MyServerImpl_Stub() {
	}

	/**
	 * The supplied reference becomes the inherited ref field that every call goes through.
	 */
	public MyServerImpl_Stub(RemoteRef remoteref) {
		super(remoteref);
	}
	
	/**
	 * A static initializer cannot throw checked exceptions, so a missing class becomes an Error
	 * here.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	@Override
	public void register(MyClient arg0) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The long argument is the method hash that identifies register to the server.
				ref.invoke(this, methodRegister, new Object[] { arg0 }, -4830457142300182689L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				try {
					ObjectOutput objectoutput = call.getOutputStream();
					// An exported remote client is written as its stub, so the server can call it
					// back across the network.
					objectoutput.writeObject(arg0);
				} catch (IOException e) {
					 throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				// done releases the call once invoke has completed without an exception.
				ref.done(call);
			}
		} catch (RuntimeException e) {
		    // Runtime and remote exceptions pass through unchanged; any other checked exception is
		    // wrapped, because the interface declares only RemoteException.
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	@Override
	public void send(String arg0) throws RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, methodSend, new Object[] { arg0 }, 4948365269230768819L);
			} else {
				// Index 1 selects send in operations.
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					ObjectOutput objectoutput = call.getOutputStream();
					objectoutput.writeObject(arg0);
				} catch (IOException e) {
					 throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
		    }
		} catch (RuntimeException e) {
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	@Override
	public void unregister(MyClient arg0) throws RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, methodUnregister, new Object[] { arg0 }, 8121006891762055435L);
			} else {
				// Index 2 selects unregister in operations.
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				try {
					ObjectOutput objectoutput = call.getOutputStream();
					objectoutput.writeObject(arg0);
				} catch (IOException e) {
					 throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
		    }
		} catch (RuntimeException e) {
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    // For example, a checked exception from reflective invoke that is not a
		    // RemoteException reaches the caller wrapped in UnexpectedException.
		    throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
