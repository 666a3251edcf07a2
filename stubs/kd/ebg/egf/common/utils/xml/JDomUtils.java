// Stand-in for the bank-gateway platform: XML helpers on JDOM 2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charset))).getRootElement();
        } catch (JDOMException | IOException e) {
            throw new ReceiptException("unreadable XML: " + e.getMessage(), e);
        }
    }

    public static String root2String(Element root, String charset) {
        Document document = root.getDocument() != null ? root.getDocument() : new Document(root);
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset)).outputString(document);
    }

    public static Element getChildElement(Element parent, String name) {
        return parent == null ? null : parent.getChild(name);
    }

    public static String getChildText(Element parent, String name) {
        return parent == null ? null : parent.getChildText(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }
}
