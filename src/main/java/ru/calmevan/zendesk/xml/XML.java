/*
 * Wraps a DOM node for navigation. The root is parsed from a stream or a file path, with external
 * entities disabled where the parser supports it. Child wrappers are created with their parent's
 * level plus one, and they share its handler and named container maps by reference. To walk a
 * tree, call registerHandler on the root first, then getChilds. The walk invokes the handler for
 * each non-text child, and the handler can collect results into maps obtained with getContainer.
 */
package ru.calmevan.zendesk.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XML {
    /**
     * Named maps shared by every wrapper derived from the same root, so handler callbacks on
     * different nodes can accumulate data in one place.
     */
    private Map<String, Map<String, Object>> mContainers;
    private XMLParameterizedHandler mHandler;
    /**
     * Depth of this node: 0 for the document element, incremented by one for each child wrapper.
     */
    private int mLevel;
    private Node mNode;

    public XML(InputStream stream) throws IOException, ParserConfigurationException, SAXException {
        if (stream == null)
            throw new NullPointerException();
        mContainers = new HashMap<>();

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // Refuse external entities where the parser supports it
        try {
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(stream);

        // The root wrapper holds the document element, not the Document node itself.
        mNode = doc.getDocumentElement();
        mLevel = 0;
    }

    public XML(String fileName) throws IOException, ParserConfigurationException, SAXException {
        mContainers = new HashMap<>();

        File f = new File(fileName);
        // A missing path or a directory fails with an IOException before any parsing happens.
        if (!f.exists() || !f.isFile())
            throw new IOException("Can't open file");

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // Refuse external entities where the parser supports it
        try {
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(f);

        mNode = doc.getDocumentElement();
        mLevel = 0;
    }

    /**
     * The parent must be non-null because its level, handler and containers are read here.
     */
    public XML(XML parent, Node node) {
        if (node == null)
            throw new NullPointerException("Node element can't be null");
        mNode = node;
        mLevel = parent.mLevel + 1;
        mHandler = parent.mHandler;
        mContainers = parent.mContainers;
    }

    public String getAttribute(String name) {
        if (mNode.hasAttributes()) {
            Node value = mNode.getAttributes().getNamedItem(name);
            if (value != null)
                return value.getNodeValue();
        }
        return null;
    }

    /**
     * The index counts every child node, including whitespace text and comments, so index 0 may
     * not be the first element. A negative index makes item return null, and null is then
     * returned.
     */
    public XML getChild(int index) {
        if (index < mNode.getChildNodes().getLength()) {
            Node node = mNode.getChildNodes().item(index);
            if (node != null)
                return new XML(this, node);
        }
        return null;
    }

    /**
     * Returns a wrapper for the first child whose node name matches, or null if none matches.
     */
    public XML getChild(String name) {
        NodeList list = mNode.getChildNodes();
        for (int x = 0; x < list.getLength(); x++) {
            Node child = list.item(x);
            if (child != null)
                if (child.getNodeName().equals(name))
                    return new XML(this, child);
        }
        return null;
    }

    /**
     * Depth-first pre-order walk. The handler receives this wrapper's level, not the child's. For
     * example, the root's children are reported with level 0 and its grandchildren with level 1. A
     * handler must be registered or the call fails.
     */
    public void getChilds(boolean includeNested) {
        if (mNode.hasChildNodes()) {
            NodeList childs = mNode.getChildNodes();
            try {
                for (int x = 0; x < childs.getLength(); x++) {
                    Node node = childs.item(x);
                    if (node != null && node.getNodeName() != "#text") {
                        XML xml = new XML(this, node);
                        mHandler.run(mLevel, xml);
                        if (includeNested) {
                            xml.getChilds(includeNested);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The try body throws only unchecked exceptions, so Java allows rethrowing here
                // without a throws clause.
                throw e;
            }
        }
    }

    /**
     * Creates an empty map on first use, so callers never receive null. The recursive call runs
     * once at most, because registerContainer guarantees the key exists.
     */
    public Map<String, Object> getContainer(String id) {
        if (mContainers.containsKey(id)) {
            return mContainers.get(id);
        } else {
            registerContainer(id);
            return getContainer(id);
        }
    }

    public String getName() {
        return mNode.getNodeName();
    }

    public Node getNode() {
        return mNode;
    }

    /**
     * Returns the concatenated text of all descendant text nodes.
     */
    public String getTextContent() {
        return mNode.getTextContent();
    }

    /**
     * Per DOM, this is null for element nodes and is only meaningful for text or attribute nodes.
     */
    public String getValue() {
        return mNode.getNodeValue();
    }

    public void registerContainer(String id) {
        // An existing container is kept, so re-registering an id never clears its data.
        if (!mContainers.containsKey(id)) {
            mContainers.put(id, new HashMap<String, Object>());
        }
    }

    /**
     * This affects only this wrapper and children created afterwards. Child wrappers that already
     * exist keep the old handler.
     */
    public void registerHandler(XMLParameterizedHandler handler) {
        mHandler = handler;
    }
}
