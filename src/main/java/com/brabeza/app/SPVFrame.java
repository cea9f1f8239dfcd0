package com.brabeza.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.FilterRule;
import com.brabeza.ListItem;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window and the program's start: the filter toolbar, the list of the
 * items that pass the filter and the timeline of those items.
 */
public class SPVFrame extends JFrame implements FilterHost, FilterDataSource {

    private static final String TITLE = "SPV";

    /** The one window, under the names its collaborators use. */
    public static SPVFrame instance = null;
    public static SPVFrame frame = null;
    public static SPVFrame mainFrame = null;

    private static ActiveDocument document = null;
    private static File source = null;

    FilterToolBar toolBar;
    TimelinePanel timeline;
    private final DefaultListModel<ListItem> listModel = new DefaultListModel<ListItem>();
    private final JList<ListItem> itemList = new JList<ListItem>(listModel);

    /** Builds the window and makes it the one window. */
    public SPVFrame() {
        super(TITLE);
        instance = this;
        frame = this;
        mainFrame = this;
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        toolBar = new FilterToolBar(TITLE, this, this);
        timeline = new TimelinePanel(new Tracker(new ArrayList<ListItem>()));
        timeline.initialize();
        // the panel's preferred height is its current height
        timeline.setSize(1, 180);
        JScrollPane timelineScroll = new JScrollPane(timeline);
        timelineScroll.setPreferredSize(new Dimension(800, 210));
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(itemList), BorderLayout.CENTER);
        getContentPane().add(timelineScroll, BorderLayout.SOUTH);
        setJMenuBar(createMenuBar());
        setSize(900, 600);
    }

    private JMenuBar createMenuBar() {
        JMenu fileMenu = new JMenu("File");
        JMenuItem exportItem = new JMenuItem("Export...");
        exportItem.addActionListener(e -> AppEnvironment.exportFile());
        fileMenu.add(exportItem);
        JMenuItem settingsItem = new JMenuItem("Settings...");
        settingsItem.addActionListener(e -> SettingsDialog.showDialog(this));
        fileMenu.add(settingsItem);
        JMenu itemMenu = new JMenu("Item");
        JMenuItem annotateItem = new JMenuItem("Annotate...");
        annotateItem.addActionListener(e -> annotate(itemList.getSelectedValue()));
        itemMenu.add(annotateItem);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(itemMenu);
        return menuBar;
    }

    /** Shows the annotation dialog for an item and keeps or removes its note as chosen. */
    static void annotate(ListItem item) {
        if (item == null) {
            return;
        }
        AnnotationDialog.showDialog(item, item.getAnnotation());
        if (AnnotationDialog.result == AnnotationDialog.SAVE) {
            long time = AnnotationDialog.getTime();
            item.setAnnotation(new Annotation(time == 0 ? System.currentTimeMillis() : time,
                    AnnotationDialog.getSelectedIcon(), AnnotationDialog.getNote()));
            setModified(true);
        } else if (AnnotationDialog.result == AnnotationDialog.DELETE) {
            item.setAnnotation(null);
            setModified(true);
        }
    }

    /** Reads a document, hands it to the settings and the data listeners and lists its items. */
    public void openDocument(String path) throws Exception {
        document = ActiveDocument.read(new File(path));
        source = new File(path);
        new AppEnvironment().loadFrom(document);
        for (DataListener listener : ListenerRegistry.get().getListeners()) {
            listener.onItemsChanged(null, document.getItems());
            listener.onResourcesLoaded(document.getResources());
        }
        setTitle(TITLE + " - " + source.getName());
        update(false, toolBar);
    }

    /** Lists the items that pass every column's rules of the toolbar, or all items. */
    public void update(boolean apply, FilterToolBar source) {
        List<FilterRule> rules = new ArrayList<FilterRule>();
        if (apply) {
            for (String key : source.getSelectedValues()) {
                rules.addAll(FilterToolBar.parseFilterKeyOf(source, key));
            }
        }
        List<ListItem> listed = new ArrayList<ListItem>();
        for (ListItem item : document.getItems()) {
            if (passes(item, rules)) {
                listed.add(item);
            }
        }
        listModel.clear();
        for (ListItem item : listed) {
            listModel.addElement(item);
        }
        timeline.model = new Tracker(listed);
        timeline.initialize();
        timeline.setReady(true);
        timeline.refresh();
    }

    private static boolean passes(ListItem item, List<FilterRule> rules) {
        for (FilterRule rule : rules) {
            if (!rule.matches(item)) {
                return false;
            }
        }
        return true;
    }

    /** The items the list shows. */
    List<ListItem> getListedItems() {
        List<ListItem> listed = new ArrayList<ListItem>();
        for (int i = 0; i < listModel.size(); i++) {
            listed.add(listModel.get(i));
        }
        return listed;
    }

    /** The highest level of the open document's items. */
    public int getLevelCount() {
        int levels = 0;
        for (ListItem item : document.getItems()) {
            levels = Math.max(levels, item.getLevel());
        }
        return levels;
    }

    /** The folder the program was started in, with a trailing separator. */
    public static String getHomeDir() {
        return System.getProperty("user.dir") + File.separator;
    }

    public static ActiveDocument getActiveDocument() {
        return document;
    }

    /** The open document is the project. */
    public static ActiveDocument getProject() {
        return document;
    }

    /** The files the open document was read from. */
    public static File[] getMachineSources() {
        return source == null ? new File[0] : new File[] {source};
    }

    /** Marks the window's title when the document has unsaved changes. */
    public static void setModified(boolean modified) {
        String title = instance.getTitle().replaceFirst("^\\* ", "");
        instance.setTitle(modified ? "* " + title : title);
    }

    /** True while the window is showing. */
    public static boolean canShowDialog() {
        return instance != null && instance.isShowing();
    }

    /** Centres a dialog on the window and shows it. */
    public static void show(DialogFactory dialog) {
        dialog.setLocationRelativeTo(instance);
        dialog.setVisible(true);
    }

    public static void beginUpdate() {
        if (instance != null) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endUpdate() {
        if (instance != null) {
            instance.setCursor(Cursor.getDefaultCursor());
        }
    }

    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Starts the program on the document named by the first argument, when given. */
    public static void main(final String[] args) {
        try {
            AppEnvironment.initLookAndFeel();
        } catch (Exception e) {
            Logger.warn("look and feel: " + e);
        }
        SwingUtilities.invokeLater(() -> {
            SPVFrame spvFrame = new SPVFrame();
            try {
                AppEnvironment.applyFonts(spvFrame);
            } catch (Exception e) {
                Logger.warn("fonts: " + e);
            }
            if (args.length > 0) {
                try {
                    spvFrame.openDocument(args[0]);
                } catch (Exception e) {
                    Logger.warn("cannot open " + args[0] + ": " + e);
                }
            }
            spvFrame.setVisible(true);
        });
    }
}
