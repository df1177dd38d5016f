/*
 * Replacement for the update server, which can't be reached from here: https requests get the
 * system property spigot.version, read at each request, and fail as unreachable where it is unset.
 */
package proxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

class UpdateServer extends URLStreamHandler {

	@Override
	protected URLConnection openConnection(URL url) {
		return new HttpURLConnection(url) {
			// Does nothing, unlike a real HttpURLConnection, which contacts the host.
			public void connect() {
			}

			public void disconnect() {
			}

			public boolean usingProxy() {
				return false;
			}

			public OutputStream getOutputStream() {
				return new ByteArrayOutputStream();
			}

			public InputStream getInputStream() throws IOException {
				String version = System.getProperty("spigot.version");
				if (version == null){
					throw new UnknownHostException(url.getHost());
				}
				return new ByteArrayInputStream(version.getBytes(StandardCharsets.UTF_8));
			}
		};
	}
}
