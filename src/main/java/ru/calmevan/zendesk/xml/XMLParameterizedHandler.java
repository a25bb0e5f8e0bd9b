/*
 * Callback that XML.getChilds invokes for each non-text child node, passing the parent's depth.
 */
package ru.calmevan.zendesk.xml;

public interface XMLParameterizedHandler {
    void run(int level, XML node);
}
