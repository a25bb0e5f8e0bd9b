package calmevan.cc.service;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import calmevan.cc.config.Paths;

/**
 * Fatal error report sender
 */
public final class ErrorReporter extends ThrottledTask {

	/**
	 * Logcat filter spec, not used here
	 */
	private String filters = "AndroidRuntime:E "
			+ ServiceMain.getInstance().getPackageName()
			+ ":D Andengine:D Error:E *:S";

	/**
	 * Interface to device information
	 */
	private DeviceInfo deviceInfo = new DeviceInfo(this);

	/**
	 * Reader closed after each report, if set
	 */
	private BufferedReader reader;

	/**
	 * Dedicated instance of an HttpUrlConnection
	 */
	private HttpURLConnection connection;

	/**
	 * Output stream for uploaded zipped report
	 */
	private DataOutputStream outputStream;

	/**
	 * URL address of server error collection script
	 */
	public static String reportUrl = "http://reports.example/index.php";

	private final StringBuilder url = new StringBuilder(
			reportUrl);

	/**
	 * Line end for multipart post
	 */
	private final String lineEnd = "\r\n";

	/**
	 * Boundary for multipart post
	 */
	private final String boundary = "*****";

	/**
	 * Hyphens for multipart post
	 */
	private final String twoHyphens = "--";

	/**
	 * Maximal size of an upload chunk
	 */
	private final int bufferSize = 1024;

	/**
	 * Name of a zip archive
	 */
	private final String zipName;

	/**
	 * Creates ErrorReporter instance using supplied task manager
	 *
	 * @param runner
	 */
	public ErrorReporter(final TaskRunner runner) {
		super(runner);

		final Random random = new Random();
		// nextInt may be negative, giving names such as "log-42.zip".
		this.zipName = "log" + random.nextInt() + ".zip";
	}

	/**
	 * Zips bytes into an in-memory archive with a single entry
	 *
	 * @param toZip
	 * @return Compressed version of toZip, or null on failure
	 */
	private static ByteArrayOutputStream zipBytes(final byte[] toZip) {
		try {
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();

			final ZipOutputStream zipStream = new ZipOutputStream(
					new BufferedOutputStream(stream));

			zipStream.putNextEntry(new ZipEntry("data"));
			zipStream.setMethod(ZipEntry.DEFLATED);
			zipStream.write(toZip);
			zipStream.flush();

			zipStream.closeEntry();

			zipStream.close();

			// Closing the zip stream has pushed all data through the buffer into this stream.
			return stream;
		} catch (final IOException e) {
			;
		}

		return null;
	}

	/**
	 * Uploads supplied error data and additional information from the map to
	 * the specified server via HttpRequest post method and posting it as zip
	 * file
	 *
	 * @param data
	 * @param additionalData
	 */
	private void postReport(final String data,
			final Map<String, String> additionalData) {
		try {
			// Rebuilds the url field from the base address on each call.
			this.url.setLength(0);
			this.url.append(reportUrl);
			this.url.append("?").append("file_name=" + this.zipName + "&");

			int i = 0;

			final Iterator<Map.Entry<String, String>> iterator = additionalData
					.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, String> e = iterator.next();

				// Keys come out in sorted order because DeviceInfo returns a TreeMap. A null value
				// makes encoding throw, and the report is then dropped.
				this.url.append(URLEncoder.encode(e.getKey())).append("=")
						.append(URLEncoder.encode(e.getValue()));
				// "&" goes only between pairs: two entries give "a=1&b=2".
				if (i < additionalData.entrySet().size() - 1) {
					this.url.append("&");
				}

				i++;
			}

			this.connection = (HttpURLConnection) new URL(this.url.toString())
					.openConnection();
			this.connection.setDoInput(true);
			this.connection.setDoOutput(true);
			this.connection.setUseCaches(false);
			this.connection.setRequestMethod("POST");
			this.connection.setRequestProperty("Connection", "Keep-Alive");
			this.connection.setRequestProperty("Connection-Type",
					"multipart/form-data;boundary=" + this.boundary);
			this.outputStream = new DataOutputStream(
					this.connection.getOutputStream());

			// Encoded with the platform default charset.
			final ByteArrayOutputStream baos = zipBytes(data.getBytes());

			// We should have prebuilded zip buffer
			if (baos != null) {
				// Now let's send this...
				final ByteArrayInputStream bais = new ByteArrayInputStream(
						baos.toByteArray());
				int bytesRead;
				int bytesAvailable;
				int chunkSize;
				byte[] buffer;

				// Calculate stream chunks
				bytesAvailable = bais.available();
				// Chunks are at most 1024 bytes: 2500 bytes go out as 1024, 1024, 452. For this
				// stream bytesRead always equals chunkSize.
				chunkSize = Math.min(bytesAvailable, this.bufferSize);
				buffer = new byte[chunkSize];

				// Read file / Upload file
				bytesRead = bais.read(buffer, 0, chunkSize);
				// Once drained, read returns 0 or -1, which ends the loop.
				while (bytesRead > 0) {
					this.outputStream.write(buffer, 0, chunkSize);
					bytesAvailable = bais.available();
					chunkSize = Math.min(bytesAvailable, this.bufferSize);
					bytesRead = bais.read(buffer, 0, chunkSize);
				}

				bais.close();
				baos.close();

				// Done uploading
				this.outputStream.flush();
				this.outputStream.close();

				// Response
				final DataInputStream inStream = new DataInputStream(
						this.connection.getInputStream());
				// The response is read to the end and thrown away.
				while (true) {
					if (inStream.readLine() == null) {
						break;
					}
				}
				inStream.close();

			} else {
				throw new Exception();
			}

		} catch (final Exception ex) {
			// Any failure drops the report without notice.
			;
		}
	}

	@Override
	protected void execute() {
		final String msg = ServiceMain.getInstance().getPendingMessage();

		if (ServiceMain.getInstance() != null && msg != null) {
			try {

				try {

					// The counter goes up before the upload, so it counts attempts, not successful
					// sends. It is stored as decimal text, which readCounter parses.
					final int c = CrashStore.readCounter() + 1;

					final FileOutputStream fos = ServiceMain
							.getInstance().openFileOutput(
									Paths.failsPref,
									Context.MODE_PRIVATE);

					fos.write(String.valueOf(c).getBytes());

					fos.close();

				} catch (final Exception e) {
					;
				}

				this.postReport("AND FATAL: \n" + msg,
						this.deviceInfo.asMap());

				// Cleared even when the upload failed, because postReport swallows its errors. A
				// report is sent at most once.
				ServiceMain.getInstance().clearPendingMessage();

			} catch (final Exception ex) {
				;
			} finally {
				if (this.reader != null) {
					try {
						this.reader.close();
					} catch (final IOException e) {
					}
				}
			}
		}
	}
}
