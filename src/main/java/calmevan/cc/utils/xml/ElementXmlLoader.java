/*
 * Parses an XML stream of element and boss tags into ItemData objects and stores each in the
 * game's object map under its id. load walks the pull-parser events one at a time: element and
 * boss tags become the current ItemData through readElement, and a gameobject tag hands the parser
 * to readGameObjects, which fills the current item's entriesByKey with PageData sizes and origins
 * and leaves the parser at an end tag. Exceptions while handling a start tag are logged with their
 * stack trace and parsing continues, while errors from advancing the parser reach the caller.
 */
package calmevan.cc.utils.xml;

import android.graphics.Point;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.info.PageData;
import calmevan.cc.utils.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ElementXmlLoader {
    /**
     * Copies the known attributes into a new ItemData: id becomes level, name becomes path,
     * offset_x and offset_y go to iconSize, and cells_x and cells_y go to iconPosition. Other
     * attributes are ignored and missing ones leave ItemData's defaults. A non-numeric value
     * throws NumberFormatException, which load catches.
     */
    private static ItemData readElement(XmlPullParser xmlreader) {
        ItemData elementData = new ItemData();
        for (int i = 0; i < xmlreader.getAttributeCount(); i++) {
            String name = xmlreader.getAttributeName(i);
            if(name.equals("id"))
                elementData.level = Integer.parseInt(xmlreader.getAttributeValue(i));
            else if(name.equals("name"))
                elementData.path = xmlreader.getAttributeValue(i);
            else if(name.equals("offset_x"))
                elementData.iconSize.x = Integer.parseInt(xmlreader.getAttributeValue(i));
            else if(name.equals("offset_y"))
                elementData.iconSize.y = Integer.parseInt(xmlreader.getAttributeValue(i));
            else if(name.equals("cells_x"))
                elementData.iconPosition.x = Integer.parseInt(xmlreader.getAttributeValue(i));
            else if(name.equals("cells_y"))
                elementData.iconPosition.y = Integer.parseInt(xmlreader.getAttributeValue(i));
        }
        return elementData;
    }

    public static void load(final InputStream pInputStream) throws IOException, XmlPullParserException {
        ItemData element = null;
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance(System.getProperty(XmlPullParserFactory.PROPERTY_NAME), null);
        factory.setNamespaceAware(true);
        final XmlPullParser parser = factory.newPullParser();
        // The reader decodes the stream with the platform default charset.
        parser.setInput(new InputStreamReader(pInputStream));
        // Each pass handles the current event and advances one event at the bottom; only
        // END_DOCUMENT ends the loop.
        while(true) {
            int eventType = parser.getEventType();
            switch(eventType) {
                case XmlPullParser.END_DOCUMENT:
                    return;
                case XmlPullParser.START_TAG:
                    try {
                        if(parser.getName().equals("element")) {
                            parser.getName();
                            element = readElement(parser);
                        }
                        if(parser.getName().equals("boss")) {
                            parser.getName();
                            element = readElement(parser);
                            // Boss tags are read with the same attributes as element and are also
                            // marked locked.
                            element.locked = true;
                        }
                        // Attaches to the most recently read element or boss; before any such tag,
                        // element is null and the resulting exception is logged. If readElement
                        // threw for the last tag, element still holds the one before it.
                        if(parser.getName().equals("gameobject"))
                            element.entriesByKey = readGameObjects(parser);
                        // The put below runs only when the parser sits on an element or boss tag;
                        // after readGameObjects, this checks the end tag where that method
                        // stopped.
                        if(parser.getName() != null && !parser.getName().equals("element") && !parser.getName().equals("boss"))
                            break;
                        // Stored under the id attribute's value read into level.
                        Game.instance.getObjectMap().put(element.level, element);
                    } catch (Exception e) {
                        Logger.error("Error", "Parse *.xml:" + e.toString());
                        for (final StackTraceElement element1 : e.getStackTrace()) {
                            Logger.error("Error", "\t" + element1.toString());
                        }
                    }
                    break;
            }
            // Every pass ends here, so after readGameObjects the next event handled is the one
            // following the end tag where it stopped.
            parser.next();
        }
    }

    /**
     * Collects gameobject entries keyed by each tag's first attribute value. A duplicate key
     * replaces the earlier entry. The loop stops at the first END_TAG it checks.
     */
    private static TreeMap<String, PageData> readGameObjects(XmlPullParser parser) throws IOException, XmlPullParserException {
        TreeMap<String, PageData> entriesByKey = new TreeMap<String, PageData>();
        int eventType = parser.getEventType();
        while((!parser.getName().equals("element") || !parser.getName().equals("boss")) && eventType != XmlPullParser.END_TAG) {
            // The new PageData is put before its fields are filled, so a gameobject whose children
            // fail to parse still appears with unset size and origin.
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("gameobject")) {
                PageData entry = new PageData();
                entriesByKey.put(parser.getAttributeValue(0), entry);
                parser.next();
                // The tag two events after the gameobject start must carry size as its first two
                // attributes; the fixed next() counts below must match the events between tags
                // exactly.
                eventType = parser.next();
                // A gameobject with no child tag before its end tag keeps no size.
                if (parser.getName() != null && !parser.getName().equals("gameobject") && eventType != XmlPullParser.END_TAG) {
                    entry.size = new Point(Integer.parseInt(parser.getAttributeValue(0).toString()), Integer.parseInt(parser.getAttributeValue(1).toString()));
                    parser.next();
                    parser.next();
                    parser.next();
                    try {
                        // If the origin read throws, the three next() calls after it are skipped,
                        // and the following next() steps on from wherever the parser stopped.
                        entry.origin = new Point(Integer.parseInt(parser.getAttributeValue(0).toString()), Integer.parseInt(parser.getAttributeValue(1).toString()));
                        parser.next();
                        parser.next();
                        parser.next();
                    } catch (Exception e) {
                        // the origin entry may be missing
                    }
                    eventType = parser.next();
                }
            }
            // A start tag other than gameobject is stepped over up to and including its own end
            // tag. Text events have no name and are stepped over too.
            if (eventType == XmlPullParser.START_TAG && !parser.getName().equals("gameobject")) {
                int depth = parser.getDepth();
                while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != depth);
                eventType = parser.next();
            }
            // A text event has a null name, so one more step moves to the next tag before the loop
            // condition calls getName.
            if (parser.getName() == null)
                eventType = parser.next();
        }
        return entriesByKey;
    }
}
