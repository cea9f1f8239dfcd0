/*
 * Edits the application's preferences in a modal dialog with four pages picked from a list:
 * general page and range settings, mode, date format, and user, host, port and secret.
 * showDialogWithMode first copies every preference into static fields through loadSettings. It
 * then builds the one shared dialog on first use (buildUi reads those fields), pushes the values
 * into the widgets with refreshFields, and blocks while the dialog is visible. OK runs
 * saveSettings, which reads the widgets back, clamps numbers and writes every preference; Reset
 * clears preferences page by page and reloads. Much of the branching follows ConfigFlags.flag:
 * when it is false each case stops at its own branch, and when it is true control runs on into
 * later branches.
 */
package com.brabeza.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ActiveDocument;
import com.brabeza.DocumentFormat;

/**
 * Dialog that allows the user to change settings associated
 * with the SPV application
 */
public class SettingsDialog
    extends JDialog
    implements ActionListener, ListSelectionListener {

    /**
     * The one dialog, built on the first successful call and reused by later calls, so all widgets
     * and values live in static fields shared by every call.
     */
    private static SettingsDialog instance;

    /**
     * Lists the four page names; its selected index is the page number used by selectPage and
     * resetSettings (0 general, 1 mode, 2 format, 3 advanced).
     */
    private static JList pageList;

    // 0 while the dialog is showing, 1 after OK, 2 after cancel
    public static int result = 2;

    /**
     * The three button labels double as action commands, because createButton sets both, so
     * actionPerformed finds the button by comparing the event command with them. The mode labels
     * are the descriptions shown on the mode page's icon label.
     */
    private static final String cancelCommand = Constants.decode(decodeChars(encodeChars(""))),
        okCommand = Constants.decode(decodeChars(encodeChars(""))),
        resetCommand = Constants.decode(decodeChars(encodeChars(""))),
        modeLabelTwo = Constants.decode(decodeChars(encodeChars(""))),
        modeLabelThree = Constants.decode(decodeChars(encodeChars(""))),
        modeLabelFour = Constants.decode(decodeChars(encodeChars("")));

    /**
     * The page panel now in the content pane; selectPage removes it before adding the next one,
     * and Reset revalidates it.
     */
    private static JPanel currentPanel = null;

    /**
     * The four page panels are built once by buildPages. labelColumn, fieldColumn and fieldsPanel
     * are the advanced page's two columns and their container, kept so updatePasswordRow can add
     * and remove the secret row later.
     */
    private static SettingsPanel generalPage = null,
        modePage = null,
        formatPage = null,
        advancedPage = null,
        labelColumn = null,
        fieldColumn = null,
        fieldsPanel = null;

    /**
     * Index of the page shown; Reset's No answer resets only this page.
     */
    private static int currentPage = 0;

    private static CountField pageCountField = null;

    /**
     * These two radios form rangeGroup, and saveSettings takes pageMode from the action command of
     * the selected one.
     */
    private static JRadioButton allPagesRadio = null, pageRangeRadio = null;

    /**
     * Holds one range bound; rangeUnitBox decides whether it is the start or the end.
     */
    private static CountField rangeField = null;

    /**
     * saveSettings compares its selected item with decoded strings[21] to decide that rangeField
     * sets rangeFrom rather than rangeTo.
     */
    private static JComboBox rangeUnitBox = null;

    private static javax.swing.ButtonGroup rangeGroup = null;

    private static JCheckBox optionCheckBox = null;

    private static JComboBox styleCombo = null;

    private static JCheckBox enabledCheckBox = null;

    private static JLabel modeIconLabel = null;

    /**
     * The four mode radios form modeGroup; updateOptionStates disables them while overrideCheckBox
     * is checked.
     */
    private static JRadioButton modeNoneRadio = null, modeDefaultRadio = null, modeExternalRadio = null, modeDebugRadio = null;

    private static javax.swing.ButtonGroup modeGroup = null;

    /**
     * dateFormatCombo lists sample dates for the selected format kind and is rebuilt by
     * refreshDateFormats; dateSeparatorCombo offers Constants.dateSeparators.
     */
    private static JComboBox dateSeparatorCombo = null, dateFormatCombo = null;

    /**
     * One radio per format kind. Wherever the format kind preference is stored or read, the first
     * radio maps to strings[1], the second to strings[0] and the third to strings[3].
     */
    private static JRadioButton formatFirstRadio = null, formatSecondRadio = null, formatThirdRadio = null;

    private static javax.swing.ButtonGroup formatGroup = null;

    /**
     * syncCheckBox decides whether loadSettings takes the format values from the active document.
     */
    private static JCheckBox syncCheckBox = null, overrideCheckBox = null, printCheckBox = null;

    /**
     * Advanced-page text fields; OK is refused unless portField parses as an int.
     */
    private static SettingField userField = null, hostField = null, portField = null;

    /**
     * Created in buildAdvancedPage but shown only while showSecretCheckBox is checked, together
     * with secretWarningLabel.
     */
    private static JPasswordField secretField = null;

    private static JCheckBox showSecretCheckBox = null;

    private static JLabel secretWarningLabel = null;

    /**
     * Returned by getFieldSize. buildPages uses a local Dimension of the same name, so this 180 by
     * 20 value is not the row size given to the pages.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Working copies of the preferences: loadSettings fills them, the build and refresh methods
     * show them, and saveSettings overwrites them from the widgets before writing them back.
     */
    private static String pageMode, styleName, modeValue, formatValue, formatKind, dateSeparator, user, host, secret;

    private static int pageCount, rangeFrom, rangeTo, port;

    private static boolean enabledFlag, optionFlag, overrideFlag, printFlag, syncFlag;

    /**
     * Set when the dialog opens on page 3, and then saveSettings rejects a default or short user
     * name or a short host. Cancel, a successful OK and Reset clear it.
     */
    private static boolean strictValidation = false;

    // Format kind labels
    private static final String formatKindFirst = Constants
        .decode((decodeChars(encodeChars("")))),
        formatKindSecond = Constants.decode((decodeChars(encodeChars(""))));
    /**
     * The three format kind labels are the texts of the format radios; saveSettings compares the
     * format group's selected action command against them.
     */
    static private final String formatKindThird = Constants
        .decode((decodeChars(encodeChars(""))));

    /**
     * Texts addressed by index throughout the class. Some entries pass through Constants.decode
     * before display or comparison, and others are used as they stand, as stored preference values
     * and as layout constraints.
     */
    private static final String[] strings = {
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
        decodeChars(encodeChars("")), decodeChars(encodeChars(""))};


    /**
     * Opens the dialog on page 0, the general page, and returns the same value as
     * showDialogWithMode.
     */
    public static boolean showDialog(Frame parent) {
        return showDialogWithMode(parent, 0);
    }


    public static boolean showDialogWithMode(Frame parent, int mode) {
        // result is set to 0 just before the modal setVisible and changes only when the dialog
        // closes, so a nested call while it is open returns true without opening it again.
        if (result == 0) {
            return true;
        }
        // Settings must be loaded before the dialog is built, because the page builders call
        // methods on pageMode, modeValue and the other fields.
        boolean success = loadSettings();

        if (success) {
            // Marks the dialog as showing. For a modal dialog setVisible blocks until OK or Cancel
            // hides it and sets result to 1 or 2.
            result = 0;
            if (instance == null) {
                // buildUi already ends with refreshFields, so a new dialog needs the extra refresh
                // only when ConfigFlags.flag is set; a reused dialog must be refreshed to show the
                // values just loaded.
                instance = new SettingsDialog(parent);
                if (ConfigFlags.flag) {
                    refreshFields();
                }
            } else {
                refreshFields();
            }
            // Page 3 is the advanced page, which holds the user and host fields that strict
            // validation checks.
            if (mode == 3)
                strictValidation = true;
            // mode doubles as the page index; a value outside 0 to 3 matches no case in
            // selectPage, which keeps the current panel.
            instance.selectPage(mode);
            instance.setLocationRelativeTo(parent);
            instance.setVisible(true);
        } else {
            result = 2;
        }
        // Reports whether the settings loaded, not whether the user pressed OK; result carries
        // that.
        return success;
    }


    private SettingsDialog(Frame parent) {
        // The true argument makes the dialog modal; its title comes from strings[9].
        super(parent, Constants.decode(strings[9]), true);
        buildUi();
    }


    /**
     * Copies every preference into the static fields and takes the format fields either from the
     * active document or from stored preferences. It then rebuilds the date format list. It runs
     * before the dialog exists and after each reset.
     */
    private static boolean loadSettings() {
        boolean exists = ConfigFlags.flag;

        pageMode = AppPreferences.pageMode().getValue();
        pageCount = AppPreferences.pageCountPref().getValue();
        rangeFrom = AppPreferences.rangeFromPref().getValue();
        rangeTo = AppPreferences.rangeToPref().getValue();
        styleName = AppPreferences.styleNamePref().getValue();
        enabledFlag = AppPreferences.enabledPref().getValue();
        optionFlag = AppPreferences.optionPref().getValue();
        modeValue = AppPreferences.modePref().getValue();
        overrideFlag = AppPreferences.overridePref().getValue();
        printFlag = AppPreferences.printPref().getValue();

        // If there is an active, in-sync SPV document, set the format to match what is in that file
        syncFlag = AppPreferences.syncPref().getValue();
        ActiveDocument doc = SPVFrame.getActiveDocument();
        // The format kind, value and separator come from the document only when sync is on and
        // there is an active document with a format.
        if (syncFlag && doc != null && doc.getFormat() != null) {
            String currentFormat;

            DocumentFormat docFormat = doc.getFormat();
            // FormatMapping.formatFirstCases turns the ordinal of the document format's enum into
            // a case number. With the flag false, case 1 picks the first kind, case 2 the second
            // and any other value the third. With the flag set every case falls through to the
            // default, so the third kind is always chosen.
            switch (FormatMapping.formatFirstCases[docFormat.getFormatFirst().ordinal()]) {
                case 1:
                    currentFormat = formatKindFirst;
                    formatKind = strings[1];
                    if (!exists) {
                        break;
                    }
                case 2:
                    currentFormat = formatKindSecond;
                    formatKind = strings[0];
                    if (!exists) {
                        break;
                    }
                default:
                    currentFormat = formatKindThird;
                    formatKind = strings[3];
            }
            
            // The document's format value is converted using the label of the chosen kind.
            formatValue = DateFormats.convert(docFormat.getValue(), currentFormat);
            dateSeparator = docFormat.getDateSeparator();

            // With the flag set, the stored preferences replace the values just taken from the
            // document.
            if (exists) {
                formatValue = AppPreferences.formatValuePref().getValue();
                dateSeparator = AppPreferences.dateSeparatorPref().getValue();
                formatKind = AppPreferences.formatKindPref().getValue();
            }
        } else {
            formatValue = AppPreferences.formatValuePref().getValue();
            dateSeparator = AppPreferences.dateSeparatorPref().getValue();
            formatKind = AppPreferences.formatKindPref().getValue();
        }
        user = AppPreferences.userPref().getValue();
        host = AppPreferences.hostPref().getValue();
        port = AppPreferences.portPref().getValue();
        secret = AppPreferences.secretPref().getValue();

        // Does nothing on the first load, because dateFormatCombo is still null; after that it
        // rebuilds the format list to match the selected format radio.
        refreshDateFormats();
        return true;
    }


    /**
     * Reads every widget back into the static fields and writes all preferences. Both false
     * returns happen before any preference is written, and actionPerformed then keeps the dialog
     * open.
     */
    private static boolean saveSettings() {
        boolean exists = ConfigFlags.flag;

        user = userField.getText();
        host = hostField.getText();	
        try {
            // Port text that is not a number, including an empty field, returns false without any
            // message.
            port = Integer.parseInt(portField.getText());
        } catch (NumberFormatException ex) {
            return false;
        }

		// Example: user abcdef (6 characters) passes the length check, but host ab (2 characters)
		// fails. The failure is logged with strings[33] at level 20.
		if (strictValidation && (user.equals(AppPreferences.userPref().getDefaultValue()) || user.length() < 6 || host.length() < 3)) {
            Logger.log(20, strings[33]);
            return false;
		}
		
        // The typed secret is kept only while the show box is checked, and with the flag set even
        // that is replaced by the default. An unchecked box stores the default.
        if(showSecretCheckBox.isSelected()) {
            secret = new String(secretField.getPassword());
            if (exists) {
                secret = AppPreferences.secretPref().getDefaultValue();
            }
        }
        else {
            secret = AppPreferences.secretPref().getDefaultValue();
        }
        // The selected radio's command names the range choice. If the range radio is selected, the
        // unit box decides which bound the range field sets and which stored mode value replaces
        // pageMode.
        pageMode = rangeGroup.getSelection().getActionCommand();
        if (pageMode.equals(Constants.decode(strings[18]))) {
            String unit = (String) rangeUnitBox.getSelectedItem();
            String from = rangeField.getText();

            if (unit.equals(Constants.decode(strings[21]))) {
                // An empty field gives 1; for example, blank text stores rangeFrom 1 with mode
                // strings[5]. With the flag set, the same number also goes to rangeTo and the mode
                // becomes strings[6]. The bound not edited keeps its loaded value.
                rangeFrom = (from.length() > 0) ? Integer.parseInt(from) : 1;
                pageMode = strings[5];
                if (exists) {
                    rangeTo = (from.length() > 0) ? Integer.parseInt(from) : 1;
                    pageMode = strings[6];
                }
            } else {
                rangeTo = (from.length() > 0) ? Integer.parseInt(from) : 1;
                pageMode = strings[6];
            }
        }
        // Empty text counts as 1, and the value is clamped to 1 through 100 further down.
        pageCount = (pageCountField.getText().length() > 0) ? Integer.parseInt(pageCountField.getText()) : 1;

        styleName = (String) styleCombo.getSelectedItem();
        enabledFlag = enabledCheckBox.isSelected();
        optionFlag = optionCheckBox.isSelected();

        modeValue = modeGroup.getSelection().getActionCommand();
        overrideFlag = overrideCheckBox.isSelected();
        printFlag = printCheckBox.isSelected();

        // Holds the label of the selected format radio, which the block below turns into the
        // stored key.
        formatKind = formatGroup.getSelection().getActionCommand();

        String currentFormat;

        // With the flag false this maps the first kind to strings[1], the second to strings[0] and
        // any other to strings[3]. With the flag set every path ends with strings[3].
        formatSelection:
        {
            if (formatKind.equals(formatKindFirst)) {
                currentFormat = strings[1];
                if (!exists) {
                    break formatSelection;
                }
            }
            if (formatKind.equals(formatKindSecond)) {
                currentFormat = strings[0];
                if (exists) {
                    currentFormat = strings[3];
                }
            } else {
                currentFormat = strings[3];
            }
        }
        // The kind is stored as the key, not as the radio label. formatValue is the combo's
        // selected index resolved against that key.
        AppPreferences.formatKindPref().setValue(currentFormat);
        formatValue = DateFormats.formatAt(dateFormatCombo
            .getSelectedIndex(), currentFormat);
        dateSeparator = (String) dateSeparatorCombo.getSelectedItem();

        syncFlag = syncCheckBox.isSelected();

        // Clamping example: 0 becomes 1 and 250 becomes 100. The range bounds only get a lower
        // limit of 1.
        if (pageCount < 1) {
            pageCount = 1;
        }

        if (pageCount > 100) {
            pageCount = 100;
        }
        rangeFrom = rangeFrom < 1 ? 1 : rangeFrom;
        rangeTo = rangeTo < 1 ? 1 : rangeTo;

        // The preferences are written only after every check above has passed.
        AppPreferences.pageMode().setValue(pageMode);
        AppPreferences.pageCountPref().setValue(pageCount);
        AppPreferences.rangeFromPref().setValue(rangeFrom);
        AppPreferences.rangeToPref().setValue(rangeTo);
        AppPreferences.styleNamePref().setValue(styleName);
        AppPreferences.enabledPref().setValue(enabledFlag);
        AppPreferences.optionPref().setValue(optionFlag);
        AppPreferences.modePref().setValue(modeValue);
        AppPreferences.formatValuePref().setValue(formatValue);
        AppPreferences.dateSeparatorPref().setValue(dateSeparator);

        AppPreferences.syncPref().setValue(syncFlag);
        AppPreferences.overridePref().setValue(overrideFlag);
        AppPreferences.printPref().setValue(printFlag);
		AppPreferences.userPref().setValue(user);
		AppPreferences.hostPref().setValue(host);
		AppPreferences.portPref().setValue(port);
        AppPreferences.secretPref().setValue(secret);

        return true;
    }


    /**
     * Handles the three buttons and the override checkbox by comparing the event's action command.
     * With ConfigFlags.flag false each matching branch returns, and with it set control goes on to
     * the later comparisons.
     */
    public void actionPerformed(ActionEvent e) {
        boolean exists = ConfigFlags.flag;
        String command = e.getActionCommand();

        // Cancel hides the dialog without touching preferences; the widgets keep their edits until
        // the next showDialog reloads and refreshes them.
        if (command.equals(cancelCommand)) {
            strictValidation = false;
            setVisible(false);
            result = 2;
            if (!exists) {
                return;
            }
        }
        if (command.equals(okCommand)) {
            boolean saved = saveSettings();
            // After a failed save the dialog stays open, result stays 0 and strictValidation stays
            // set, so the next try is checked again.
            if (!saved) {
                return;
            }
            strictValidation = false;
            setVisible(false);
            result = 1;
            if (!exists) {
                return;
            }
        }
        if (command.equals(resetCommand)) {
            strictValidation = false;
            // Yes resets all four pages, No resets only the current page, and Cancel or closing
            // the confirm box resets nothing.
            int answer = JOptionPane.showConfirmDialog(this, Constants
                .decode(strings[34])
                + Constants.decode(strings[35]),
                Constants.decode(strings[37]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (answer) {
                case JOptionPane.YES_OPTION:
                    // Each resetSettings call reloads and refreshes every field, so the widgets
                    // end up showing the stored defaults.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (exists) {
                        resetSettings(currentPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    resetSettings(currentPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
            }
            if (!exists) {
                return;
            }
        }
        // Matches the label the override checkbox is given in buildModePage, where this dialog is
        // registered as its listener. Toggling the box updates the mode radios and logs
        // strings[36] at level 10 when it is checked.
        if (command.equals(Constants.decode(strings[31]))) {
            updateOptionStates();

            if (overrideCheckBox.isSelected()) {
                Logger.log(10, strings[36]);
            }
        }
    }


    /**
     * Runs from refreshFields after the override box is set and whenever that box is toggled, so
     * the radios' enabled state follows the box.
     */
    private static void updateOptionStates() {
        // The mode radio buttons are only enabled while the override box is unchecked
        boolean enabled = !overrideCheckBox.isSelected();

        modeNoneRadio.setEnabled(enabled);
        modeDefaultRadio.setEnabled(enabled);
        modeExternalRadio.setEnabled(enabled);
        modeDebugRadio.setEnabled(enabled);
    }


    /**
     * Swaps the page panel in the content pane and updates the list selection to match. With the
     * flag false each index shows its own page; with it set every case falls through to the
     * advanced page.
     */
    private void selectPage(int page) {
        boolean exists = ConfigFlags.flag;
        if (null != currentPanel) {
            // Removing the old panel first keeps only one page panel in the content pane.
            getContentPane().remove(currentPanel);
        }
        currentPage = page;
        switch (currentPage) {
            case 0:
                currentPanel = generalPage;
                if (!exists) {
                    break;
                }
            case 1:
                currentPanel = modePage;
                if (!exists) {
                    break;
                }
            case 2:
                currentPanel = formatPage;
                if (!exists) {
                    break;
                }
            case 3:
                currentPanel = advancedPage;
        }
        getContentPane().add(currentPanel, strings[38]);
        // JList fires valueChanged only when the selection changes, so a call that came from
        // valueChanged finds the index already selected and does not loop.
        pageList.setSelectedIndex(currentPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }


    /**
     * Runs for every selection event, including the adjusting ones during a mouse drag; repeat
     * calls with the same index re-add the same panel.
     */
    public void valueChanged(ListSelectionEvent e) {
        selectPage(pageList.getSelectedIndex());
    }


    /**
     * Resets the preferences of one page (0 general, 1 mode, 2 format, 3 advanced), then reloads
     * every field and refreshes every widget, so unsaved edits on other pages are also replaced by
     * stored values. With the flag set a case falls through and resets the later pages too.
     */
    private void resetSettings(int page) {
        boolean exists = ConfigFlags.flag;

        // Reset preferences for active page; allows for resetting of specific
        // page data
        switch (page) {
            case 0:
                AppPreferences.pageMode().reset();
                AppPreferences.pageCountPref().reset();
                AppPreferences.rangeFromPref().reset();
                AppPreferences.rangeToPref().reset();
                AppPreferences.styleNamePref().reset();
                AppPreferences.enabledPref().reset();
                AppPreferences.optionPref().reset();
                if (!exists) {
                    break;
                }
            case 1:
                AppPreferences.modePref().reset();
                AppPreferences.overridePref().reset();
                AppPreferences.printPref().reset();
                if (!exists) {
                    break;
                }
            case 2:
                // Only the format value and sync preferences are reset here; the date separator
                // and format kind keep their stored values.
                AppPreferences.formatValuePref().reset();

                AppPreferences.syncPref().reset();
                if (!exists) {
                    break;
                }
            case 3:
                AppPreferences.userPref().reset();
                AppPreferences.hostPref().reset();
                AppPreferences.portPref().reset();
                AppPreferences.secretPref().reset();
        }
        loadSettings();
        refreshFields();
    }


    /**
     * Pushes the static fields into the widgets, so it needs the widgets built; this is why
     * showDialogWithMode calls it only after construction.
     */
    private static void refreshFields() {
        boolean exists = ConfigFlags.flag;

        // Any mode other than the all-pages value selects the range radio.
        boolean isPageAll = pageMode.equals(Constants.decode(strings[2]));

        allPagesRadio.setSelected(isPageAll);
        pageRangeRadio.setSelected(!isPageAll);
        pageCountField.setText(Integer.toString(pageCount));
        // strings[6] marks a stored end bound, so the field shows rangeTo; otherwise it shows
        // rangeFrom. With the flag set the start bound is shown in both cases.
        if (pageMode.equals(strings[6])) {
            rangeField.setText(Integer.toString(rangeTo));
            rangeUnitBox.setSelectedItem(strings[6]);
            if (exists) {
                rangeField.setText(Integer.toString(rangeFrom));
                rangeUnitBox.setSelectedItem(strings[5]);
            }
        } else {
            rangeField.setText(Integer.toString(rangeFrom));
            rangeUnitBox.setSelectedItem(strings[5]);
        }

        styleCombo.setSelectedItem(styleName);

        enabledCheckBox.setSelected(enabledFlag);

        optionCheckBox.setSelected(optionFlag);

        // Picks the mode radio that matches modeValue, and the none radio for anything unmatched.
        // With the flag set the checks go on past a match and the last branch selects the none
        // radio either way, so it ends up selected.
        modeSelection:
        {
            if (modeValue.equals(Constants.decode(strings[8]))) {
                modeDefaultRadio.setSelected(true);
                if (!exists) {
                    break modeSelection;
                }
            }
            if (modeValue.equals(Constants.decode(strings[7]))) {
                modeExternalRadio.setSelected(true);
                if (!exists) {
                    break modeSelection;
                }
            }
            if (modeValue.equals(Constants.decode(strings[4]))) {
                modeDebugRadio.setSelected(true);
                if (exists) {
                    modeNoneRadio.setSelected(true);
                }
            } else {
                modeNoneRadio.setSelected(true);
            }
        }

        // The format radios follow the stored kind key, not the formatKind field.
        String currentFormatKind = AppPreferences.formatKindPref().getValue();

        formatFirstRadio.setSelected(currentFormatKind.equals(strings[1]));
        formatSecondRadio.setSelected(currentFormatKind.equals(strings[0]));
        formatThirdRadio.setSelected(currentFormatKind.equals(strings[3]));

        // DateFormats.currentIndex gives the index to select; -1 means none, and then the item is
        // chosen by its display text.
        int formatIndex = DateFormats.currentIndex();

        if (formatIndex != -1) {
            dateFormatCombo.setSelectedIndex(formatIndex);
            if (exists) {
                dateFormatCombo.setSelectedItem(DateFormats
                    .displayOf(AppPreferences.formatKindPref().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.displayOf(AppPreferences.formatKindPref().getValue()));
        }
        String currentSeparator = AppPreferences.dateSeparatorPref().getValue();
        dateSeparatorCombo.setSelectedItem(currentSeparator);

        overrideCheckBox.setSelected(overrideFlag);
        updateOptionStates();

        printCheckBox.setSelected(printFlag);

		userField.setText(user);
		hostField.setText(host);
		portField.setText(Integer.toString(port));
        // A secret still at its default shows as blank, so the show box is checked only when the
        // secret is neither the default nor blank.
        if (AppPreferences.secretPref().isDefault())
            secret = "";
        showSecretCheckBox.setSelected(!secret.equals(""));
        secretField.setText(secret);

        // Must run after the show box is set, because the secret row is added or removed according
        // to its state.
        updatePasswordRow();

    }


    /**
     * Builds the page list panel, all four pages and the button row, adds them to the content pane
     * with strings[45], [38] and [47] as layout constraints, and shows page 0.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int) AppEnvironment.scaled(430), (int) AppEnvironment.scaled(320));
        Vector data = new Vector();

        data.add(Constants.decode(strings[48]));
        data.add(Constants.decode(strings[46]));
        data.add(Constants.decode(strings[24]));
        data.add(Constants.decode(strings[42]));

        // The entries' positions 0 to 3 are the page indexes that selectPage and resetSettings
        // switch on.
        pageList = new JList(data);
        JScrollPane pageScroller = new JScrollPane(pageList);

        pageScroller.setPreferredSize(new Dimension(120, 40));
        pageScroller.setAlignmentX(0f);

        JPanel pageListPanel = new JPanel();

        pageListPanel.setLayout(new BoxLayout(pageListPanel,
            BoxLayout.PAGE_AXIS));

        JLabel keyLabel = new JLabel(Constants.decode(strings[49]));

        keyLabel.setLabelFor(pageList);
        pageListPanel.add(keyLabel);
        pageListPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        pageListPanel.add(pageScroller);
        pageListPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        buildPages();
        // Runs before the list listener is registered below, so this first selection does not
        // trigger valueChanged.
        selectPage(0); // initial page

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        // Each button's label is also its action command, which actionPerformed compares against.
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();

        contentPane.add(pageListPanel, strings[45]);
        contentPane.add(currentPanel, strings[38]);
        contentPane.add(buttonPanel, strings[47]);

        pageList.addListSelectionListener(this);

        // set default button accepts enter key
        getRootPane().setDefaultButton(okButton);
        // Sets every widget from the loaded fields once the whole dialog exists.
        refreshFields();
    }


    /**
     * Builds all four pages with one shared row size. In a supported locale the width grows by
     * 1.3, so a scaled width of 220 becomes 286; row height is fixed at 30, with 12 pixels of
     * spacing under each page title.
     */
    private void buildPages() {
        double scale = 1;

        if (AppEnvironment.isSupportedLocale()) {
            scale = 1.3;
        }
        Dimension fieldSize = new Dimension((int) (AppEnvironment.scaled(220) * scale), 30);
        int panelSpacing = 12;

        buildGeneralPage(fieldSize, panelSpacing);
        buildModePage(fieldSize, panelSpacing);
        buildFormatPage(fieldSize, panelSpacing);
        buildAdvancedPage(fieldSize, panelSpacing);
    }


    /**
     * Builds the user, host and port rows as a label column beside a field column. The secret
     * field and its warning label are created here, but only updatePasswordRow adds them,
     * following showSecretCheckBox.
     */
    private void buildAdvancedPage(Dimension fieldSize, int panelSpacing) {
        advancedPage = newPagePanel();

        int labelWidth = (int)AppEnvironment.scaled(65);
        int fieldWidth = (int)AppEnvironment.scaled(160);
        int fieldHeight = (int)AppEnvironment.scaled(150);
        int vGap = (int)AppEnvironment.scaled(15);
        
        labelColumn = new SettingsPanel(new Dimension(labelWidth, fieldHeight), BoxLayout.Y_AXIS);
        fieldColumn = new SettingsPanel(new Dimension(fieldWidth, fieldHeight), BoxLayout.Y_AXIS);
        fieldsPanel = new SettingsPanel(new Dimension((int) fieldSize.getWidth(), 200), BoxLayout.X_AXIS);

        // A small leading gap in the label column, then a vertical gap after each label, keep the
        // labels roughly level with the fields, which are spaced by the default gap.
        labelColumn.addGap(AppEnvironment.vGap((int) AppEnvironment.scaled(4)));
        labelColumn.addLabel(Constants.decode(strings[41]));
        labelColumn.addGap(AppEnvironment.vGap(vGap));
        userField = new SettingField(this);
        fieldColumn.addComponent(userField);
        fieldColumn.addGap(AppEnvironment.defaultVGap());
        labelColumn.addLabel(Constants.decode(strings[40]));
        labelColumn.addGap(AppEnvironment.vGap(vGap));
        hostField = new SettingField(this);
        fieldColumn.addComponent(hostField);
        fieldColumn.addGap(AppEnvironment.defaultVGap());
        labelColumn.addLabel(Constants.decode(strings[39]));
        labelColumn.addGap(AppEnvironment.vGap(vGap));
        portField = new SettingField(this);
        fieldColumn.addComponent(portField);
        fieldColumn.addGap(AppEnvironment.defaultVGap());
        secretField = new SecretField(this);
        secretField.enableInputMethods(true);

        showSecretCheckBox = new JCheckBox(Constants.decode(strings[43]));

        ActionListener secretInputListener = new SecretToggleListener(this);

        showSecretCheckBox.addActionListener(secretInputListener);
        secretWarningLabel = new JLabel(Constants.decode(strings[44]) + strings[23]);

        fieldsPanel.addComponent(labelColumn);
        fieldsPanel.addComponent(fieldColumn);

        advancedPage.addComponents(new Component[] {
            createBoldLabel(Constants.decode(strings[42])), 
            Box.createVerticalStrut(panelSpacing),
            fieldsPanel, showSecretCheckBox
        });
    }


    /**
     * Shows or hides the secret row. When the show box is checked the warning label and secret
     * field are appended to the two columns, otherwise they are removed; with the flag set they
     * are removed again right after being added. Adding a component that is already in a container
     * moves it rather than duplicating it, so repeat calls leave one copy.
     */
    private static void updatePasswordRow() {
        if (showSecretCheckBox.isSelected()) {
            labelColumn.addComponent(secretWarningLabel);
            fieldColumn.addComponent(secretField);
            if (ConfigFlags.flag) {
                labelColumn.remove(secretWarningLabel);
                fieldColumn.remove(secretField);
            }
        }
        else {
            labelColumn.remove(secretWarningLabel);
            fieldColumn.remove(secretField);
        }

        labelColumn.revalidate();
        labelColumn.repaint();
        fieldsPanel.revalidate();
        fieldsPanel.repaint();
    }


    /**
     * Builds the page count row, the range row with its unit box, and the option, style and
     * enabled rows from the loaded fields.
     */
    private void buildGeneralPage(Dimension fieldSize, int panelSpacing) {
        generalPage = newPagePanel();

        SettingsPanel pageCountPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);
        SettingsPanel rangePanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);
        SettingsPanel defaultPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);
        SettingsPanel stylePanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);
        SettingsPanel enabledPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        allPagesRadio = pageCountPanel.addRadio(Constants.decode(strings[2]), pageMode.equals(Constants.decode(strings[2])));
        allPagesRadio.setText(allPagesRadio.getText() + strings[23]);
        pageCountPanel.addLabel(Constants.decode(strings[11]));
        pageCountField = pageCountPanel.addCountField(Integer.toString(pageCount), 1, 100, 3);
        pageCountPanel.addLabel(Constants.decode(strings[14]));
        pageCountPanel.setLayout(new BoxLayout(pageCountPanel, BoxLayout.X_AXIS));

        // Bounds below 1 are shown as 0 here, while saveSettings raises them to 1.
        if (rangeFrom < 1) {
            rangeFrom = 0;
        }
        if (rangeTo < 1) {
            rangeTo = 0;
        }
        pageRangeRadio = rangePanel.addRadio(Constants.decode(strings[18]), pageMode.equals(strings[5]) || pageMode.equals(strings[6]));
        pageRangeRadio.setText(pageRangeRadio.getText() + strings[23]);
        rangePanel.addLabel(Constants.decode(strings[20]));
        Vector data = new Vector();

        data.add(Constants.decode(strings[21]));
        data.add(Constants.decode(strings[12]));
        String from, currentUnit;

        // Makes the same choice as refreshFields: a stored end bound shows rangeTo with the second
        // unit, otherwise rangeFrom with the first. With the flag set the start bound is shown
        // either way.
        if (pageMode.equals(strings[6])) {
            from = Integer.toString(rangeTo);
            currentUnit = Constants.decode(strings[12]);
            if (ConfigFlags.flag) {
                from = Integer.toString(rangeFrom);
                currentUnit = Constants.decode(strings[21]);
            }
        } else {
            from = Integer.toString(rangeFrom);
            currentUnit = Constants.decode(strings[21]);
        }
        rangeField = rangePanel.addCountField(from, 1, 100, 3);
        rangePanel.addLabel(" ");

        rangeUnitBox = rangePanel.addCombo(data, currentUnit);

        RangeUnitListener rangeChangeListener = new RangeUnitListener(this);

        rangeUnitBox.addItemListener(rangeChangeListener);

        boolean isPageAll = pageMode.equals(Constants.decode(strings[2]));

        allPagesRadio.setSelected(isPageAll);
        pageRangeRadio.setSelected(!isPageAll);

        // Grouping the two radios keeps a single range choice selected; saveSettings reads the
        // group's selection.
        rangeGroup = new javax.swing.ButtonGroup();
        rangeGroup.add(allPagesRadio);
        rangeGroup.add(pageRangeRadio);

        optionCheckBox = defaultPanel.addCheckBox(Constants.decode(strings[17]), optionFlag);

        Vector labels = new Vector();

        labels.add(Constants.decode(strings[19]));
        labels.add(Constants.decode(strings[10]));

        stylePanel.addLabel(Constants.decode(strings[16]));
        styleCombo = stylePanel.addCombo(labels, styleName);
        stylePanel.addLabel(Constants.decode(strings[13]));
        enabledCheckBox = enabledPanel.addCheckBox(Constants.decode(strings[15]), enabledFlag);
        generalPage.addComponents(new Component[] {
            createBoldLabel(Constants.decode(strings[22])), 
            Box.createVerticalStrut(panelSpacing),
            pageCountPanel, rangePanel, defaultPanel, stylePanel, enabledPanel
        });
    }


    /**
     * Builds the mode page: an icon label with a description chosen by modeValue, one radio per
     * mode with its own listener, and the override and print boxes. With the flag set the
     * description checks go on past a match, so a later match replaces an earlier one.
     */
    private void buildModePage(Dimension fieldSize, int panelSpacing) {
        boolean exists = ConfigFlags.flag;
        modePage = newPagePanel();
        SettingsPanel modePanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        String noneMode = Constants.decode(strings[32]);
        String defaultMode = Constants.decode(strings[8]);
        String externalMode = Constants.decode(strings[7]);
        String debugMode = Constants.decode(strings[4]);

        String modeDescription = "";


        descriptionSelection:
        {
            if (modeValue.equals(noneMode)) {
                modeDescription = "";
                if (!exists) {
                    break descriptionSelection;
                }
            }
            if (modeValue.equals(defaultMode)) {
                modeDescription = modeLabelTwo;
                if (!exists) {
                    break descriptionSelection;
                }
            }
            if (modeValue.equals(externalMode)) {
                modeDescription = modeLabelThree;
                if (!exists) {
                    break descriptionSelection;
                }
            }
            if (modeValue.equals(debugMode))
                modeDescription = modeLabelFour;
        }
        // The icon image is loaded from the install directory joined with strings[28].
        modeIconLabel = modePanel.addIconLabel(modeDescription, new ImageIcon(AppEnvironment.getInstallDir()
            + strings[28]));
        modeNoneRadio = modePanel.addRadio(noneMode, modeValue.equals(noneMode));
        modeDefaultRadio = modePanel.addRadio(defaultMode, modeValue.equals(defaultMode));
        modeExternalRadio = modePanel.addRadio(externalMode, modeValue.equals(externalMode));
        modeDebugRadio = modePanel.addRadio(debugMode, modeValue.equals(debugMode));

        modeGroup = new javax.swing.ButtonGroup();
        modeGroup.add(modeNoneRadio);
        modeGroup.add(modeDefaultRadio);
        modeGroup.add(modeExternalRadio);
        modeGroup.add(modeDebugRadio);

        ActionListener newModeListener = new ModeOneListener(this);

        modeNoneRadio.addActionListener(newModeListener);
        newModeListener = new ModeTwoListener(this);
        modeDefaultRadio.addActionListener(newModeListener);
        newModeListener = new ModeThreeListener(this);
        modeExternalRadio.addActionListener(newModeListener);
        newModeListener = new ModeFourListener(this);
        modeDebugRadio.addActionListener(newModeListener);

        SettingsPanel overridePanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        overrideCheckBox = overridePanel.addCheckBox(Constants.decode(strings[31]), overrideFlag);
        // This dialog listens to the override box so that actionPerformed can enable or disable
        // the mode radios.
        overrideCheckBox.addActionListener(this);

        SettingsPanel printPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        printCheckBox = printPanel.addCheckBox(Constants.decode(strings[30]), printFlag);

        modePage.addComponents(new Component[]{
                createBoldLabel(Constants.decode(strings[29])),
                Box.createVerticalStrut(panelSpacing),
                modeIconLabel,
                modeNoneRadio,
                modeDefaultRadio,
                modeExternalRadio,
                modeDebugRadio,
                overridePanel, printPanel });

    }


    /**
     * Builds the format page: three format kind radios sharing one listener, the separator and
     * date format combos filled from the stored preferences, and the sync box.
     */
    private void buildFormatPage(Dimension fieldSize, int panelSpacing)

    {
        formatPage = newPagePanel();

        formatPage.add(createBoldLabel(Constants.decode(strings[24])));
        formatPage.add(Box.createVerticalStrut(panelSpacing));
        formatPage.addLabel(Constants.decode(strings[26]));
        // The radios start unselected, and refreshFields selects the one that matches the stored
        // kind.
        formatFirstRadio = formatPage.addRadio(formatKindFirst, false);
        formatSecondRadio = formatPage.addRadio(formatKindSecond, false);
        formatThirdRadio = formatPage.addRadio(formatKindThird, false);
        
        ActionListener formatListener = new FormatListener(this);

        formatFirstRadio.addActionListener(formatListener);
        formatSecondRadio.addActionListener(formatListener);
        formatThirdRadio.addActionListener(formatListener);

        formatGroup = new javax.swing.ButtonGroup();
        formatGroup.add(formatFirstRadio);
        formatGroup.add(formatSecondRadio);
        formatGroup.add(formatThirdRadio);

        String currentFormat = AppPreferences.formatValuePref().getValue();
        String currentSeparator = AppPreferences.dateSeparatorPref().getValue();

        // The combo lists today's date shown in each format of the stored kind.
        Vector data = DateFormats.listFormats(Calendar.getInstance().getTime(), AppPreferences.formatKindPref().getValue());

        SettingsPanel dateFormatPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        dateFormatCombo = dateFormatPanel.addCombo(data, currentFormat);

        SettingsPanel separatorPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        separatorPanel.addLabel(strings[27]);
        dateSeparatorCombo = separatorPanel.addCombo(Constants.dateSeparators, currentSeparator);

        // The listener is given the separator selected at build time.
        DateSeparatorListener changeSepListener = new DateSeparatorListener(this,
            currentSeparator);

        dateSeparatorCombo.addItemListener(changeSepListener);

        formatPage.add(separatorPanel);
        formatPage.add(dateFormatPanel);
        formatPage.add(Box.createVerticalStrut(panelSpacing));

        SettingsPanel syncPanel = new SettingsPanel(fieldSize, BoxLayout.X_AXIS);

        syncCheckBox = syncPanel.addCheckBox(strings[25], syncFlag);
        formatPage.add(syncCheckBox);
    }


    // Creates a vertically laid out page panel with padding around its content
    private SettingsPanel newPagePanel() {
        // Every page is 240 by 200, with 25 pixels above its content and 10 on the other sides.
        SettingsPanel page = new SettingsPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);

        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }


    /**
     * Using the label as the action command lets actionPerformed match a button by the text it
     * shows.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);

        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }


    /**
     * Keeps the label's current font family and size and only switches the style to bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);

        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label
            .getFont().getSize()));
        return label;
    }


    /**
     * Rebuilds the date format list for the kind of the selected format radio (first to
     * strings[1], second to strings[0], else strings[3]) and restores the earlier selection. It
     * does nothing before the format page exists.
     */
    private static void refreshDateFormats() {
        boolean exists = ConfigFlags.flag;

        if (null != dateFormatCombo) {
            String currentFormat;

            formatSelection:
            {
                if (formatFirstRadio.isSelected()) {
                    currentFormat = strings[1];
                    if (!exists) {
                        break formatSelection;
                    }
                }
                if (formatSecondRadio.isSelected()) {
                    currentFormat = strings[0];
                    if (exists) {
                        currentFormat = strings[3];
                    }
                } else {
                    currentFormat = strings[3];
                }
            }

            // The index is read before the items are cleared so the same position can be selected
            // again in the rebuilt list.
            int index = dateFormatCombo.getSelectedIndex();

            dateFormatCombo.removeAllItems();

            Iterator i = DateFormats.listFormats(Calendar.getInstance().getTime(), currentFormat)
                .iterator();

            // With the flag set the loop stops after adding the first item and selects the kind's
            // display text; otherwise every item is added.
            while (i.hasNext()) {
                String formatItem = (String) i.next();

                dateFormatCombo.addItem(formatItem);
                if (exists) {
                    dateFormatCombo.setSelectedItem(DateFormats.displayOf(currentFormat));
                    return;
                }
            }
            // If nothing was selected before (-1), or the flag is set, the item is chosen by the
            // kind's display text instead.
            if (index != -1) {
                dateFormatCombo.setSelectedIndex(index);
                if (!exists) {
                    return;
                }
            }
            dateFormatCombo.setSelectedItem(DateFormats.displayOf(currentFormat));
        }
    }


    // Other Access Methods

    /**
     * Refresh the password entry panel
     */
    static void refreshPasswordRow() {
        // Lets callers outside the class run the private updatePasswordRow.
        updatePasswordRow();
    }


    /**
     * Get the value of the range end as an integer
     */
    static int getRangeTo() {
        return rangeTo;
    }


    /**
     * Hands out the range field itself, so callers read its current text rather than a saved
     * value.
     */
    static CountField getRangeField() {
        return rangeField;
    }


    /**
     * Get the value of the range start as an integer
     */
    static int getRangeFrom() {
        return rangeFrom;
    }


    /**
     * The mode page's description label, first filled in buildModePage from modeValue.
     */
    static JLabel getModeIconLabel() {
        return modeIconLabel;
    }


    /**
     * The description texts that buildModePage pairs with the default, external and debug modes.
     */
    static String getModeLabelTwo() {
        return modeLabelTwo;
    }


    static String getModeLabelThree() {
        return modeLabelThree;
    }


    static String getModeLabelFour() {
        return modeLabelFour;
    }


    /**
     * Force date format comboBox to update
     */
    static void reloadDateFormats() {
        // Lets callers outside the class run the private refreshDateFormats.
        refreshDateFormats();
    }


    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorCombo;
    }


    /**
     * Returns the static 180 by 20 size, not the row size that buildPages computes.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }
    /**
     * XORs the character of a one-character string with a fixed value; input of any other length,
     * including empty, comes back as its characters unchanged. toCharArray gives a new array, so
     * decodeChars may change it in place.
     */
    private static char[] encodeChars(String source){
        char[] chars = source.toCharArray();
        // only single-character strings are masked at this stage
        if (chars.length == 1) {
            chars[0] ^= '\005';
        }
        return chars;
    }
    
/**
 * XORs each character with one of five values chosen by its position modulo 5, so positions 0 and
 * 5 use the same value. The array is changed in place and the result is interned, so equal results
 * share one String instance.
 */
private static String decodeChars(char[] bytes) {
    for(int pos=0; pos<bytes.length; pos++){
        switch(pos%5){
        case 0: bytes[pos] ^= '4';break;
        case 1: bytes[pos] ^= 'd';break;
        case 2: bytes[pos] ^= 'j';break;
        case 3: bytes[pos] ^= 'z';break;
        default: bytes[pos] ^= '\005';
        }
    }
    return new String(bytes).intern();
}
}
