package my.catholic.church.rc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a Bible XML asset: &lt;bible&gt;&lt;book name&gt;&lt;chapter name&gt;&lt;verse&gt;text&lt;/verse&gt;...
 * Books and chapters are addressed by their DOM child index (2p+1, the whitespace text nodes lie
 * between them); the verse array keeps element 0 empty so that index i is verse i. The screen
 * reads the document from its loading task and from the UI thread, so one reads it at a time.
 */
public class ReadBible {

    /** Book names of the stream, kept in constantvalues.doc for the later lookups. */
    public ArrayList<String> getListedChapters(InputStream in) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        in.close();
        synchronized (ReadBible.class) {
            constantvalues.doc = doc;
            return names(doc.getDocumentElement());
        }
    }

    /** Chapter names of the book at child index iBook. */
    public ArrayList<String> getListedChaptersInner(int iBook) {
        synchronized (ReadBible.class) {
            return names(constantvalues.doc.getDocumentElement().getChildNodes().item(iBook));
        }
    }

    /** Verses of the chapter at child index iChapter of the book at child index iBook. */
    public String[] getSentence(int iBook, int iChapter) {
        synchronized (ReadBible.class) {
            NodeList verses = constantvalues.doc.getDocumentElement().getChildNodes().item(iBook)
                    .getChildNodes().item(iChapter).getChildNodes();
            ArrayList<String> list = new ArrayList<>();
            list.add("");
            for (int i = 0; i < verses.getLength(); i++) {
                if (verses.item(i).getNodeType() == Node.ELEMENT_NODE)
                    list.add(verses.item(i).getTextContent().trim());
            }
            return list.toArray(new String[list.size()]);
        }
    }

    ArrayList<String> names(Node parent) {
        ArrayList<String> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
                list.add(((Element) nodes.item(i)).getAttribute("name"));
        }
        return list;
    }
}
