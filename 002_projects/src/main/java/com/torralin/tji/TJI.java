/*
 * Host API a plug-in works against: it exposes project settings and files, file and directory
 * choosers, message and question dialogs, cursor, progress and status widgets, the current
 * editor's text, selection and caret, bookmarks, menu registration, clipboard and a focus hand-off
 * between modules. Plain int constants encode project types, question answers and change kinds;
 * the values overlap across these groups, so a number only has meaning next to the method that
 * produced or takes it.
 */
package com.torralin.tji;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.text.Document;

public interface TJI
{
	// Project types
	public static final int EMPTY_PROJECT=0;
	/**
	 * Codes run from EMPTY_PROJECT at 0 up to PLUGIN_PROJECT at 6, matching the int that
	 * setProjectType takes and getProjectType returns.
	 */
	public static final int CONSOLE_PROJECT=1;
	public static final int APPLET_PROJECT=2;
	public static final int APPLICATION_PROJECT=3;
	public static final int SERVLET_PROJECT=4;
	public static final int UTILITIES_PROJECT=5;
	public static final int PLUGIN_PROJECT=6;

	// ProceedYNC return values
	public static final int YES=1;
	/**
	 * These differ from the JOptionPane codes that sr.getResponse returns, where Yes is 0 and No
	 * is 1, so the two sets must not be compared directly.
	 */
	public static final int NO=0;
	public static final int CANCEL=-1;
	
	/**
	 * Change kinds numbered 0 to 5; PROJECT_CHANGE shares the value 0 with EMPTY_PROJECT and NO,
	 * so a bare number is ambiguous without its source.
	 */
	public static final int PROJECT_CHANGE = 0;
	public static final int FILE_CHANGE = 1;
	public static final int EDITOR_CHANGE = 2;
	public static final int DOCUMENT_CHANGE = 3;
	public static final int BOOKMARK_ADDED = 4;
	public static final int BOOKMARK_REMOVED = 5;

	public Object[] getCurrentPlugins();
	/**
	 * Bookmarks are addressed by line number in the current editor rather than by character
	 * offset.
	 */
	void setBookMark(int lineNumber);
	void clearBookMark(int lineNumber);
	int getLastChangedBookMarkLineNumber();

	void addEditMenuItem(String removeOption,
						 String removeButton,
						 String modName,
						 boolean hasButton);
	void addPopupEditMenuItem(String promptOption,
							  String promptButton,
							  String modName,
							  boolean requireFileOnly);
	void addSelectionPopupEditMenuItem(String promptOption,
							  String promptButton,
							  String modName,
							  boolean requireFileOnly);
	void addSelectionPopupMenu(String modName, Vector menuData, boolean needsSelection);
	void addPopupMenu(String modName, Vector menuData, boolean requireFileOnly); 
	public void addEditMenu(String modName, Vector menuData, boolean requireFileOnly); 
	
	// Project operations
	String getProjectName();
	boolean setProjectName(String projectName);
	String getProjectPackage();
	void setProjectPackage(String packageName, boolean andAllProjectFileQualifiedNames);
	boolean createProject(String projectName);
	void openProject(String newProjectFilePath);
	void closeProject();
	boolean addProjectFile(String directoryPath);
	void removeProjectFile(String fileName);
	int getProjectType();
	void setProjectType(int projectType);
	String getJavaMain();
	boolean setJavaMain(String javaMain);
	String getHTMLMain();
	boolean setHTMLMain(String htmlMain);
	String getProjectDirectory();
	void setProjectDirectory(String projectDirectory, boolean andAllProjectFilePaths);
	JFrame getParentFrame();
	/**
	 * The six flags choose what the chooser accepts, and the result comes back as a raw Collection
	 * whose element type is not fixed by this signature.
	 */
	Collection chooseFile(String dirname,
	boolean allowMultiple,
	boolean allowDirectory,
	boolean allowNewDirectory,
	boolean allowTextFiles,
	boolean allowBinary,
	String title);
	Collection chooseDirectory(String dirname, String title);
	// Dialogs
	String getUserInput(String title, String querry, String defaultValue);
	void warningMessage(String warning);
	void informationMessage(String message);
	int proceedYNC(String querry);
	// File operations
	String readFile(String filePath);
	void writeFile(String filePath, String text);
	// Cursors
	void setNormalCursor();
	void setWaitCursor();
	// Mainframe status widgets
	void startProgressBar(String statusText);
	void setProgressValue(int value);
	void setStatusMessage(String message);
	// Errors
	void setErrorTreeData(Collection v);
	// Comment removal
	String removeAllComments(String text);
	// System Clipboard
	String getSystemClip();
	void setSystemClip(String s);
	// Document wrapper
	Vector getProjectFiles();
	Vector getOpenFiles();
	String getCurrentFile();
	// Current editor
	boolean isCurrentEditorInSections();
	void setInSectionsFalse();
	String getCurrentEditorText();
	void setCurrentEditorText(String text);
	/**
	 * Selection bounds and caret are int positions, unlike bookmarks, which take line numbers.
	 */
	int getCurrentEditorSelectionStart();
	int getCurrentEditorSelectionEnd();
	int getCurrentEditorCaretPosition();
	void setCurrentEditorCaretPosition(int pos);
	Document getCurrentEditorDocument();
	void formatTabs();
	void clearCurrentEditorSelection();
	// Misc file\path operations
	String getHomePath();
	String getJavaPath();
	void setUserHome(String userDir);
	// TJI Menu items
	void setUserMenuEnabled(boolean isEnabled);
	// TJI Items (menu bar, main panel)
	JPanel getKPanel();
	JMenuBar getKMenuBar();
	JMenu getKMenu(String name);
	JMenuItem getKMenuItem(String name);
	// manages who can access the tji's document processing capabilities
	void requestModuleFocus(String modName);
	void returnFocus();
}
