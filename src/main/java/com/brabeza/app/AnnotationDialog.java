/*
 * Modal Swing dialog for creating or editing a list item's annotation, with an icon picker, a
 * multi-line note field and save, delete and cancel buttons. Callers use the static showDialog,
 * which builds one shared instance on first use, loads the given annotation or the defaults, and
 * blocks until a button hides the dialog. Afterwards they read result, getSelectedIcon, getNote
 * and getTime. The combo box, note area and icon array are static, so their contents and selection
 * persist between uses and are shared with getIcon, which can build the icons without the dialog
 * ever being shown.
 */
package com.brabeza.app;

import com.brabeza.ListItem;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * Codes stored in result. showDialog does not reset result, so closing the window with its
     * frame button leaves whatever value the previous use set.
     */
    static final int CANCEL = 2;
    static final int SAVE = 1;
    static final int DELETE = 3;

    /**
     * Shared by every instance: buildLayout replaces contentPanel on each construction but creates
     * iconCombo and noteArea only while they are still null.
     */
    private static JPanel contentPanel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea noteArea = null;

    private ListItem item;
    private Annotation annotation;
    private JButton deleteButton;

    public static int result = CANCEL;

    // icon list
    private static final String[] iconNames = new String[] { decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")) };
    // icons at the same index as their name in iconNames
    private static ImageIcon[] icons = null;

    /**
     * Entries serve as keys for Constants.getString and as layout constraints: 0 and 1 are titles,
     * 3, 7 and 5 are the button texts, 4 and 6 are prompts, and 2, 8 and 9 are content-pane
     * constraints.
     */
    private static final String[] labels = new String[] { 
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };
    
    /**
     * Created by the first showDialog and reused afterwards, since closing only hides it.
     */
    private static AnnotationDialog instance = null;

    public AnnotationDialog() throws HeadlessException {
        // The owner is the main frame, and modality makes setVisible(true) in showDialog block
        // until actionPerformed hides the dialog.
        super(SPVFrame.frame);
        setModal(true);
        setResizable(false);

        buildLayout();
        // Adding contentPanel again to the same pane re-registers it under the labels[9]
        // constraint, because AWT removes a component from its parent before adding it.
        getContentPane().add(AnnotationDialog.contentPanel, labels[9]);

        pack();

        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        // Hiding instead of disposing keeps the singleton usable for the next showDialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Every button registers this dialog as its listener, and actionPerformed tells them apart by
     * comparing the action command with these same localized strings, so both must stay in step.
     */
    private void buildLayout() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel iconPrompt = new JLabel(Constants.getString(labels[6]) + "");
        iconPrompt.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Created once per class. A rebuilt dialog reuses the combo with its items and last
        // selection.
        if (AnnotationDialog.iconCombo == null) {
            AnnotationDialog.createIconCombo();
        }

        AnnotationDialog.iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        // icon box
        JPanel iconRow = new JPanel();
        iconRow.setLayout(new BoxLayout(iconRow, BoxLayout.LINE_AXIS));
        iconRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconRow.add(iconPrompt);
        iconRow.add(Box.createHorizontalStrut(10));
        iconRow.add(AnnotationDialog.iconCombo);
        iconRow.add(Box.createHorizontalGlue());

        AnnotationDialog.contentPanel.add(Box.createVerticalStrut(10));
        AnnotationDialog.contentPanel.add(iconRow);
        AnnotationDialog.contentPanel.add(Box.createVerticalStrut(10));

        // note box
        if (AnnotationDialog.noteArea == null) {
            // Five rows by forty columns sets the preferred size that pack uses.
            AnnotationDialog.noteArea = new JTextArea(5, 40);
        }

        JLabel notePrompt = new JLabel(Constants.getString(labels[4]));
        notePrompt.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane noteScroll = new JScrollPane(AnnotationDialog.noteArea);
        noteScroll.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel noteRow = new JPanel();
        noteRow.setLayout(new BoxLayout(noteRow, BoxLayout.Y_AXIS));
        noteRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        noteRow.add(notePrompt);
        noteRow.add(Box.createVerticalStrut(5));
        noteRow.add(noteScroll);

        AnnotationDialog.contentPanel.add(noteRow);
        AnnotationDialog.contentPanel.add(Box.createVerticalStrut(10));

        JButton cancelButton = AppEnvironment.createButton(Constants.getString(labels[3]), this);
        JButton saveButton = AppEnvironment.createButton(Constants.getString(labels[7]), this);
        this.deleteButton = AppEnvironment.createButton(Constants.getString(labels[5]), this);

        JPanel buttonRow = new JPanel();
        buttonRow.setLayout(new BoxLayout(buttonRow, BoxLayout.LINE_AXIS));
        buttonRow.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonRow.add(Box.createHorizontalGlue());
        buttonRow.add(saveButton);
        buttonRow.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonRow.add(this.deleteButton);
        buttonRow.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonRow.add(cancelButton);
        buttonRow.add(Box.createHorizontalGlue());

        Container contentPane = this.getContentPane();
        contentPane.add(AnnotationDialog.contentPanel, labels[2]);
        contentPane.add(buttonRow, labels[8]);

        // Pressing Enter anywhere in the dialog activates Save.
        this.getRootPane().setDefaultButton(saveButton);
    }

    /**
     * Fixes the combo and its renderer at 50 by 20 pixels, then fills it. It runs from buildLayout
     * when iconCombo is null, and from getIcon when icons is null.
     */
    private static void createIconCombo() {
        AnnotationDialog.iconCombo = new JComboBox();
        Dimension iconDim = new Dimension(50, 20);
        AnnotationDialog.iconCombo.setSize(iconDim);
        AnnotationDialog.iconCombo.setPreferredSize(iconDim);
        AnnotationDialog.iconCombo.setMaximumSize(iconDim);
        IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(iconDim);
        renderer.setSize(iconDim);
        renderer.setPreferredSize(iconDim);
        AnnotationDialog.iconCombo.setRenderer(renderer);

        AnnotationDialog.populateIcons();
    }

    /**
     * Loads each icon from the lib directory plus its name, keeping icons[i] aligned with
     * iconNames[i]. The combo holds the name strings, so getSelectedIcon returns a name, not an
     * image.
     */
    private static void populateIcons() {
        boolean flag = Flags.flag;
        String iconPath = AppEnvironment.getLibDir();
        AnnotationDialog.icons = new ImageIcon[AnnotationDialog.iconNames.length];
        int count = 0;

        for (String s : AnnotationDialog.iconNames) {
            AnnotationDialog.icons[count++] = new ImageIcon(iconPath + s);
            AnnotationDialog.iconCombo.addItem(s);
            if (flag) {
                break;
            }
        }
    }

    /**
     * Records which button was pressed in the static result, then hides the dialog, which lets the
     * blocked showDialog call return.
     */
    public void actionPerformed(ActionEvent e) {
        boolean flag = Flags.flag;
        String command = e.getActionCommand();

        if (command.equals(Constants.getString(labels[3]))) {
            AnnotationDialog.result = AnnotationDialog.CANCEL;
            if (!flag) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(Constants.getString(labels[7]))) {
            AnnotationDialog.result = AnnotationDialog.SAVE;
            if (!flag) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(Constants.getString(labels[5]))) {
            AnnotationDialog.result = AnnotationDialog.DELETE;
        }

        setVisible(false);
    }

    /**
     * setItem and setAnnotation run before the dialog is shown so that the fields already hold the
     * right values when it appears.
     */
    public static void showDialog(ListItem item, Annotation note) {
        if (AnnotationDialog.instance == null) {
            AnnotationDialog.instance = new AnnotationDialog();
        }

        AnnotationDialog.instance.setItem(item);
        AnnotationDialog.instance.setAnnotation(note);

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.frame);
        AnnotationDialog.instance.setLocationRelativeTo(frame);
        AnnotationDialog.instance.setVisible(true);
    }

    private void setItem(ListItem item) {
        this.item = item;
    }

    /**
     * A null annotation means a new one: title labels[0], the first icon, an empty note and a
     * disabled Delete. Otherwise the combo entry equal to the icon name is selected
     * (case-sensitive, unlike getIcon), the note text is loaded and Delete is enabled. If no entry
     * matches, the previous selection stays.
     */
    private void setAnnotation(Annotation a) {
        boolean flag = Flags.flag;
        this.annotation = a;
        setTitle(a == null ? Constants.getString(labels[0]) : Constants.getString(labels[1]));

        if (a != null) {
            // load an existing annotation item
            int count = 0;

            for (; count < AnnotationDialog.iconCombo.getItemCount(); count++) {

                if (AnnotationDialog.iconCombo.getItemAt(count).equals(a.getIconName())) {
                    AnnotationDialog.iconCombo.setSelectedIndex(count);
                }
                if (flag) {
                    break;
                }
            }

            AnnotationDialog.noteArea.setText(a.getText());
            this.deleteButton.setEnabled(true);
            if (!flag) {
                return;
            }
        }

        // no annotation exists - select defaults
        AnnotationDialog.iconCombo.setSelectedIndex(0);
        AnnotationDialog.noteArea.setText("");
        this.deleteButton.setEnabled(false);
    }

    /**
     * Requires showDialog to have run at least once. Returns 0 for a new annotation.
     */
    public static long getTime() {
        return AnnotationDialog.instance.annotation == null ? 0 : AnnotationDialog.instance.annotation.getTime();
    }

    public static String getSelectedIcon() {
        return AnnotationDialog.iconCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return AnnotationDialog.noteArea.getText();
    }

    /**
     * Looks up a name without regard to case and returns the icon at the same index, or null when
     * nothing matches. It creates the combo and icons first if they are still missing.
     */
    public static ImageIcon getIcon(String name) {
        boolean flag = Flags.flag;
        if (AnnotationDialog.icons == null) {
            AnnotationDialog.createIconCombo();
        }

        int count = 0;

        for (String s : AnnotationDialog.iconNames) {

            if (s.equalsIgnoreCase(name)) {
                return AnnotationDialog.icons[count];
            }

            count++;
            if (flag) {
                break;
            }
        }

        return null;
    }

    static ImageIcon[] getIcons() {
        return AnnotationDialog.icons;
    }

    static JComboBox getIconCombo() {
        return AnnotationDialog.iconCombo;
    }

 	/**
 	 * Only a one-character input is changed, by XOR with 8; any other length is returned as its
 	 * own fresh char array.
 	 */
 	private static char[] xorChars(String str) {
 		char[] chars = str.toCharArray();
 		if (chars.length == 1) {
 			chars[0] = (char) (chars[0] ^ 8);
 		}
 		return chars;
	 }

 	/**
 	 * XORs each character with a key chosen by its position modulo 5: 0→112, 1 and 2→75, 3→23,
 	 * 4→8. For example, position 6 gives 6 % 5 = 1 and so key 75. The result is interned so equal
 	 * strings share one instance.
 	 */
 	private static String decodeString(char[] chars) {
 		for (int i = 0, n = chars.length; i < n; i++) {
 			switch (i % 5) {
				case 3:	chars[i] = (char) ((int) (chars[i]) ^ 23);	break;
				case 0:	chars[i] = (char) ((int) (chars[i]) ^ 112);	break;
 				case 1:
 				case 2:	chars[i] = (char) ((int) (chars[i]) ^ 75);	break;
				default:	chars[i] = (char) ((int) (chars[i]) ^ 8);	break;
 			}
 		}
 		return new String(chars).intern();
	 }
}
