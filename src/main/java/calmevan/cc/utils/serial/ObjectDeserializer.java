/*
 * Decodes one value from a tagged binary stream. readValue dispatches on a leading type byte, and
 * most payloads begin with a varint header from readVarInt. For strings, dates, XML, byte arrays
 * and arrays, a header with low bit 1 means an inline value. A header with low bit 0 means a
 * back-reference at index header >> 1. Strings use stringTable, and every other referenced kind
 * shares objectRefs.
 */
package calmevan.cc.utils.serial;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

public final class ObjectDeserializer {
	/**
	 * Holds dates, non-empty XML text, byte arrays, lists and maps in the order first read, so
	 * reference index 0 is the first of these.
	 */
	private final List                                 objectRefs   = new ArrayList();
	/**
	 * Only non-empty inline strings are added, so empty strings never take an index.
	 */
	private final List<String>                         stringTable  = new ArrayList<String>();
	private final List<List>                           nestedLists  = new ArrayList<List>();
	private DataInputStream                            input        = null;

	private Object readValue() throws IOException {
		Object out = null;
		switch (this.input.read()) {
			
			case  2 : out = Boolean.FALSE; break;
			
			case  3 : out = Boolean.TRUE; break;
			
			// Sign-extends the 29-bit value: 0x1FFFFFFF becomes 0xFFFFFFF8 after << 3 and -1 after
			// the arithmetic >> 3, while 0x0FFFFFFF stays 268435455.
			case  4 :  out = new Integer(readVarInt() << 3 >> 3); break;
			
			case  5 : out = new Double(this.input.readDouble()); break;
			
			case  6 : out = readString(); break;
			
			case  8 : out = getDateTime(); break;
			
			case 12 : out = getByteArray(); break;
			
			case  7 : out = readDocument(); break;
			
			case  9 : out = getAs3Array(); break;

			case 11 : out = readDocument(); break;

			default : break;
		}
		return out;
	}

	private String readUtf8(final int length) throws IOException {
		final byte[] data = new byte[length];
		this.input.read(data, 0, length);
		return new String(data, "UTF-8").intern();
	}

	private Object getRef(final int index) {
		return this.objectRefs.get(index);
	}

	private String readString() throws IOException {
		String out = null;
		final int header = readVarInt();
		// For example, header 7 reads a 3-byte inline string, and header 4 returns stringTable
		// entry 2.
		if ((header & 1) == 0) {
			out = stringTable.get(header >> 1);
		} else {
			final int length = header >> 1;
			if (length == 0) {
				out = "";
			} else {
				out = readUtf8(length);
				stringTable.add(out);
			}
		}
		return out;
	}

	private Date getDateTime() throws IOException {
		Date out = null;
		final int header = readVarInt();
		if ((header & 1) == 0) out = (Date) getRef(header >> 1);
		else {
			// The inline payload is a double of milliseconds since the epoch, truncated to long.
			out = new Date((long) this.input.readDouble());
			objectRefs.add(out);
		}
		return out;
	}

	/**
	 * Reads up to four bytes. While the high bit is set, each of the first three bytes adds 7
	 * bits, and a fourth byte adds all 8, for 29 bits. Bytes 0x81 0x00 give 1 << 7 = 128; four
	 * 0xFF bytes give 0x1FFFFFFF.
	 */
	private int readVarInt() throws IOException {
		int value = this.input.read() & 255;
		if (value >= 128) {
			value = (value & 127) << 7;
			int next = this.input.read() & 255;
			if (next < 128) {
				value |= next;
			} else {
				value = (value | next & 127) << 7;
				next = this.input.read() & 255;
				if (next < 128) {
					value |= next;
				} else {
					value = (value | next & 127) << 8;
					next = this.input.read() & 255;
					value |= next;
				}
			}
		}
		return value;
	}

	private Object readDocument() throws IOException {
		Object out = null;
		String xmlstring = null;
		final int header = this.readVarInt();
		if ((header & 1) == 0) {
			xmlstring = (String) getRef(header >> 1);
		} else {
			final int length = header >> 1;
			if (length == 0) {
				xmlstring = "";
			} else {
				xmlstring = readUtf8(length);
				// Inline XML text goes into objectRefs, not stringTable.
				objectRefs.add(xmlstring);
			}
		}
		if (xmlstring != null) {
			try {
				final StringReader reader = new StringReader(xmlstring);
				final InputSource source = new InputSource(reader);
				final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				documentBuilderFactory.setNamespaceAware(false);
				documentBuilderFactory.setValidating(false);
				try {
					// Turns off external entity loading where the parser supports it; otherwise
					// parsing continues with the parser's defaults.
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (final ParserConfigurationException e) {
					// the parser does not support these features
				}
				final DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
				// Parse errors, such as those from empty text, are printed and leave the result
				// null.
				out = builder.parse(source);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return out;
	}

	private Object getAs3Array() throws IOException {
		Object out = null;
		int header = readVarInt();
		TreeMap mmap = null;
		// In an inline array, header >> 1 is the dense element count. It is followed by key/value
		// pairs ending at an empty key, then by the dense elements.
		if ((header & 1) != 0) {
			int denseCount = header >> 1;
			while (true) {
				final String key = readString();
				if (key == null || key.length() == 0) break;
				if (out == null) {
					// Maps and lists are registered before their values are read, so nested
					// references can point back to them.
					out = mmap = new TreeMap();
					objectRefs.add(out);
				}
				mmap.put(key, readValue());
			}
			// With no keys the result is an ArrayList; with keys, the dense elements join the
			// TreeMap under "0", "1" and so on. For example, header 3 with key "a" gives the keys
			// "0" and "a".
			if (out == null) {
				out = new ArrayList(denseCount);
				objectRefs.add(out);
				for (int i = 0; i < denseCount; ++i) {
					((ArrayList) out).add(i, readValue());
				}
			} else {
				for (int i = 0; i < denseCount; ++i) {
					mmap.put(Integer.toString(i), readValue());
				}
			}
		} else {
			// A back-reference to a list returns an Object[] copy of it, not the list itself;
			// a back-reference to a map returns the map itself.
			final Object ref = getRef(header >> 1);
			out = ref instanceof List ? ((List) ref).toArray() : ref;
		}
		return out;
	}

	private Object getByteArray() throws IOException {
		Object out = null;
		int length = this.readVarInt();
		if ((length & 1) == 0) {
			out = (byte[]) getRef(length >> 1);
		} else {
			// Inline length is header >> 1, and the array is registered before its bytes are
			// filled.
			length >>= 1;
			out = new byte[length];
			objectRefs.add(out);
			this.input.read((byte[]) out, 0, length);
		}
		return out;
	}

	/**
	 * Each call reads one top-level value. Both tables keep their entries from earlier calls on
	 * the same instance, so back-references can index across calls.
	 */
	public final Object read(final DataInputStream data) throws IOException {
		this.input = data;
		return readValue();
	}
}
