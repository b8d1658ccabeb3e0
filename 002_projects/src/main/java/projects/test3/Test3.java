/*
 * Builds a Swing window with a content panel in the center, a menu bar, a toolbar along the top
 * and a status bar along the bottom, and routes menu and toolbar actions to this frame's
 * actionPerformed. An "Exit Program" or "Exit" action does not close the window: it assembles one
 * long command line and hands it to writeFile, which writes it to a fixed batch file path. Only
 * closing the window ends the process.
 */
package projects.test3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class Test3 extends JFrame implements ActionListener {
    private JPanel contentPane;
    private Test3MenuBar menuBar;
    private Test3ToolBar toolBar;
    private Test3StatusBar statusBar;
    private Test3ContentPanel contentPanel;

    public Test3() {

        setTitle("Title");
        // Closing the window ends the whole JVM through WinAdapter, the only exit path in this
        // class.
        addWindowListener(new WinAdapter());

        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        // Add a Content Panel
        contentPanel = new Test3ContentPanel();            // A child Content Pane
        contentPane.add("Center", contentPanel);

        // Add a Menu
        menuBar = new Test3MenuBar(this, this);
        this.getRootPane().setMenuBar(menuBar);

        // Add a ToolBar
        toolBar = new Test3ToolBar(this);
        // The toolbar sits in a left-aligned FlowLayout panel so it keeps its preferred size at
        // the left instead of being stretched across the whole north edge.
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        northPanel.add(toolBar);
        northPanel.setBorder(new LineBorder(Color.gray));
        contentPane.add("North", northPanel);

        // Add a StatusBar
        statusBar = new Test3StatusBar();
        statusBar.setBorder(new LineBorder(Color.gray));
        contentPane.add("South", statusBar);

        setBounds(10, 10, 620, 620);
        // Shown last so the window appears with all parts already added.
        setVisible(true);
    }

    // -----------End Constructor-----------------------------------

    public static void writeFile(String fileName, String dataText) {
        try {
            // Blank or whitespace-only text returns early without creating or truncating the file;
            // a null argument throws inside the try and is rethrown below.
            if (dataText.trim().length() == 0)
                return;
            // Backslashes become slashes so one lastIndexOf finds the directory part, e.g.
            // "f:\book\x.bat" gives "f:/book/x.bat", lastSlash 7 and directory "f:/book".
            fileName = fileName.replace('\\', '/');
            int lastSlash = fileName.lastIndexOf("/");
            // No slash (-1) or only a leading slash (0) skips directory creation.
            if (lastSlash > 0) {
                String path = fileName.substring(0, lastSlash);
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
            }
            // FileOutputStream replaces any existing content, and the writer uses the platform
            // default charset.
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
            out.write(dataText, 0, dataText.length());
            out.close();
        } catch (Exception e) {
            throw new RuntimeException("Could not write " + fileName, e);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String arg = event.getActionCommand();
        if (arg.equals("Exit Program") || arg.equals("Exit")) {
            // The prefix is followed by one "posterNb.png " entry for each N from 1 to 222 except
            // 26 and 127, which is 220 names, each with a trailing space.
            String str = "png2swf -X 550 -Y 550 -o bbj.swf -r 0.75 ";
            for (int i = 1; i < 223; ++i) {
                Integer a = new Integer(i);
                String astr = a.toString();
                if (i != 26 && i != 127) {
                    str += "poster" + astr + "b.png ";
                }
            }
            writeFile("f:/book/posters2b/swf.bat", str);
        }
    }

    public static void main(String[] args) {
        Test3 frame = new Test3();
    }

//-------------------Private classes----------------------------

    private class WinAdapter extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    }
}
