/*
 * JMenuItem with a bold 13-point Dialog font, a light background and MyMenuItemUI as its UI. The
 * Action constructor takes its label from the action's short description, else its long
 * description, else its name, and copies its small icon.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class KMenuItem extends JMenuItem {

    String text;
    Font itemFont = new Font("Dialog",Font.BOLD,13);
    Color col = new Color(222, 218, 242);

    public KMenuItem(String text) {
        super(text);
        try {
          setBackground(col);
          setFont(itemFont);
          this.text = text;
          setText(text);
          setUI(new MyMenuItemUI());
          // Set after setUI, this colour replaces col as the final background.
          setBackground(new Color(227, 223, 247));
        } catch (Exception e) {}
    }

    public KMenuItem(Action action) {
        super(action);
        try {
          text = "";
          // The first non-null of the three keys wins; if all are null, the text stays empty.
          Object des = action.getValue("ShortDescription");
          if (des != null) {
                  text = des.toString();
          }
          if (des == null) {
              des = action.getValue("LongDescription");
              if (des != null) {
                  text = des.toString();
              }
          }
          if (des == null) {
              des = action.getValue("Name");
              if (des != null) {
                  text = des.toString();
              }
          }
          setBackground(col);
          setFont(itemFont);
          setText(text);
          Object icon = action.getValue("SmallIcon");

          if (icon != null) {
              setIcon((Icon)icon);
          }
          // Any exception before this point leaves the item with only the settings applied so far.
          setUI(new MyMenuItemUI());
          setBackground(new Color(227, 223, 247));
        } catch (Exception e) {}
    }
}
