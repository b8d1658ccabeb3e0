/*
 * Lays out the debugger's controls left to right as IdeButtons with three text fields in between.
 * Every button receives the same ActionListener passed in by the owner, so all click handling
 * lives outside this class. Each text field is placed directly before its button: commandField
 * before obje, monitorField before obje2 and jdbField before obje3.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
Debugger toolbar with its buttons and input fields.
*/


public class DBTB extends KPanel {

 public IdeButton step, next, cont, exit;
 public IdeButton obje, loca, meth, step2, obje2, obje3, where;
 JTextField commandField, itf, monitorField, jdbField;

 private Color color;
 private Color offWhite = new Color(250,250,225);

 Ide ide;
 Font font;
 ActionListener actionListener;


public DBTB(Ide listener, ActionListener actionListener) {
try {

 ide = listener;
 this.actionListener = actionListener;

 font = new Font("Dialog", Font.PLAIN, 13);
 setLayout(new FlowLayout(FlowLayout.LEFT));
 // Insets the whole row by 13 pixels on the left only.
 setBorder(new EmptyBorder(0,13,0,0));

 // Each button gets the owning Ide and the shared actionListener, along with a label and icon file
 // name.
 step = new IdeButton(ide, " Step ", "stepi.gif", actionListener,
  "stepi.gif");

 step2 = new IdeButton(ide, " Run to end of current method ", "stepi2.gif", actionListener,
  "stepi2.gif");

 meth = new IdeButton(ide, " Step (run next line)", "methi.gif", actionListener,
  "methi.gif");

 cont = new IdeButton(ide, " Continue (run) ", "conti.gif", actionListener,
  "conti.gif");

 exit = new IdeButton(ide, " Exit (end debugging)", "exiti.gif", actionListener,
  "exiti.gif");

 loca = new IdeButton(ide, " Local variables ", "locai.gif", actionListener,
  "locai.gif");

 obje = new IdeButton(ide, " Object, object field or other expression ",
  "objei.gif", actionListener, "objei.gif");

 where = new IdeButton(ide, " Method call stack (when program suspended) ",
  "where.gif", actionListener,"where.gif");

 obje2 = new IdeButton(ide, " Monitor object ",
  "monitor.gif", actionListener, "monitor.gif");

 obje3 = new IdeButton(ide, " JDB command ",
  "watch.gif", actionListener, "watch.gif");

 // Labels made of spaces act as horizontal gaps between controls in the FlowLayout.
 add(new JLabel("   "));
 add(cont);
 add(new JLabel("     "));
 add(meth);
 add(new JLabel("     "));
 add(step2);
 add(new JLabel("       "));
 add(exit);
 add(new JLabel("       "));
 add(loca);
 add(new JLabel("     "));
 // The three fields share the same 12-point Dialog font and dark blue text.
 commandField = new JTextField(15);
 commandField.setFont(new Font("Dialog", Font.PLAIN, 12));
 commandField.setForeground(Color.blue.darker());
 monitorField = new JTextField(15);
 monitorField.setFont(new Font("Dialog", Font.PLAIN, 12));
 monitorField.setForeground(Color.blue.darker());
 jdbField = new JTextField(15);
 jdbField.setFont(new Font("Dialog", Font.PLAIN, 12));
 jdbField.setForeground(Color.blue.darker());
 add(commandField);
 add(obje);
 add(new JLabel("     "));
 add(monitorField);
 add(obje2);
 add(new JLabel("     "));
 add(jdbField);
 add(obje3);
 add(new JLabel("     "));
 add(where);

 Color cc = new Color(180, 180, 200);
 setBackground(cc);

} catch (Exception ex) { }
}


/**
 * Tries the name as a classpath resource first and otherwise treats it as a file path. It returns
 * null only if an exception is thrown.
 */
private ImageIcon loadIcon(String s) {
 ImageIcon icon = null;
 try {
  java.net.URL u = getClass().getResource(s);
  if (u != null) icon = new ImageIcon(u); else icon = new ImageIcon(s);
 } catch (Exception ex) { }
 return icon;
}


}
