/*
 * Wraps an HTTP client cookie so it can go through Java serialization. writeObject streams the
 * cookie's name, value, comment, domain, expiry, path, version and secure flag, and readObject
 * rebuilds a BasicClientCookie from them in the same order. After that, getCookie returns the
 * rebuilt cookie in place of the one passed to the constructor.
 */
package com.android.mk.game.sdk.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class MKSerializableCookie implements Serializable {
	private static final long serialVersionUID = 1933780518550558083L;

	/**
	 * Only readObject sets this field. Both cookie fields are transient, so default serialization
	 * writes neither of them.
	 */
	private transient BasicClientCookie clientCookie;
	private final transient Cookie cookie;

	public MKSerializableCookie(Cookie cookie) {
		this.cookie = cookie;
	}

	public Cookie getCookie() {
		Cookie bestCookie = cookie;
		if (this.clientCookie != null) {
			bestCookie = this.clientCookie;
		}
		return bestCookie;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getDomain());
		out.writeObject(cookie.getExpiryDate());
		out.writeObject(cookie.getPath());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.isSecure());
	}

	/**
	 * The reads must match the write order in writeObject exactly: six objects, then an int, then
	 * a boolean.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		clientCookie = new BasicClientCookie(name, value);
		clientCookie.setComment((String) in.readObject());
		clientCookie.setDomain((String) in.readObject());
		clientCookie.setExpiryDate((Date) in.readObject());
		clientCookie.setPath((String) in.readObject());
		clientCookie.setVersion(in.readInt());
		clientCookie.setSecure(in.readBoolean());
	}
}
