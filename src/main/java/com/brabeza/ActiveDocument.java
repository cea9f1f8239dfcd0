/*
 * Loads a document from an XML file into its week start, optional date format, profile flag,
 * disabled indices, resources and items, and saves the same state back in the layout reading
 * expects. Reading takes the root's attributes first, then every resource element and every item
 * element with its first annotation, so both lists keep the file's order. Writing builds a fresh
 * DOM in the same order and streams it indented to the file, and export puts writing behind the
 * licence check. The item and resource getters return the live lists, while getTags builds a
 * sorted union over all items.
 */
package com.brabeza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.brabeza.app.Licensing;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The open document: its items, resources and settings, read from and written to one XML file.
 */
public class ActiveDocument {

    /**
     * Both read and write format dates with this pattern, so the time of day is dropped and an
     * item's date comes back at local midnight of its day.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** Name of the font the window uses. */
    private static String fontName = null;

    /**
     * A Calendar day constant, e.g. Calendar.MONDAY is 2; an empty attribute falls back to the
     * default locale's first day of the week.
     */
    private int weekStart;
    private DocumentFormat format = null;
    private boolean fromProfile;
    /**
     * Kept in file order; write joins it with commas, so [3, 7] becomes "3,7", and an empty list
     * becomes "", which split turns back into no entries.
     */
    private final List<Integer> disabledIndices = new ArrayList<Integer>();
    private final List<ResourceItem> resources = new ArrayList<ResourceItem>();
    private final List<ListItem> items = new ArrayList<ListItem>();

    /** Reads a document file; a missing weekStart means the locale's first day of the week. */
    public static ActiveDocument read(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        ActiveDocument doc = new ActiveDocument();
        String weekStart = root.getAttribute("weekStart");
        doc.weekStart = weekStart.isEmpty() ? new GregorianCalendar().getFirstDayOfWeek() : Integer.parseInt(weekStart);
        // Separator and order are read only when format is non-empty, and DateOrder.valueOf then
        // needs order to be exactly a constant name, or it throws IllegalArgumentException.
        if (!root.getAttribute("format").isEmpty()) {
            doc.format = new DocumentFormat(root.getAttribute("format"), root.getAttribute("separator"),
                    DateOrder.valueOf(root.getAttribute("order")));
        }
        doc.fromProfile = Boolean.parseBoolean(root.getAttribute("fromProfile"));
        for (String index : split(root.getAttribute("disabled"))) {
            doc.disabledIndices.add(Integer.valueOf(index));
        }
        // getElementsByTagName searches all descendants, not only direct children of the root, so
        // nested resource elements are picked up too.
        NodeList resources = root.getElementsByTagName("resource");
        for (int i = 0; i < resources.getLength(); i++) {
            doc.resources.add(new ResourceItem(((Element) resources.item(i)).getAttribute("name")));
        }
        SimpleDateFormat dates = new SimpleDateFormat(DATE_PATTERN);
        NodeList items = root.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element e = (Element) items.item(i);
            // getAttribute returns "" for a missing attribute, so an absent date becomes null and
            // an absent level becomes 0, the value IS_EMPTY on LEVEL treats as none.
            String date = e.getAttribute("date");
            String level = e.getAttribute("level");
            // The LinkedHashSet drops repeated tags but keeps first-seen order, so "a,b,a" gives
            // {a, b}.
            ListItem item = new ListItem(e.getAttribute("name"), e.getAttribute("status"), e.getAttribute("type"),
                    date.isEmpty() ? null : dates.parse(date), level.isEmpty() ? 0 : Integer.parseInt(level),
                    e.getAttribute("resource"), new LinkedHashSet<String>(split(e.getAttribute("tags"))));
            // Only the first annotation found under the item is used, even if several exist.
            NodeList notes = e.getElementsByTagName("annotation");
            if (notes.getLength() > 0) {
                Element note = (Element) notes.item(0);
                item.setAnnotation(new Annotation(Long.parseLong(note.getAttribute("time")),
                        note.getAttribute("icon"), note.getTextContent()));
            }
            doc.items.add(item);
        }
        return doc;
    }

    /** Writes the document to a file in the form read() reads. */
    public void write(File file) throws Exception {
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = xml.createElement("document");
        xml.appendChild(root);
        root.setAttribute("weekStart", String.valueOf(weekStart));
        // A null format writes none of the three attributes; a format whose value is "" is written
        // but read back as no format.
        if (format != null) {
            root.setAttribute("format", format.getValue());
            root.setAttribute("separator", format.getDateSeparator());
            root.setAttribute("order", format.getFormatFirst().name());
        }
        root.setAttribute("fromProfile", String.valueOf(fromProfile));
        root.setAttribute("disabled", disabledIndices.stream().map(String::valueOf).collect(Collectors.joining(",")));
        for (ResourceItem resource : resources) {
            Element e = xml.createElement("resource");
            e.setAttribute("name", resource.getName());
            root.appendChild(e);
        }
        SimpleDateFormat dates = new SimpleDateFormat(DATE_PATTERN);
        for (ListItem item : items) {
            Element e = xml.createElement("item");
            e.setAttribute("name", item.getName());
            e.setAttribute("status", item.getStatus());
            e.setAttribute("type", item.getType());
            e.setAttribute("date", item.getDate() == null ? "" : dates.format(item.getDate()));
            e.setAttribute("level", String.valueOf(item.getLevel()));
            e.setAttribute("resource", item.getResource());
            e.setAttribute("tags", String.join(",", item.getTags()));
            Annotation annotation = item.getAnnotation();
            if (annotation != null) {
                Element note = xml.createElement("annotation");
                note.setAttribute("time", String.valueOf(annotation.getTime()));
                note.setAttribute("icon", annotation.getIconName());
                note.setTextContent(annotation.getText());
                e.appendChild(note);
            }
            root.appendChild(e);
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // try-with-resources closes the stream even if transform throws; the target file is
        // truncated when opened, so a failure midway can leave it partly written.
        try (OutputStream out = new FileOutputStream(file)) {
            transformer.transform(new DOMSource(xml), new StreamResult(out));
        }
    }

    /** Writes the document to a file; refused while the program is not licensed. */
    public void export(String filename) throws LicenseException {
        if (!Licensing.isLicensed()) {
            throw new LicenseException("Export needs a licence");
        }
        try {
            write(new File(filename));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Returns the key of the rules, as ParsedFilter writes it. */
    public String toKey(LinkedList<FilterRule> rules) {
        return ParsedFilter.keyOf(rules);
    }

    public List<ListItem> getItems() {
        return items;
    }

    /** Returns the Calendar day constant that starts a week. */
    public int getWeekStart() {
        return weekStart;
    }

    public List<ResourceItem> getResources() {
        return resources;
    }

    /** Returns every tag of the items, sorted. */
    public Set<String> getTags() {
        // TreeSet orders by String's natural order and merges repeats: items tagged {b, a} and {a}
        // give [a, b].
        Set<String> tags = new TreeSet<String>();
        for (ListItem item : items) {
            tags.addAll(item.getTags());
        }
        return tags;
    }

    /** Returns a fresh copy of the disabled indices (the caller clears the list it kept). */
    public ArrayList<Integer> getDisabledIndices() {
        return new ArrayList<Integer>(disabledIndices);
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

    /** Remembers the name of the font the window uses. */
    public static void setFontName(String name) {
        fontName = name;
    }

    /** Returns the date format the document names, or null when it names none. */
    public DocumentFormat getFormat() {
        return format;
    }

    private static List<String> split(String list) {
        // "" is handled first because "".split(",") gives one empty entry; split also drops
        // trailing empties, so "1,2," gives [1, 2].
        return list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(","));
    }
}
