/*
 * JList with a fixed background and the font held in Ide.f13; if that setup throws, the list keeps
 * its defaults.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.JList;

public class KList extends JList {

    Color col = new Color(220,217,230);
    Font listFont;

    public KList() {
        try {
          setBackground(col);
          listFont = Ide.f13;
          setFont(listFont);
        } catch (Exception e) {}
    }
}
