/*
 * Holds static, application-wide state and helpers: UI scale and spacing components, paths under
 * SPVFrame's home directory, locale and look-and-feel setup, font selection, license and
 * registration checks, and export of the current project. Every path, property key and message
 * comes by index from the strings table built at class load. initLookAndFeel may change scale and
 * fills supportedLocales, so scaled, defaultVGap and isSupportedLocale reflect it only after it
 * runs. applyFonts sets currentFont, which getFont returns and which is null before. The one
 * instance method, loadFrom, replaces the disabled-index and profile state that isNotDisabled and
 * isFromProfile read.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.LicenseException;

public class AppEnvironment
	implements SettingsLoader
{

	public AppEnvironment()
	{
	}

	public static float getScale()
	{
		return scale;
	}

	/**
	 * Only this class and its subclasses may change the factor; initLookAndFeel sets it to 1.2 on
	 * one of its paths.
	 */
	protected static void setScale(float scale)
	{
		AppEnvironment.scale = scale;
	}

	/**
	 * Multiplies by the current factor, so scaled(10F) gives 10 at the default 1.0 and 12 after
	 * initLookAndFeel sets 1.2.
	 */
	public static float scaled(float s)
	{
		return scale * s;
	}

	/**
	 * Cuts the path at its last Constants.separator. If the separator is '/', "a/b/c" gives "a/b",
	 * or "a/b/" with includeTrailingSlash. A path without a separator makes substring(0, -1)
	 * throw, and a null path throws too; both are caught and give "".
	 */
	public static String trimToParent(String sPath, boolean includeTrailingSlash)
	{
		String s;
		try
		{
			int n = sPath.lastIndexOf(Constants.separator);
			s = sPath.substring(0, n) + (includeTrailingSlash ? Constants.separator : "");
		}
		catch(Exception e)
		{
			return "";
		}
		return s;
	}

	/**
	 * Takes the text after the last Constants.separator and then runs the trimming loop below on
	 * it; a path without any separator gives "".
	 */
	public static String baseNameOf(String s)
	{
		boolean flag = Constants.flag;
		String s1 = "";
		int i = s.lastIndexOf(Constants.separator);
		if(i > -1)
		{
			s1 = s.substring(i + 1, s.length());
			do
			{
				if(!s1.endsWith(""))
					break;
				s1 = s1.substring(0, s1.length() - 1);
				if(flag)
					break;
			} while(!flag);
		}
		return s1;
	}

	/**
	 * The caption is also the action command, so one listener shared by several buttons can tell
	 * them apart by their text.
	 */
	public static JButton createButton(String caption, ActionListener listener)
	{
		JButton btn = new JButton(caption);
		btn.setActionCommand(caption);
		btn.addActionListener(listener);
		return btn;
	}

	/**
	 * Unlike defaultVGap, this 5-pixel gap does not follow the scale factor.
	 */
	public static Component smallHGap()
	{
		return hGap(5);
	}

	public static Component hGap(int width)
	{
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component defaultVGap()
	{
		// The scaled height is truncated to int, so at scale 1.2 the gap is 12 pixels.
		return vGap((int)scaled(10F));
	}

	public static Component vGap(int height)
	{
		return Box.createRigidArea(new Dimension(0, height));
	}

	/**
	 * Concatenates without adding a separator, so the table entry must carry whatever separator it
	 * needs; getLibDir and getAppIcon build on this result.
	 */
	public static String getInstallDir()
	{
		return SPVFrame.getHomeDir() + strings[14];
	}

	public static String getLibDir()
	{
		return getInstallDir() + strings[30];
	}

	public static String getSettingsDir()
	{
		return SPVFrame.getHomeDir() + strings[12];
	}

	/**
	 * Builds strings[32] + the system property strings[33] + a separator if that value lacks a
	 * trailing one + baseDir + a locale suffix + separator + strings[34] + separator. The suffix
	 * defaults to strings[36] and is chosen from the current default locale.
	 */
	public static String getLocaleArgs()
	{
		boolean flag = Constants.flag;
		String sJvmVersion = System.getProperty(strings[33]);
		String locale_suffix = strings[36];
		Locale cLocale = Locale.getDefault();
		suffixSelection:
		{
			// When Constants.flag is false, the first matching group fixes the suffix and the
			// later checks are skipped.
			if(cLocale.equals(LocaleIds.secondUiLocale) || cLocale.equals(LocaleIds.firstUiLocale) || cLocale.equals(LocaleIds.thirdUiLocale))
			{
				locale_suffix = strings[35];
				if(!flag)
					break suffixSelection;
			}
			if(cLocale.equals(LocaleIds.fourthUiLocale) || cLocale.equals(LocaleIds.fifthUiLocale))
			{
				locale_suffix = strings[37];
				if(!flag)
					break suffixSelection;
			}
			if(cLocale.equals(LocaleIds.sixthUiLocale))
				locale_suffix = strings[31];
		}
		String sTerminator = "";
		if(!sJvmVersion.endsWith(Constants.separator))
			sTerminator = Constants.separator;
		String sBaseDir = sTerminator + baseDir;
		return strings[32] + sJvmVersion + sBaseDir + locale_suffix + Constants.separator + strings[34] + Constants.separator;
	}

	/**
	 * Looks first under the configured data root and subdirectory, then falls back to a fixed
	 * location under the system property strings[23]. The fallback path is returned even when no
	 * file exists there, after a warning, so callers must check existence themselves.
	 */
	public static String resolveDataFile()
	{
		PathResolver pathResolver = new PathResolver(AppPreferences.getDataRoot(), AppPreferences.getDataSubdir());
		String sDataFile = pathResolver.getPath() + File.separator + strings[24];
		File f = new File(sDataFile);
		if(f.exists())
		{
			Logger.info(strings[25]);
			return f.getPath();
		}
		sDataFile = System.getProperty(strings[23]) + File.separator + strings[22] + File.separator + strings[24];
		f = new File(sDataFile);
		if(!f.exists())
		{
			Logger.warn(strings[21] + sDataFile);
			if(!Constants.flag)
				return sDataFile;
		}
		Logger.info(strings[20]);
		return sDataFile;
	}

	public static String getOptionsFile()
	{
		return getSettingsDir() + strings[0];
	}

	public static String getLogFile()
	{
		return getSettingsDir() + strings[15];
	}

	public static String getCacheFile()
	{
		return getSettingsDir() + strings[19];
	}

	public static String getTempFile()
	{
		return getSettingsDir() + strings[26];
	}

	/**
	 * Opening a FileReader only proves the file exists and can be opened; nothing is read. Any
	 * exception, including a failing close, gives false. The next three methods do the same for
	 * the other settings files.
	 */
	public static boolean canReadOptionsFile()
	{
		try
		{
			FileReader fileReader = new FileReader(getOptionsFile());
			fileReader.close();
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	public static boolean canReadLogFile()
	{
		try
		{
			FileReader fileReader = new FileReader(getLogFile());
			fileReader.close();
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	public static boolean canReadCacheFile()
	{
		try
		{
			FileReader fileReader = new FileReader(getCacheFile());
			fileReader.close();
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	public static boolean canReadTempFile()
	{
		try
		{
			FileReader fileReader = new FileReader(getTempFile());
			fileReader.close();
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * The int is boxed to Integer so that contains compares values; an index is enabled unless the
	 * last loaded document listed it.
	 */
	public static boolean isNotDisabled(int i)
	{
		return !disabledIndices.contains(i);
	}

	public static boolean isFromProfile()
	{
		return fromProfile;
	}

	/**
	 * Both fields are reset first, so a null document leaves no index disabled and fromProfile
	 * false.
	 */
	public void loadFrom(ActiveDocument cActiveDocument)
	{
		disabledIndices.clear();
		fromProfile = false;
		if(cActiveDocument != null)
		{
			disabledIndices = cActiveDocument.getDisabledIndices();
			fromProfile = cActiveDocument.isFromProfile();
		}
	}

	/**
	 * Starts in the last export folder when one is stored and saves as XML through
	 * XmlExportFilter. Cancelling returns before any state changes. Otherwise the chosen file's
	 * path is stored as the new last folder, the filter's extension is appended if missing, and
	 * the project is exported.
	 */
	public static void exportFile()
	{
		JFileChooser jfc = new JFileChooser();
		ExportFilter exportFilter = new XmlExportFilter();
		String strUserFolder = AppPreferences.getExportSettings().getLastFolder();
		if(strUserFolder != null && strUserFolder.length() > 0)
			jfc.setCurrentDirectory(new File(strUserFolder));
		jfc.setFileFilter(exportFilter);
		if(jfc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
			return;
		String filename = jfc.getSelectedFile().getAbsolutePath();
		AppPreferences.getExportSettings().setLastFolder(jfc.getSelectedFile().getPath());
		if(Constants.flag)
			return;
		if(!exportFilter.hasExtension(filename))
			filename += exportFilter.getExtension();
		// With no open project nothing is written, though the last-folder setting has already been
		// updated.
		if(SPVFrame.getProject() != null)
		{
			SPVFrame.getMachineSources();
			try
			{
				SPVFrame.getMachineSources();
				SPVFrame.getProject().export(filename);
				Logger.notice(Constants.localize(strings[29]) + filename);
			}
			catch(LicenseException e)
			{
				Logger.warn(30, Constants.localize(strings[28]));
			}
			SPVFrame.setModified(true);
		}
	}

	/**
	 * Copies the input character by character, putting strings[27] in place of each space, so "a
	 * b" becomes "a" + strings[27] + "b"; an empty input gives "".
	 */
	public static String escapeSpaces(String sInputString)
	{
		boolean flag = Constants.flag;
		StringBuffer outputString = new StringBuffer();
		int i = 0;
		int l = sInputString.length();
		do
		{
			if(i >= l)
				break;
			if(flag)
				return sInputString;
			char c = sInputString.charAt(i);
			if(c == ' ')
			{
				outputString.append(strings[27]);
				if(flag)
					outputString.append(c);
			}
			else
			{
				outputString.append(c);
			}
			i++;
		} while(!flag);
		return outputString.toString();
	}

	/**
	 * LicenseTypeMap.switchMap turns the license type's ordinal into a case label. Labels 1 and 2
	 * use the file checker with both code and file name, 3 the key checker, and 4 and 5 the server
	 * checker; any other label returns false. When Constants.flag is false, each case stops after
	 * its own checker.
	 */
	public static boolean checkLicenseCode(String sCode, String sFileName)
	{
		boolean flag = Constants.flag;
		boolean flag2 = false;
		LicenseType licenseType = new LicenseType();
		switch(LicenseTypeMap.switchMap[licenseType.getType().ordinal()])
		{
		default:
			break;

		case 1:
		case 2:
			FileLicenseChecker checker = new FileLicenseChecker();
			flag2 = checker.check(sCode, sFileName);
			if(!flag)
				break;

		case 3:
			KeyLicenseChecker keyChecker = new KeyLicenseChecker();
			flag2 = keyChecker.check(sCode);
			if(!flag)
				break;

		case 4:
		case 5:
			ServerLicenseChecker netChecker = new ServerLicenseChecker();
			flag2 = netChecker.check(sCode);
			break;
		}
		return flag2;
	}

	public static boolean validateLicense(String sCode)
	{
		return validateOrWarn(sCode, "");
	}

	/**
	 * Tries the code as given, then with the prefix strings[92]; only when both fail is a level-20
	 * message logged. validateLicense passes "" as the file name.
	 */
	public static boolean validateOrWarn(String sCode, String sFileName)
	{
		boolean result = false;
		result = checkLicenseCode(sCode, sFileName);
		if(!result)
			result = checkLicenseCode(strings[92] + sCode, sFileName);
		if(!result)
			Logger.info(20, strings[91]);
		return result;
	}

	/**
	 * Returns true only for a data file that matches i, has not expired and is not restricted.
	 * Every other outcome returns isGlobalUser && TrialGate.prompt(msg), so a non-global user
	 * always gets false. With Constants.flag false, msg is 4 when log is set, 1 when the data file
	 * is absent, 3 when it has expired, 7 when restricted and 2 on a mismatch.
	 */
	static boolean checkRegistration(boolean log, int i, boolean isGlobalUser)
	{
		boolean flag = Constants.flag;
		int msg = 0;
		if(log)
		{
			msg = 4;
			if(!flag)
				return isGlobalUser && TrialGate.prompt(msg);
		}
		if(!LicenseFileCheck.isPresent(resolveDataFile()))
		{
			msg = 1;
			if(!flag)
				return isGlobalUser && TrialGate.prompt(msg);
		}
		String sDataContents;
		try
		{
			sDataContents = LicenseFileCheck.read(resolveDataFile());
		}
		catch(Exception e)
		{
			// An unreadable file is treated as empty contents and then takes the mismatch path,
			// unless LicenseFileCheck.matches accepts "".
			sDataContents = "";
		}
		if(LicenseFileCheck.matches(sDataContents, i))
		{
			if(LicenseFileCheck.isExpired(sDataContents))
			{
				msg = 3;
				if(!flag)
					return isGlobalUser && TrialGate.prompt(msg);
			}
			if(!LicenseFileCheck.isRestricted(sDataContents))
				return true;
			msg = 7;
			if(flag)
				return true;
		}
		else
		{
			msg = 2;
		}
		return isGlobalUser && TrialGate.prompt(msg);
	}

	/**
	 * Mode 0 is returned when the system property strings[13] is the empty string; initLookAndFeel
	 * applies the look and feel and the locale file only in that mode.
	 */
	public static int getDisplayMode()
	{
		if(System.getProperty(strings[13]).equals(""))
			return 0;
		else
			return 1;
	}

	public static boolean isWindows()
	{
		return System.getProperty(strings[16]).toLowerCase().startsWith(strings[17]);
	}

	/**
	 * True only when isWindows holds and the installed look and feel's class equals the system one
	 * by name.
	 */
	public static boolean isSystemLookAndFeel()
	{
		return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Reads at most the first 80 characters of the file strings[11] and trims them; a failure to
	 * open or read gives "".
	 */
	static String readLocaleFromFile()
	{
		char szBuf[] = new char[80];
		int nRead = -1;
		FileReader input;
		try
		{
			input = new FileReader(strings[11]);
			nRead = input.read(szBuf);
			input.close();
		}
		catch(Exception e)
		{
			return "";
		}
		String s = new String(szBuf, 0, nRead);
		return s.trim();
	}

	/**
	 * The look and feel is applied before the locale so that a failure while setting it goes to
	 * the catch block and skips the locale lookup. The locale text is compared with four table
	 * entries, and a match sets the matching default locale.
	 */
	static void initLookAndFeel()
	{
		boolean flag = Constants.flag;
		System.setProperty(strings[9], strings[8]);
		lookAndFeelSetup:
		{
			if(getDisplayMode() == 0)
				try
				{
					UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
					String sLocale = readLocaleFromFile();
					if(sLocale.compareTo(strings[7]) == 0)
					{
						Locale.setDefault(LocaleIds.extraUiLocale);
						if(!flag)
							break lookAndFeelSetup;
					}
					if(sLocale.compareTo(strings[3]) == 0)
					{
						Locale.setDefault(LocaleIds.secondUiLocale);
						if(!flag)
							break lookAndFeelSetup;
					}
					if(sLocale.compareTo(strings[6]) == 0)
					{
						Locale.setDefault(LocaleIds.fourthUiLocale);
						if(!flag)
							break lookAndFeelSetup;
					}
					if(sLocale.compareTo(strings[4]) == 0)
					{
						Locale.setDefault(LocaleIds.sixthUiLocale);
						if(!flag)
							break lookAndFeelSetup;
					}
					// No entry matched, so the current default locale is kept.
					Locale.setDefault(Locale.getDefault());
					break lookAndFeelSetup;
				}
				catch(Exception e)
				{
					Logger.warn(e.getMessage());
					if(!flag)
						break lookAndFeelSetup;
				}
			// only reached when the system look and feel is not applied
			setScale(1.2F);
		}
		// Each call appends these six locales again, since supportedLocales is a Vector that keeps
		// duplicates; isSupportedLocale checks membership against this list.
		supportedLocales.add(LocaleIds.firstUiLocale);
		supportedLocales.add(LocaleIds.secondUiLocale);
		supportedLocales.add(LocaleIds.thirdUiLocale);
		supportedLocales.add(LocaleIds.fourthUiLocale);
		supportedLocales.add(LocaleIds.fifthUiLocale);
		supportedLocales.add(LocaleIds.sixthUiLocale);
		if(isWindows())
		{
			System.setProperty(strings[10], strings[5]);
		}
	}

	public static boolean isSupportedLocale()
	{
		return supportedLocales.contains(Locale.getDefault());
	}

	static void applyFonts(SPVFrame frame)
	{
		boolean flag = Constants.flag;
		Locale cLocale = Locale.getDefault();
		Font cDefaultFont = (Font)UIManager.get(strings[86]);
		try
		{
			currentFont = new Font(strings[54], Font.PLAIN, cDefaultFont.getSize());
		}
		catch(Exception e)
		{
			currentFont = new Font(strings[41], Font.PLAIN, cDefaultFont.getSize());
		}
		// Family names are requested for Locale.US, so they compare correctly with the table's
		// names whatever the default locale is.
		String sAvailableFonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
		String sFonts[];
		fontListSelection:
		{
			if(cLocale.equals(LocaleIds.firstFontLocale) || cLocale.equals(LocaleIds.firstFontLocaleAlt))
			{
				sFonts = new String[] {
					strings[54], strings[40], strings[44], strings[84]
				};
				if(!flag)
					break fontListSelection;
			}
			if(cLocale.equals(LocaleIds.secondFontLocale) || cLocale.equals(LocaleIds.secondFontLocaleAlt) || cLocale.equals(LocaleIds.secondFontLocaleExtra))
			{
				sFonts = new String[] {
					strings[54], strings[60], strings[71], strings[88]
				};
				if(!flag)
					break fontListSelection;
			}
			if(cLocale.equals(LocaleIds.thirdFontLocale) || cLocale.equals(LocaleIds.thirdFontLocaleAlt))
			{
				sFonts = new String[] {
					strings[54], strings[66], strings[48], strings[46]
				};
				if(!flag)
					break fontListSelection;
			}
			if(cLocale.equals(LocaleIds.fourthFontLocale) || cLocale.equals(LocaleIds.fourthFontLocaleAlt))
			{
				sFonts = new String[] {
					strings[54], strings[59], strings[58], strings[72]
				};
				if(flag)
				{
					sFonts = new String[] {
						strings[54], strings[41]
					};
				}
			} else
			{
				// Locales outside the four groups fall back to the pair strings[54] and
				// strings[41].
				sFonts = new String[] {
					strings[54], strings[41]
				};
			}
		}
		int fontCount = sFonts.length;
		int fontIndex = 0;
		fontSearch:
		{
			// the first installed font of the list wins
			do
			{
				if(fontIndex >= fontCount)
					break;
				String sFontName = sFonts[fontIndex];
				if(flag)
					break fontSearch;
				if(Constants.indexOf(sAvailableFonts, sFontName) > -1)
				{
					currentFont = new Font(sFontName, Font.PLAIN, cDefaultFont.getSize());
					if(!flag)
						break;
				}
				fontIndex++;
			} while(!flag);
			// The key strings[86] is overwritten here, so a later call reads the size from the
			// font chosen now.
			UIManager.put(strings[83], currentFont);
			UIManager.put(strings[74], currentFont);
			UIManager.put(strings[78], currentFont);
			UIManager.put(strings[86], currentFont);
			UIManager.put(strings[50], currentFont);
			UIManager.put(strings[87], currentFont);
			UIManager.put(strings[65], currentFont);
			UIManager.put(strings[69], currentFont);
			UIManager.put(strings[90], currentFont);
			UIManager.put(strings[68], currentFont);
			UIManager.put(strings[70], currentFont);
			UIManager.put(strings[38], currentFont);
			UIManager.put(strings[76], currentFont);
			UIManager.put(strings[85], currentFont);
			UIManager.put(strings[53], currentFont);
			UIManager.put(strings[51], currentFont);
			UIManager.put(strings[80], currentFont);
			UIManager.put(strings[64], currentFont);
			UIManager.put(strings[43], currentFont);
			UIManager.put(strings[75], currentFont);
			UIManager.put(strings[82], currentFont);
			UIManager.put(strings[62], currentFont);
			UIManager.put(strings[42], currentFont);
			UIManager.put(strings[67], currentFont);
			UIManager.put(strings[39], currentFont);
			UIManager.put(strings[55], currentFont);
			UIManager.put(strings[56], currentFont);
			UIManager.put(strings[47], currentFont);
			UIManager.put(strings[45], currentFont);
			UIManager.put(strings[77], currentFont);
			UIManager.put(strings[89], currentFont);
			UIManager.put(strings[61], currentFont);
			UIManager.put(strings[63], currentFont);
			UIManager.put(strings[57], currentFont);
			UIManager.put(strings[73], currentFont);
			UIManager.put(strings[49], currentFont);
			UIManager.put(strings[81], currentFont);
			UIManager.put(strings[52], currentFont);
			UIManager.put(strings[79], currentFont);
		}
		frame.setFont(currentFont);
		ActiveDocument.setFontName(currentFont.getName());
	}

	public static Font getFont()
	{
		return currentFont;
	}

	public static boolean isDebugMode()
	{
		return debugMode;
	}

	/**
	 * The change is logged at level 10 with strings[2] when debug mode is turned on and strings[1]
	 * when it is turned off.
	 */
	public static void setDebugMode(boolean bDebugMode)
	{
		debugMode = bDebugMode;
		Logger.warn(10, bDebugMode ? strings[2] : strings[1]);
	}

	/**
	 * SPVFrame.instance is the dialog's parent; only the Yes button gives true, so No or closing
	 * the dialog gives false.
	 */
	public static boolean confirm(String message, String title)
	{
		int result = JOptionPane.showOptionDialog(SPVFrame.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		return result == JOptionPane.YES_OPTION;
	}

	/**
	 * The icon file sits directly under the install directory under the name strings[18].
	 */
	public static Image getAppIcon()
	{
		String iconPath = getInstallDir() + strings[18];
		return (new ImageIcon(iconPath)).getImage();
	}

	// First decoding step of the string table: single characters get an extra mask
	private static char[] decodeChars(String temp)
	{
		char cTemp[] = temp.toCharArray();
		if(cTemp.length == 1)
			cTemp[0] = (char)(cTemp[0] ^ 0x31);
		return cTemp;
	}

	// Second decoding step: rolling five-byte XOR key
	private static String decodeString(char cTemp[])
	{
		int nLen = cTemp.length;
		for(int i = 0; i < nLen; i++)
			switch(i % 5)
			{
			case 0:
				cTemp[i] = (char)(cTemp[i] ^ 0x68);
				break;

			case 1:
				cTemp[i] = (char)(cTemp[i] ^ 0x2e);
				break;

			case 2:
				cTemp[i] = (char)(cTemp[i] ^ 1);
				break;

			case 3:
				cTemp[i] = (char)(cTemp[i] ^ 0x40);
				break;

			default:
				cTemp[i] = (char)(cTemp[i] ^ 0x31);
				break;
			}

		// intern returns the pooled instance, so equal texts in the table share one String object.
		return (new String(cTemp)).intern();
	}

	public static final Color lightGray = Color.lightGray;
	public static final Color highlightColor;
	private static Font currentFont = null;
	private static float scale = 1.0F;
	private static final String baseDir;
	private static Vector<Locale> supportedLocales;
	private static ArrayList<Integer> disabledIndices;
	private static boolean fromProfile;
	private static boolean debugMode;
	/**
	 * Built once when the class loads, before the static block runs; the 93 entries are looked up
	 * by index all through the class, so reordering them changes every path, key and message that
	 * uses them.
	 */
	private static final String strings[] = {
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
	};

	static 
	{
		highlightColor = Color.blue;
		// baseDir always ends with Constants.separator, which getLocaleArgs relies on when it
		// appends the locale suffix.
		baseDir = decodeString(decodeChars("")) + Constants.separator;
		supportedLocales = new Vector<Locale>();
		disabledIndices = new ArrayList<Integer>();
		fromProfile = false;
		debugMode = false;
	}
}
