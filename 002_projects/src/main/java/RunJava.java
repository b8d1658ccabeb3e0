/*
 * Launches a Java program, or the jdb debugger for it, as a separate process and connects that
 * process's input, output and error streams to Swing components. The caller first sets the
 * program, class name and package with setupRunJava, and optionally the class path, arguments and
 * console mode. It then calls run for a dialog window, run3 for debugging inside the IDE, or run2
 * to drive the debugger through a Debug object. run and run3 start a ProgramRunner thread that
 * polls the process every 20 ms, writes any text queued in ob to its input, and copies its output
 * into buf2, op and the display. ProgramRunner also turns the first three kept error lines into
 * errorFile, errorLine and errorMsg. Button and text-field events go to actionPerformed; the
 * shared cancel flag stops both runner loops, and fred holds the most recently started thread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class RunJava implements ActionListener
{
  /**
   * When true, run does not show its dialog and ProgramRunner passes no output to the display;
   * ProgramRunner sets it back to false when it finishes, so it applies to a single run.
   */
  boolean quiet = false;
  /**
   * Command words used in place of the built java command when ide.projectType() returns 2; it is
   * empty unless set from outside.
   */
  String[] appletProg = {};

  /**
   * Replaced by run, run2, run3 and runIP each time one of them starts a thread; running() reports
   * whether it is still alive.
   */
  Thread fred;  // Thread to execute program

  JDialog jwin;

  boolean console;

  /**
   * s1 is the first command word, and a value starting with "Applet" marks an applet run; s2 is
   * the program's file or class name, which run and run3 rewrite into a qualified class name.
   */
  String s1, s2, r; // Controls running of program

  /**
   * Filled by ProgramRunner.parseRTError from the program's error output and read back through
   * getMsg, getFile and getLine; both runner threads reset them when a process starts.
   */
  String errorMsg = "", errorFile = "", cmd = "";
  String classPath = "", classPath2 = "";
  /**
   * -1 means no line number was found.
   */
  int errorLine = -1;
  JDialog jdiag;
  JTextArea ta = null;
  JTextField tf;

  JButton b;
  /**
   * buf collects the bytes read from the program's output in one pass and is emptied after each
   * pass; buf2 is the whole transcript of a run (output, echoed input, kept error lines and cancel
   * notices) that getOutput returns.
   */
  StringBuffer buf = new StringBuffer(""), buf2 = new StringBuffer("");
  /**
   * ob queues text for the running program's standard input; the Enter action and run3 append to
   * it and ProgramRunner writes it out. xbo and xbe are only cleared, at the start of run and
   * run3.
   */
  StringBuffer ob = new StringBuffer(""), xbo = new StringBuffer(""), xbe = new StringBuffer("");
  Debug myDebug; // Debugger
  /**
   * cancel ends the polling loops of both runner threads; dun is set when a debug session is ended
   * by the Done command or by closing the window, and triggers the IDE teardown at the end of
   * actionPerformed; aplet records whether s1 starts with "Applet".
   */
  boolean cancel = false, aplet, dun = false;
  /**
   * sbb holds the error-stream line being read; each finished line of at least three characters
   * moves to sb, whose text parseRTError scans.
   */
  StringBuffer sb = new StringBuffer(""), sbb = new StringBuffer("");
  JFrame frame;

  /**
   * When non-empty, run and run3 put it before the class name with a dot.
   */
  String pack = ""; // Package (if applicable)


  /**
   * Source of the debugger statements sent before "run"; the four-argument setupRunJava replaces
   * this default instance.
   */
  BreakPoints breakPoints = new BreakPoints();

  public String getMsg() // Returns error message
  {
     return errorMsg;
  }

  public String getFile() // Returns error file
  {
     return errorFile;
  }

  public int getLine() // Returns line no of error
  {
     return errorLine;
  }

  /**
   * Placed between the IDE's own class path and classPath when the child's class path is built.
   */
  public static String PS = File.pathSeparator;
  public static String NS = File.separator;

  /**
   * Vertical scroll bar of the dialog's text area, moved to the bottom after each Enter.
   */
  JScrollBar vsb; 
  /**
   * Every chunk of program output is appended here; run and run3 clear the other buffers at start
   * but not this one.
   */
  public StringBuffer op = new StringBuffer(""); // where output from program running is stored. (It does not have to be output to the window)
  public String hp = "";
  /**
   * Split on runs of white space by ProgramRunner and added after the class name, one word per
   * argument.
   */
  public String args = "";

  Ide ide;

  Font f;

  /**
   * The launched process; both runner classes set it, and each destroys it when its loop ends.
   */
  Process p = null;

  public RunJava(Ide i)
  {
    super();

    ide = i;

    f = new Font("Monospaced", Font.BOLD, 13);
  }

  /**
   * Must be called before run or run3, which read these three fields and rewrite s2 and pack in
   * place. Example: s2 "src\\demo\\Hello.java" with pack "demo" becomes the class name
   * "demo.Hello".
   */
  public void setupRunJava(String s1, String s2, String pack)
  {
    this.s1 = s1;
    this.s2 = s2;
    this.pack = pack;
  }

  public void setArgs(String s)
  {
    args = s;
  }

  /**
   * Same as the three-argument form, but also replaces the breakpoint statements that run2 and
   * run3 send to the debugger.
   */
  public void setupRunJava(String s1, String s2, String pack, BreakPoints b)
  {
    this.s1 = s1;
    this.s2 = s2;
    this.pack = pack;

    breakPoints = b;
  }


  /**
   * Extra class path entries, appended after the IDE's own java.class.path when the command is
   * built.
   */
  public void setClassPath(String s)
  {
    classPath = s;
  }


  /**
   * True gives a 20-row window with an input field, Enter and Quit; false gives a 5-row output
   * window with a STOP button.
   */
  public void setConsole(boolean b)
  {
    console = b;    
  }



  /**
   * Starts a Debug object on its own thread and waits up to 60 checks of 20 ms (about 1.2 s) for
   * isReady. If it never becomes ready, the method returns without sending anything. Otherwise it
   * writes each breakpoint statement, then "run\n", waits one second and restores the default
   * cursor. Later debugger commands come from actionPerformed through myDebug.
   */
  public void run2(JFrame frame, ActionListener listener, Timer t) // Executes in debug mode
  {
    try
    {
         ide.setCursor2(java.awt.Cursor.WAIT_CURSOR);
         Ide.nsb.setText("Initialising Debug System - please wait ...");
      
         dun = false;

         this.frame = frame;

         // Unlike run and run3, this passes s2 on as given, without turning it into a class name.
         myDebug = new Debug(classPath, s2, pack, jdiag, ide);
         fred = new Thread(myDebug);
         fred.start();

         // The timer starts before the debugger is known to be ready, so it is running even when
         // the method returns early below.
         t.start(); // start timer

         // Test here if ready
         int k = 0;
         String s = "";
         
         int nn = 0;
         
         while (nn < 60 && !myDebug.isReady())
         {
           nn++;
           delay();
         }

         if (!myDebug.isReady())
         {
           return;
         }
         
         // Execute any break points - ie break at the start of a particular method
         Vector v = breakPoints.getDebugStatements();

         // The statements go out before "run\n", in the order getDebugStatements returns them.
         for (int kk = 0; kk < v.size(); kk++)
         {
            String stat = v.elementAt(kk).toString();
            myDebug.writeMsg(stat); // Setup break point

         }

         myDebug.writeMsg("run\n"); // Now run the program

         try
         {
           Thread.sleep(1000);
         }

         catch (Exception ex) {}
        
         ide.setCursor2(java.awt.Cursor.DEFAULT_CURSOR);
    
         String hg = "";
      
         // hg is always empty, so the text reads "Running <project name> ...".
         Ide.nsb.setText("Running " + ide.project(ide.currentProject).name + hg + " ..."); 
     }
     
    catch (Exception ex)
     {
        System.out.println("ex :: " + ex);
     }                  
  }
 
  /**
   * Closing the dialog does the same teardown as cancelp and also tells the debugger to exit.
   */
  private class WinAdapter extends WindowAdapter // Allows close box to close down program
  {
      JDialog frame;

      public WinAdapter(JDialog frame)
      {
          this.frame = frame;
      }

      public void windowClosing(WindowEvent e)
      {
          closeDown();
      }

      public void windowDeactivated(WindowEvent e)
      {

      }

      /**
       * cancel is set first so ProgramRunner stops at its next check, then "exit\n" goes to the
       * debugger and dun is set. The debug toolbar is then swapped back, the debug panel collapsed
       * to zero height and "User Cancel" added to the transcript. The dialog is disposed after a
       * 750 ms pause.
       */
      private void closeDown()
      {
          try
          {        
              String s = "User Cancel\n";

              cancel = true;
                      
              // After a plain run no Debug exists and myDebug is null; the exception is ignored so
              // the teardown still proceeds.
              try { myDebug.writeMsg("exit\n"); }

              catch (Exception ex) { ; }

              dun = true;
              
              ide.inDebug = false;
              
              ide.jpa.remove(ide.dbtb);
              
              ide.jpa.add("Center", ide.toolBar);
              
              ide.validate();
              
              ide.jpa.repaint();

              try
              {
                 // A preferred and actual height of 0 collapses the debug panel; run3 opens it at
                 // 250.
                 ide.debugP.setPreferredSize(new Dimension(800, 0));
                 ide.debugP.setSize(800, 0); 
        
                 ide.centrePanel.validate();
                 ide.centrePanel.repaint();

              }

              catch (Exception ex) { System.out.println("ex131 " + ex); }
    
              // Unlike cancelp, this puts the notice only in the transcript, not in the text area.
              buf2.append("\n\n " + s);
      
              tf.setText("");

              try
              {
                Thread.sleep(750);
              }

              catch (Exception ex) { ; }

             disposeWin();
      }

      catch (Exception ex)
      {
          ;
      }
      
   } // close

  } // WinAdapter



  /**
   * Builds a non-modal dialog for the program's output (and its input in console mode) and works
   * out the class path and class name. It then starts ProgramRunner on fred and starts the timer.
   * Exceptions anywhere in it are swallowed.
   */
  public void run(JFrame frame, Timer t) // First window that pops up - ie console
  {
    try 
    {
         dun = false;

         // The false argument makes the dialog non-modal, so the IDE stays usable while the
         // program runs.
         jwin = new JDialog(frame, " TJI", false); 

         if (!console)
         {
           jwin.setTitle(" " + Ide.TIT + " :  System Out");
         }

         else
         {
           jwin.setTitle(" " + Ide.TIT + " :  System In / Out  (Console mode)");
         }
 
         WinAdapter winAdapter = new WinAdapter(jwin);
         jwin.addWindowListener(winAdapter);

         JPanel win = new KPanel();
         jwin.setContentPane(win);
 
         win.setBorder(new EmptyBorder(15, 15, 15, 15));

         // Console mode shows 20 rows for mixed input and output; output-only mode uses 5.
         int nr = 20;
         
         if (!console)
         {
           nr = 5;
         }
         
         ta = new JTextArea(nr, 80);
         ta.setForeground(Color.black);
         tf = new JTextField(25);
         // The field and the Enter button share the "Enter" action command, so pressing Return in
         // the field and clicking the button do the same thing.
         tf.addActionListener(this);
         tf.setActionCommand("Enter");
         tf.setForeground(Color.blue.darker());
         tf.setFont(new Font("Dialog", Font.BOLD, 13));

         JPanel bp = new KPanel();

         bp.setLayout(new BorderLayout());

         b = new JButton("Enter");

         b.setActionCommand("Enter");

         b.addActionListener(this);

         // Gives the field the button's height so the two line up in the input row.
         tf.setPreferredSize(new Dimension(tf.getPreferredSize().width, b.getPreferredSize().height));

         ta.setEditable(false);

         ta.setBackground(new Color(245, 240, 255));
         ta.setFont(new Font("Monospaced", Font.PLAIN, 13));
         
         win.setLayout(new BorderLayout());
         
         JScrollPane sp = new JScrollPane(ta);
         vsb = sp.getVerticalScrollBar();

         // Output-only mode puts the text area on the left with a spacer in the centre, leaving
         // the STOP button on the right; console mode gives the area the whole centre.
         if (!console)
         {
            win.add("West", sp);
            win.add("Center", new JLabel("     "));
         }
         
         else
         {
            win.add("Center", sp);
         }
                 
         if (console)
         {
           JPanel bp2 = new KPanel();
  
           bp2.add(tf);
           bp2.add(new JLabel(" "));
           bp2.add(b);

           bp.add("West", bp2);
           bp.add("Center", new KPanel());

           // Quit and STOP both send "Cancel", which runs cancelp.
           JButton qb = new JButton("Quit");

           qb.setPreferredSize(b.getPreferredSize());

           qb.setActionCommand("Cancel");

           qb.addActionListener(this);

           qb.setForeground(Color.red.darker());

           KPanel cc = new KPanel();

           cc.setLayout(new FlowLayout(FlowLayout.CENTER));

           cc.add(qb);

           bp.add("East", cc);

           win.add("South", bp);
         }
 
         else
         {
           JButton qb = new JButton("STOP");

           qb.setToolTipText(" Closes a crashed application or applet ");

           qb.setActionCommand("Cancel");

           qb.addActionListener(this);

           qb.setForeground(Color.red.darker());

           JPanel qbp = new KPanel();

           qbp.setLayout(new BorderLayout());

           qbp.add("South", qb);
           qbp.add("North", new KPanel());
           qbp.add("Center", new KPanel());
           win.add("East", qbp);
        }

         cancel = false;

         // The screen size is raised to at least 800 by 600 before the window is positioned.
         Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

           int ww = screenDim.width;
           int hh = screenDim.height;

           if (ww < 800)
           {
             ww = 800;
           }

           if (hh < 600)
           {
             hh = 600;
           }

         int hhh = 490;

         if (ww > 1000)
         {
           hhh = 658;
         }

         jwin.pack();

         if (console)
         {           
           jwin.setLocation(10, 10);
         }
         
         else
         {           
           // Output-only windows sit 10 pixels above the bottom of the screen: on a 1080-pixel
           // screen, a 200-pixel dialog gets y = 1080 - 10 - 200 = 870.
           jwin.setLocation(10, hh - 10 - jwin.getSize().height);
         }

         if (console)
         {
           tf.requestFocus();
         }

         if (console)
         {
// Focus is requested before showing, again in a task queued on the event thread, and once more
// after showing, so the field gets focus whichever request takes effect.
final JTextField tf2 = tf;
         
             Runnable focusTask
                = new Runnable()
                        {  public void run() { try { tf2.requestFocus(); } catch (Exception ex) { ; } } };
       
             SwingUtilities.invokeLater(focusTask); 

         }
   
         // A quiet run keeps the dialog hidden but still starts the program.
         if (!quiet)
         {       
           jwin.show();
         }
 
         if (console)
         {
           tf.requestFocus();
         }    

        String classPath2 = new String("");

        // Every buffer except op starts empty for this run.
        buf.setLength(0); buf2.setLength(0); ob.setLength(0);
        xbo.setLength(0); xbe.setLength(0); sb.setLength(0); sbb.setLength(0);

        String cp = new String("");

        classPath2 = "";
        
        try
        {
           // The child's class path is the IDE's own followed by classPath; with ":" as separator,
           // "ide.jar" and "lib/x.jar" give "ide.jar:lib/x.jar". A separator is added only when
           // the first part is non-empty and does not already end in one.
           classPath2 = System.getProperty("java.class.path");
        }
                
        catch (Exception ex)
        {
            classPath2 = "";
        }

        if (classPath.length() > 0)
        {
            if (classPath2.length() > 0 && !classPath2.endsWith(PS))
            {
                classPath2 = classPath2 + PS;
            }
    
            classPath2 = classPath2 + classPath;
         }

         cp = classPath2;

         // Every backslash in the class path becomes '/'.
         cp = cp.replace('\\', '/');

         // For applets, s2 is kept as given.
         if (s1.startsWith("Applet"))
         {
           aplet = true;
         }

         else
         {
           aplet = false;

           // Turns a source path into a class name: "C:\\p\\src\\Hello.java" with pack "demo" is
           // trimmed, loses ".java", becomes "C:/p/src/Hello", is cut after the last "/" to
           // "Hello", and ends as "demo.Hello". A "/" at index 0 is not cut, since ij must exceed
           // 0.
           s2 = s2.trim();

           if (s2.endsWith(".java"))
           {
             s2 = s2.substring(0, s2.length() - 5);
           }

           pack = pack.trim();

           s2 = s2.replace('\\', '/');

           int ij = s2.lastIndexOf("/");

           if (ij > 0)
           {
              s2 = s2.substring(ij + 1, s2.length());
           }
                       
           // s2 is a field, so a second run without a new setupRunJava adds the package again,
           // giving "demo.demo.Hello".
           if (pack.length() > 0)
           {              
              s2 = pack + "." + s2;             
           }
         }
        
        String[] prog1;
        
        if (ide.projectType() == 2)
        {
           prog1 = appletProg;
        }
        
        else
        {
           // Gives, for example, {s1, "-DTJI.HOME=<homePath>", "-classpath", cp, "demo.Hello"};
           // ProgramRunner later appends args and turns every backslash into "/".
           prog1 = new String[] {s1, "-DTJI.HOME=" + ide.homePath, "-classpath", cp, s2};
        }
                
        ProgramRunner jav = new ProgramRunner(ta, prog1);

        fred = new Thread(jav);

        fred.setPriority(Thread.MAX_PRIORITY);
 
        fred.start();            

        t.start(); // start timer
    }

   catch (Exception ex)
   {
   }
  }         
  
  /**
   * Debugs inside the IDE: it swaps the normal toolbar for ide.dbtb, opens the debug panel to 250
   * pixels and starts ProgramRunner on "jdb" with output to the given pane. Breakpoint statements,
   * then "catch uncaught all" and "run", are queued in ob. The runner writes them to jdb's input,
   * in that order, on its next passes.
   */
  public void run3(MessageArea ma, JTextPane ta, Timer t) // Executed in debug mode via IDE
  {
    try
    {

this.ma = ma;

    cancel = false;

    dun = false;
      
    // With tf null this mode has no input field; cancelp checks for null before clearing it.
    tf = null;

    ide.inDebug = true;

    ide.jpa.remove(ide.toolBar);

    ide.jpa.add("Center", ide.dbtb);

    ide.validate();
    ide.jpa.repaint();

    try
    {
       ide.debugP.setPreferredSize(new Dimension(800, 250));
       ide.debugP.setSize(800, 250); 

       ide.centrePanel.validate();
       ide.centrePanel.repaint();

    }

    catch (Exception ex) { System.out.println("ex131 " + ex); }

    ide.setCursor2(java.awt.Cursor.DEFAULT_CURSOR);

    String hg = "";

    Ide.nsb.setText("Running " + ide.project(ide.currentProject).name + hg + " ..."); 


  
        String classPath2 = "";
        buf.setLength(0); buf2.setLength(0); ob.setLength(0);
        xbo.setLength(0); xbe.setLength(0); sb.setLength(0); sbb.setLength(0);

        String cp = "";

        classPath2 = "";
        
        try
        {
           classPath2 = System.getProperty("java.class.path");
        }
                
        catch (Exception ex)
        {
            classPath2 = "";
        }

        if (classPath.length() > 0)
        {
            if (classPath2.length() > 0 && !classPath2.endsWith(PS))
            {
                classPath2 = classPath2 + PS;
            }
    
            classPath2 = classPath2 + classPath;
         }

         cp = classPath2;

         cp = cp.replace('\\', '/');

         if (s1.startsWith("Applet"))
         {
           aplet = true;
           
           // For applets, the class path is dropped from the command.
           cp = "";
         }

         else
         {
           aplet = false;

           s2 = s2.trim();

           if (s2.endsWith(".java"))
           {
             s2 = s2.substring(0, s2.length() - 5);
           }

           pack = pack.trim();

           s2 = s2.replace('\\', '/');

           int ij = s2.lastIndexOf("/");

           if (ij > 0)
           {
              s2 = s2.substring(ij + 1, s2.length());
           }
                       
           if (pack.length() > 0)
           {              
              s2 = pack + "." + s2;             
           }
         }
        
        String[] prog1;
        
        if (ide.projectType() == 2)
        {
           prog1 = appletProg;
        }
        
        else
        {
           // s1 stays "jdb" after this call until setupRunJava sets it again.
           s1 = "jdb"; 
           
           prog1 = new String[] {s1, "-DTJI.HOME=" + ide.homePath, "-classpath", cp, s2};

        }
           

        // The runner writes into the pane passed to run3; the ta field keeps whatever run created.
        ProgramRunner jav = new ProgramRunner(ta, prog1);

        fred = new Thread(jav);

        fred.setPriority(Thread.MAX_PRIORITY);
 
        fred.start();            

        t.start(); // start timer        

      // Queueing after the thread has started is enough, because ProgramRunner checks ob on every
      // 20 ms pass.
      Vector v = breakPoints.getDebugStatements();

      for (int kk = 0; kk < v.size(); kk++)
      {
         String stat = v.elementAt(kk).toString();

         ob.append(stat);
      }
      
      ob.append("catch uncaught all\n");
      ob.append("run\n");
              
    }

    catch (Exception ex)
    {
    System.out.println("ex4113 : " + ex);
    }
  }        


  /**
   * True while the last started thread is alive; false before any run.
   */
  public boolean running()
  {
    try
    {
       return (fred != null && fred.isAlive());
    }

    catch (Exception ex)
    {
       fred = null;
    }

    return false;
  }

  /**
   * Errors, such as jwin never having been created by run, are ignored.
   */
  public void disposeWin()
  {
    try
    {
      jwin.dispose();
    }

    catch (Exception ex) { ; }
  }

  public String getOutput()
  {
    String r = "";
    
    try
    {
      r = buf2.toString();
    }

    catch (Exception ex) { ; }

    return r;
  }

  /**
   * One 20 ms wait; run2 calls it between readiness checks.
   */
  private void delay()
  {
     try
     {
        Thread.sleep(20);
     }
       
     catch (Exception e)
     {
     }  
  }
  
  /**
   * Stops the active run: cancel ends ProgramRunner's loop, and the IDE is put back in its
   * non-debug layout even when no debugging was under way. "User Cancel" goes to the text area and
   * the transcript, and the dialog closes after 750 ms. If cancel is set while a runner pass is
   * under way, that pass writes byte 3 once to the process input before the loop exits; the
   * process is destroyed afterwards.
   */
  public void cancelp()
  {
    try
    {
      cancel = true;
                                                    
      try
      {        
         ide.inDebug = false;

         ide.jpa.remove(ide.dbtb);
   
         ide.jpa.add("Center", ide.toolBar);
    
         ide.validate();
   
         ide.jpa.repaint();
   
         ide.debugP.setPreferredSize(new Dimension(800, 0));
         ide.debugP.setSize(800, 0); 

         ide.centrePanel.validate();
         ide.centrePanel.repaint();
      }
    
      catch (Exception ex) { ; }

      String s = "User Cancel\n";
   
      // ta is the area that run builds; before any run it is null and only the transcript gets the
      // notice.
      if (ta != null)
      {
      ta.append(s);
      }

      buf2.append("\n\n" + s);

      if (tf != null)
      {
    tf.setText("");
      }

      try
      {
       Thread.sleep(750);
      }
     
      catch (Exception ex) { ; }

      disposeWin();
    }
    
    catch (Exception ex) { ; }   
  }

MessageArea ma = null;

  /**
   * Input queued for InteractiveProgramRunner, which writes the whole string and then empties it
   * on each pass.
   */
  String obb = "";

  /**
   * Maps action commands to effects: "View" raises the dialog, "Cancel" calls cancelp, and "Enter"
   * sends the field's text to the program's input through ob. Any other command is turned into a
   * debugger command in the field cmd and written to myDebug. Each debugger button is matched both
   * by a label and by an icon file name. A command that matches none leaves cmd holding the
   * previous command, which is then sent again.
   */
  public void actionPerformed(ActionEvent ae)
  {
      try 
      {
         String command = ae.getActionCommand();
                   
         if (command == null)
         {
            command = "";
         }
   
         if (command.equals("View"))
         {
           jwin.toFront();
      
           return;
         }
         
         if (command.equals("Cancel"))
         {
           cancelp();
         }
   	  
         else
         if (command == "Enter2")
         {
           String txt = tf.getText().trim();

           if (txt.length() > 0)
           {
              cmd = txt + "\n";
      
              if (ta != null)
              {         
                ta.append(cmd);
              }

              tf.setText("");
             }
         }

         else
         if (command.equals("Enter"))
         {
           // The text is echoed to the dialog's area, the scroll bar jumps to the end, and the
           // text plus a newline is queued in ob; ProgramRunner writes it to the program's input
           // on its next pass.
           if (ta != null)
            {
             ta.append(tf.getText() + "\n");
            }

           // The largest allowed value is maximum minus extent: with maximum 1000 and extent 200,
           // the bar moves to 800, showing the last lines.
           vsb.getModel().setValue(vsb.getModel().getMaximum() - vsb.getModel().getExtent());
    
           ob.append(tf.getText() + "\n");

           tf.setText("");
         }

         else
         {
           if (command.equals("Done") || command.equals("exiti.gif"))
           {
             // Done also sets dun, which triggers the teardown below once "exit\n" has been sent.
             cmd = "exit\n";

             dun = true;
           }
                    
           if (command.equals("Continue") || command.equals("conti.gif"))
           {
             cmd = "cont\n";
           }

           if (command.equals("Method") || command.equals("methi.gif"))
           {
             cmd = "step up\n";
           }

           if (command.equals("Step") || command.equals("stepi.gif"))
           {
             cmd = "step\n";
           }

           if (command.equals("Next") || command.equals("nexti.gif"))
           {
             cmd = "next\n";
           }

           if (command == "Stack")
           {
              cmd = "where all\n";
           }

           // The input field's text becomes the program arguments of the debugger's run command,
           // for example "run a b\n".
           if (command.equals("Run"))
           {
              cmd = "run " + tf.getText() + "\n";
           }

           if (command == "Code")
           {
              cmd = "List\n";
           }

           if (command.equals("Locals") || command.equals("locai.gif"))
           {
              cmd = "locals\n";
           }

           if (command.equals("Details") || command.equals("objei.gif"))
           {
              // Details sends an empty command.
              cmd = "";
           }

           if (!cmd.equals("List\n"))
           {
           }

           // Pass the debugger command on
           myDebug.writeMsg(cmd);

           // The debugger's output transfer object; when it is null, the wait below is skipped.
           TransferOutput2 tr = myDebug.getTR();

           // Wait while the debugger is still producing output
           if (tr != null && (cmd.startsWith("pri") || cmd.startsWith("loc")))
           {
             // For commands starting with "pri" or "loc", this waits 270 ms. It then checks
             // tr.busy() six times, 70 ms apart, per round, and stops after the first round in
             // which all six report false or after four rounds. That is at most 270 + 4 × 6 × 70 =
             // 1950 ms, spent on the thread that delivered the action event.
             try
             {
               Thread.sleep(270);
             }

             catch (Exception ex) { ; }

             // All flags start true so that at least one round of checks runs.
             boolean b = true, b2 = true, b3 = true, b4 = true, b5 = true, b6 = true;

             int kk = 0;
        
             while (kk < 4 && (b || b2 || b3 || b4 || b5|| b6))
             {
                try
                {
                  Thread.sleep(70);
                }

                catch (Exception ex) { ; }

                b2 = tr.busy();

                try
                {
                  Thread.sleep(70);
                }

                catch (Exception ex) { ; }

                b = tr.busy();

                try
                {
                  Thread.sleep(70);
                }

                catch (Exception ex) { ; }

                b3 = tr.busy();

                try
                {
                  Thread.sleep(70);
                }

                catch (Exception ex) { ; }

                b4 = tr.busy();

                try
                {
                  Thread.sleep(70);
                }

                catch (Exception ex) { ; }

                b5 = tr.busy();

                try
                {
                  Thread.sleep(70);
                }

                catch (Exception ex) { ; }

                b6 = tr.busy();         // This is mainly for debug.print
                 
                kk++;
            }
          }

          if (!cmd.equals("List\n"))
          {
          }
        
          if (!cmd.equals("locals\n"))
          {
          }
                        
          if (!cmd.equals("where all\n"))
          {

          }

          if (!cmd.equals("exit\n"))
          {

          }

          if (!cmd.startsWith("dump"))
          {

          }  
           
          if (!cmd.equals("next\n"))
          {

          }
    
          if (cmd.equals("step\n"))
          {
          }

          // Once the session is done, the debugger's output transfer is stopped, the normal
          // toolbar replaces ide.dbtb and the debug panel is collapsed, as in cancelp.
          if (dun)
          {
            try
            {
              myDebug.stopTR();
            }
            
            catch (Exception ex) { ; }
            
            try
            {
               ide.inDebug = false;

               ide.jpa.remove(ide.dbtb);
                        
               ide.jpa.add("Center", ide.toolBar);
                        
               ide.validate();
               ide.jpa.repaint();
            }
            
            catch (Exception ex) { ; }
            
            try
            {
               ide.debugP.setPreferredSize(new Dimension(800, 0));
               ide.debugP.setSize(800, 0); 
        
               ide.centrePanel.validate();
               ide.centrePanel.repaint();
            }
            
            catch (Exception ex) { ; }
          }

         } 
       
      } // try
      
      catch (Exception ex)
      {
      } 
   }

   /**
    * Text starting with "~" is read as "~file:line" or "~file:line:rest" and passed to ide.dbm2 as
    * (line, file, rest). It is then replaced by an empty string so it is not displayed; other text
    * comes back unchanged. Example: "~Main.java(x):42:msg" gives file "Main.java", line "42" and
    * rest "msg". A marker without any ":" throws and is also turned into an empty string. The
    * whole chunk is parsed at once, so everything after the second ":" becomes rest.
    */
   private String dbs(String s)
   {
      if (s.trim().startsWith("~"))
      {
         try
         {
            s = s.trim();

            String s2, s3 = "";

            s = s.substring(1, s.length());

            int ii = s.indexOf(":");

            s2 = s.substring(0, ii); // filename

  // Remove xxx(profiler) etc

  int y = s2.indexOf("(");

  // Anything from "(" on is cut from the file part, unless "(" is its first character.
  if (y > 0)
  {
    s2 = s2.substring(0, y).trim();
  } 

            s = s.substring(ii + 1, s.length()); // line no

            ii = s.indexOf(":");

            // Without a second ":", the whole remainder is the line text and s3 stays empty.
            if (ii < 0)
            {
              ii = s.length();
            }

            else
            {
              s3 = s.substring(ii + 1, s.length());
            }

            String s1 = s.substring(0, ii).trim();

            ide.dbm2(s1, s2, s3.trim());

            s = "";
         }

         catch (Exception ex)
         {
            s = "";
         }
      }

      return s;
   }

   /**
    * Runs the command in prog1 as a process and pumps its streams until it ends, is cancelled, or
    * writes three kept error lines.
    */
   class ProgramRunner extends Thread // Running program in IDE window
   {
      private String[] prog1;

      private JTextComponent ta;

      public ProgramRunner(JTextComponent ta, String[] prog1)
      {
        this.ta = ta;         this.prog1 = prog1;

      }

/**
 * Scans the collected error text for "(name:number)". From each "(" it reads up to the next ":" as
 * a file name. If that name equals the base name of one of the project's files, it reads the text
 * up to the next ")" as the line number and stops. Example: "at Foo.bar(Foo.java:35)" gives
 * errorFile "Foo.java" and errorLine 35. After 15 openings it stops searching. When no "(" is
 * left, it sets errorLine to -1 and returns before setting errorMsg; otherwise errorMsg gets the
 * whole text.
 */
private void parseRTError()
{
  try
  {
     Project pro = (Project)ide.projects.elementAt(ide.currentProject);

     Vector v = pro.getFiles();
     
     String errorLineS = "", w = sb.toString();
            
     int x = 0;

     int loop = 0;
     
     boolean dun = false;

     while (!dun)
     {
        loop++;            
       
        if (loop > 15)
        {
           break;
        }
        
        // Search for X.java(
        
        int j = w.indexOf("(", x);
                 
        if (j >= 0)
        {
          x = j + 1;  
        }
        
        else
        {
           errorLine = -1;
           errorLineS = "";                        
                     
           return;
        }
        
        int k = j; // MyTest.java
            
        char c = w.charAt(k);
          
        // Stops at the first ":" or at the last character, whichever comes first.
        while (k < w.length() - 1 && c != ':')
        {
          k++;

          c = w.charAt(k);
        }
            
        if (k > j+1)
        {
          errorFile = w.substring(j + 1, k);
    
          String pf = "";
            
          for (int ji = 0; ji < v.size(); ji++)
          {
            // Only want JAVA filename which is NAME
            pf = v.elementAt(ji).toString().replace('\\', '/');
      
            // Only the base name is compared: "src/demo/Foo.java" is matched as "Foo.java".
            int kk = pf.lastIndexOf("/");
      
            if (kk >= 0)
            {
              pf = pf.substring(kk+1, pf.length());
            }

            if (pf.equals(errorFile))
            {
              dun = true;
            }
          }                    
        }
            
        int u = w.indexOf(")", k); // 35,48) MYTEST.java

        if (k+1 < w.length() && k+1 < u)
        {
          errorLineS = w.substring(k+1, u);
        }
    
        else
        {
          errorLine = -1;
        }
            
        try
        {
          // Text that is not a whole number gives -1.
          errorLine = Integer.parseInt(errorLineS.trim());        
        }
    
        catch (NumberFormatException e)
        {
          errorLine = -1;
        }        
     }// end while loop
     
     int n = 0;
        
     n = w.indexOf("at");
            
     if (n-1 > 0)
     {
        errorMsg = w.substring(0, w.length());
     }
    
     else
     {
          errorMsg = w;
     }
   }
  
   catch (Exception ex)
   {
   }
}

      /**
       * Starts the process, then loops every 20 ms. On every eighth pass it drains output and
       * checks whether the process has exited. On each pass it writes queued input from ob, drains
       * output into buf2, op and the display, and reads the error stream line by line. The loop
       * ends on cancel, process exit, end of a stream, an I/O error or three kept error lines.
       * Remaining output is then read, the streams are closed and the process is destroyed.
       */
      public void run()
      {
        try
        {         
          int ce = 0, ce2 = 0;

          p = null;

          OutputStream outputStream = null;

          InputStream inputStream2 = null, errorStream2 = null;

          BufferedInputStream inputStream = null, errorStream = null;

          try
          {
             try
             {
                Vector cmd = new Vector();
                // Every word, class path included, has its backslashes turned into "/".
                for (String a : prog1) cmd.addElement(a.replace('\\', '/'));

                // Arguments set by setArgs follow the class name, one a word.
                if (args.trim().length() > 0)
                {
                  // "a  b c" adds the three words "a", "b" and "c"; a quoted argument containing
                  // spaces is split too.
                  cmd.addAll(java.util.Arrays.asList(args.trim().split("\\s+")));
                }
                 
                p = Runtime.getRuntime().exec((String[]) cmd.toArray(new String[0]));

                inputStream2 = p.getInputStream();

                inputStream = new BufferedInputStream(inputStream2);

                errorStream2 = p.getErrorStream();

                errorStream = new BufferedInputStream(errorStream2);

                outputStream = p.getOutputStream();
                
                errorMsg = "";
                errorFile = "";
                // Cleared before any output is read, so getMsg, getFile and getLine report nothing
                // left from an earlier run.
                errorLine = -1;

                String sss = new String("");

                int cc = 0;
                ce = 0;
 
                int cnt = 0, cnt2 = 0;
                
                boolean sent = false;

                // Clearing cancel here means a cancel set before this thread started has no
                // effect.
                cancel = false;

                while (ce != -1 && p != null && !cancel) // main loop
                {
      
                  try
                  {
                    Thread.sleep(20);
                  }

                  catch (InterruptedException iex) { ; }

                  cnt++;

                  cnt2++;

                  // Eight 20 ms passes make the exit check run about every 160 ms.
                  if (cnt2 >= 8)
                  {
                     cnt2 = 0;
                     
                     while (inputStream.available() > 0)
                     {
                         int cce = inputStream.read();

                         if (cce == -1)
                         {
                            ce = -1;   
                         }

                         // Only byte values above 8 are kept, each as one char.
                         if (cce > 8)
                         {
                            char ccec = (char)cce;
                                                          
                             buf.append(ccec);
                          }
                      }

                      String xs = buf.toString();

                      if (!quiet && xs.length() > 0)
                      {
                         updateTA(xs);
                      }
        
                      op.append(xs);

                      if (xs.length() > 0)
                      {
                          buf2.append(xs);
                      }

                      buf.setLength(0);

                      // exitValue throws IllegalThreadStateException while the process is alive,
                      // which puts ce back to 0; once the process has exited, ce stays -1 and the
                      // loop ends after this pass.
                      ce = -1; // dummy!


                      if (p != null)
                      {
                        try
                        {
                           p.exitValue();
                        }

                        catch (IllegalThreadStateException ie)
                        {
                          ce = 0;

                          cnt2 = 0;
                        }
                      }
                  }

                  try
                  {                            
                     // Reached only when cancel is set during this pass, because the loop
                     // condition checks it at the top.
                     if (cancel && !sent)
                     {
                         sent = true;

                         byte b = 3;

                         outputStream.write(b);

                         outputStream.flush();
                     }
                     
                     // Send any messages
                                             
                     while (ob.toString().length() > 0)
                     {
                        // ob is filled by the Enter button and by run3 and drained here one char
                        // per inner pass. Each char is echoed to buf2, written and flushed to the
                        // process input, and then removed from the front of ob.
                        sss = ob.toString();

                        char c = sss.charAt(0);
                      
                        buf2.append(c);

                        outputStream.write(c);
                    
                        outputStream.flush();
                         
                        sss = sss.substring(1, sss.length());

                        ob.deleteCharAt(0);
                    }                        
                   
                    int cce = -2;
  
                    char ccec = (char)64;

                    // OUTPUT :: Placed main as well at bottom
                
                    if (inputStream.available() > 0)
                    {
                      // Now will read maximum number of characters
              
                      while (inputStream.available() > 0)
                      {
                         cce = inputStream.read();

                         if (cce == -1)
                         {
                            ce = -1;   
                         }

                         if (cce > 8)
                         {
                            ccec = (char)cce;
                            buf.append(ccec);
                         }
                      }
      
                      ccec = (char)64;                         

                      String x = buf.toString();

                    // In debug mode, marker text starting with "~" goes to dbs and is removed
                    // before display and transcript.
                    if (ide.debug)
                    {
                       x = dbs(x);
                    } 

      if (x.length() > 0)
      {
        buf2.append(x);
      }

                      if (!quiet && x.length() > 0)
                      {
                 	  try
                          {
                              // When Ide.tem is set and debug mode is off, only chunks containing
                              // "STARTING", "END OF" or "RETURN" are displayed; the transcript and
                              // op get every chunk.
                              if (!Ide.tem || ide.debug || x.indexOf("STARTING") >= 0 || x.indexOf("END OF") >= 0 || x.indexOf("RETURN") >= 0)
                              {
                            updateTA(x);
                        }
                      }

                       catch (Exception ex) { ; }
                      }
                      
                      op.append(x);

                      buf.setLength(0);
                    }
        
                    // Errors

                    while (ce != -1 && errorStream.available() > 0)
                    {
                      // Reading stops as soon as ce is -1, so the main loop also ends when the
                      // error stream reaches its end.
                      ce = errorStream.read();
        
                      if (ce > 8)
                      {
                             sbb.append((char)ce);
                        }

                        // On byte 10, the bytes collected in sbb are handled as one line; the 10
                        // itself has already been appended.
                        if (ce == 10)
                        {
                             String z = sbb.toString();
                         // Lines starting with either of these two prefixes are dropped without
                         // being counted.
                         if (z.startsWith("Symantec"))
                         {
                             sbb.setLength(0);
                         }

                         else
                         if (z.startsWith("Copyright"))
                         {
                             sbb.setLength(0);
                 }

                         else
                         {
                             // Lines shorter than three characters, counting the final byte, are
                             // dropped; longer ones are counted and go to the transcript and sb.
                             if (z.length() >= 3)
                             {
                                cc++;

                                buf2.append(z);
                                 
                                 sb.append(z);
                                 sbb.setLength(0);
                             }
                
                             else
                             {
                                 sbb.setLength(0);
                             }
                         }
                      }
        
                      // After the third kept line, the error is parsed and the loop ends, so the
                      // process is destroyed even if it was still running.
                      if (cc >= 3)
                      {
                         op.append(buf.toString());

                         parseRTError();

                         ce = -1;
                      }
                    }
                  }
  
                  catch (IOException er3)
                  {
                       // Any I/O failure ends the loop.
                       ce = -1;
                  }
                } // end main
              }
                  
             catch (Exception ex)
              {
              }

             // After a 200 ms pause, output still waiting in the stream is read and shown.
             Thread.sleep(200);

             // Possible left over buffer

                while (inputStream.available() > 0)
                {
                   int cce = inputStream.read();

                   if (cce == -1)
                   {
                      ce = -1;
                   }

                   if (cce > 8)
                   {
                      char ccec = (char)cce;

                      buf.append(ccec);
                   }
                }

                String x = buf.toString();

                if (!quiet && x.length() > 0)
                {
                    updateTA(x);  
                }

                op.append(x);

                buf2.append(x);

            // Not reached if an exception leaves the block earlier; the null-checked closes below
            // cover that path.
            inputStream.close();
                errorStream.close();
            outputStream.close();

            if (p != null)
                p.destroy();
          }
 
           catch (Exception e)
          {
          }

          // inputStream + errorStream executed again

          try
          {
             if (inputStream != null)
             {
                 inputStream.close();
             }

             if (errorStream != null)
             {
                 errorStream.close();
             }

             if (outputStream != null)
             {
                 outputStream.close();
             }  
          }

          catch (Exception ex) { ; }

          if (p != null)
          {
             p.destroy();
          }

          // Whatever stop throws here is caught by the Throwable handler below, so quiet is still
          // reset.
          fred.stop();
        } // Try

        catch (Throwable ex)
        {
          ;
        }

        // Resetting quiet lets the next run show its output.
        quiet = false;

      } // end run

      // Shows program output in the notice bar and the text component
      
      void updateTA(String x)
      {
        // Runs on the event thread through invokeLater. A non-blank chunk replaces the text of
        // Ide.nsb, and any non-empty chunk is appended to this runner's own text component with
        // the caret put on its last character. Here ta is the component given to the constructor,
        // not RunJava's ta field.
        Runnable ProcResDD = new Runnable()
        { public void run()
          { try
      {
              if (x.trim().length() > 0)
              {
                   Ide.nsb.setText(x);
          }

          if (ta != null)
          {
              if (x.length() > 0)
            {
              ta.setText(ta.getText() + x);

              ta.setCaretPosition(ta.getText().length() - 1);
            }
          }
              }

          catch (Exception ex) { ; }
          }
        };

        SwingUtilities.invokeLater(ProcResDD);  
      }
    
   }
     
   /**
    * Starts InteractiveProgramRunner on fred, then starts the timer; the program's input comes
    * from obb.
    */
   public void runIP(Timer t, JTextField tf, JTextPane ta) // Starts the interactive program
   {
     try
     {
       InteractiveProgramRunner jav = new InteractiveProgramRunner(ta, tf);

       fred = new Thread(jav);

       fred.setPriority(Thread.MAX_PRIORITY);
 
       fred.start(); 

       t.start(); // start timer
     }

     catch (Exception ex) { ; }
   }

   /**
    * Runs the helper class TJIip from ide.homePath and shows its output in a styled pane. Input
    * comes from obb, not ob. Error lines go only to sb, and three kept lines end the loop. As
    * ProgramRunner does, it clears cancel first, so a cancel left from an earlier run does not stop
    * it.
    */
   class InteractiveProgramRunner extends Thread // Interactive program
   {
      JTextPane ta;      

      private JTextField tf;

      public InteractiveProgramRunner(JTextPane ta, JTextField tf)
      {
        this.ta = ta; 
        this.tf = tf;
      }

private void parseRTError()
{
}

      /**
       * Follows ProgramRunner's loop with these differences: the command is fixed, every eighth
       * pass only checks for exit, and the whole of obb is written on each pass. Output is
       * inserted into the pane with a style and is not added to buf2, and no output is read after
       * the loop.
       */
      public void run()
      {
        try
        {         
          int ce = 0, ce2 = 0;

          p = null;

          OutputStream outputStream = null;

          InputStream inputStream2 = null, errorStream2 = null;

          BufferedInputStream inputStream = null, errorStream = null;

          // Text style for program output
          SimpleAttributeSet ma = new SimpleAttributeSet();
          // This local ma shadows the MessageArea field of the same name; it styles every inserted
          // chunk.
          StyleConstants.setFontFamily(ma, "SansSerif");
          StyleConstants.setBold(ma, true);
          StyleConstants.setFontSize(ma, 13);
          StyleConstants.setForeground(ma, Color.blue.darker());
          
          try
          {
             try
             {
                // Runs TJIip with the IDE's home directory as the whole class path; classPath and
                // args are not used.
                String[] prog1 = {"java", "-classpath", ide.homePath.replace('\\', '/'), "TJIip"};
                p = Runtime.getRuntime().exec(prog1);

                inputStream2 = p.getInputStream();

                inputStream = new BufferedInputStream(inputStream2);

                errorStream2 = p.getErrorStream();

                errorStream = new BufferedInputStream(errorStream2);

                outputStream = p.getOutputStream();
                
                errorMsg = "";
                errorFile = "";
                errorLine = -1;

                String sss = new String("");

                int cc = 0;
                ce = 0;
 
                int cnt = 0, cnt2 = 0;
                
                boolean sent = false;
 

                cancel = false;

                while (ce != -1 && p != null && !cancel) // main loop
                {
      
                  try
                  {
                    Thread.sleep(20);
                  }

                  catch (InterruptedException iex) { ; }

                  cnt++;

                  cnt2++;

                  if (cnt2 >= 8)
                  {
                     cnt2 = 0;

                      // As in ProgramRunner, ce stays -1 only if exitValue shows that the process
                      // has ended.
                      ce = -1;

                      if (p != null)
                      {
                        try
                        {
                           p.exitValue();
                        }

                        catch (IllegalThreadStateException ie)
                        {
                          ce = 0;

                          cnt2 = 0;
                        }
                      }
                  }

                  try
                  {                            
                     if (cancel && !sent)
                     {
                         sent = true;

                         byte b = 3;

                         outputStream.write(b);

                         outputStream.flush();
                     }
                     
                     // Send any messages
                    
                     sss = obb;
                                             
                     // Each char is written and flushed on its own; obb is then set to empty.
                     while (sss.length() > 0)
                     {
                        char c = sss.charAt(0);
                      
                        outputStream.write(c);
                    
                        outputStream.flush();
                         
                        sss = sss.substring(1, sss.length());
                    }  
                    
                    obb = "";
                   
                    int cce = -2;
  
                    char ccec = (char)64;
                
                    if (inputStream.available() > 0)
                    {                    
                      // Now will read maximum number of characters
              
                      while (inputStream.available() > 0)
                      {
                         cce = inputStream.read();

                         if (cce == -1)
                         {
                            ce = -1;   
                         }

                         if (cce > 8)
                         {
                            ccec = (char)cce;
                            
                            buf.append(ccec);
                         }
                      }

                     // The chunk is copied into bs before buf is cleared, so the queued task keeps
                     // its own text while buf is reused.
                     if (buf.length() > 0)
                     {
                        final SimpleAttributeSet maf = ma;

                        final String bs = buf.toString();

                        buf.setLength(0);
                        
                        Runnable ProcResDD2 = new Runnable()
                        { public void run()
                           {
                              try
                              {              
                                 // Appends at the end of the document. The cast below requires the
                                 // pane's document to be a DefaultStyledDocument; if it fails, the
                                 // chunk is not shown.
                                 int yy = ta.getDocument().getLength();

                                 if (yy < 0)
                                 {
                                    yy = 0;
                                 }

                                 ((DefaultStyledDocument)ta.getDocument()).insertString(yy, bs, maf);
                                                                
                                 // The caret is moved in a later event-thread task, after the
                                 // insert has run; each of its two settings has its own try, so
                                 // the second is still attempted if the first fails.
                                 Runnable ProcResDD = new Runnable()
                                 { public void run() { try  { if (ta != null) { ta.setCaretPosition(ta.getText().length()); } } catch (Exception ex) { ; }
            
                                       try  { if (ta != null) { ta.setCaretPosition(ta.getText().length() - 1); } } catch (Exception ex) { ; } } };
            
                                 SwingUtilities.invokeLater(ProcResDD);                                                               
                              } 
                              
                              catch (Exception ex)
                              {
System.out.println("ex66 " + ex);                              
                              }                              
                           }
                        };
                        
                        SwingUtilities.invokeLater(ProcResDD2);
                     }
                    }
        
                    // Errors

                    while (ce != -1 && errorStream.available() > 0)
                    {
                      ce = errorStream.read();
        
                      if (ce > 8)
                      {
                             sbb.append((char)ce);
                        }

                        if (ce == 10)
                        {
                             String z = sbb.toString();
                         if (z.startsWith("Symantec"))
                         {
                             sbb.setLength(0);
                         }

                         else
                         if (z.startsWith("Copyright"))
                         {
                             sbb.setLength(0);
                 }

                         else
                         {
                             if (z.length() >= 3)
                             {
                                cc++;

                                 sb.append(z);
                                 sbb.setLength(0);
                             }
                
                             else
                             {
                                 sbb.setLength(0);
                             }
                         }
                      }
        
                      // Three kept error lines end the loop here without any parsing.
                      if (cc >= 3)
                      {
                         op.append(buf.toString());

                         ce = -1;
                      }
                    }
                  }
  
                  catch (IOException er3)
                  {
                       ce = -1;
                  }
                } // end main
              }
                  
             catch (Exception ex)
              {
              }

           // Not reached if an exception leaves the block earlier; the null-checked closes below
           // cover that path.
           inputStream.close();
               errorStream.close();
           outputStream.close();

           if (p != null)
              p.destroy();
          }
 
           catch (Exception e)
          {
          }

          // inputStream + errorStream executed again

          try
          {
             if (inputStream != null)
             {
                 inputStream.close();
             }

             if (errorStream != null)
             {
                 errorStream.close();
             }

             if (outputStream != null)
             {
                 outputStream.close();
             }  
          }

          catch (Exception ex) { ; }

          if (p != null)
          {
             p.destroy();
          }

          fred.stop();
        } // Try

        catch (Exception ex)
        {
          ;
        }

      } // end run
   }
}
