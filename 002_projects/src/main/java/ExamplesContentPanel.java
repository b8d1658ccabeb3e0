/*
 * Read-only HTML pane inside a scroll pane with a 5-pixel margin, showing the search hits and
 * example code for Examples. When a link is activated it takes the URL, or the raw href when no
 * URL could be formed. For site 0 it rewrites the leading ".." into that site's absolute examples
 * base. It opens only addresses containing "/egs/" or "/Code/" through Examples.doShow.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ExamplesContentPanel extends JPanel implements HyperlinkListener	{
	
  private int bSize = 5;
  KTextPane2 textPane;
  JScrollPane span4;
  Examples examples;

  String replaceFirstOccurrence(String s,String x,String y) {
    int k = s.indexOf(x);
    if (k>=0) {
      String s1 = s.substring(0,k);
      String s2 = s.substring(k+x.length(),s.length());
      s = s1 + y + s2;
    }
    return s;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    try {
      if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

          try {
            String z = "";
            // getURL may be null for a relative href, and the failure is caught so that the
            // description is used instead.
            try {
            	z = e.getURL().toString();
            } catch (Exception ex) {
            }

            if(z.length()==0) {
              z = e.getDescription().toString();
            }

            if(examples.site != 1) {
              z = replaceFirstOccurrence(z,"..","http://www.exampledepot.com/egs");
            }

            if(z.indexOf("/egs/")> 0 || z.indexOf("/Code/")> 0) {
                examples.doShow(z);
            }

          } catch (Exception ex) {
            // Any failure while opening the page is shown to the user in an error dialog.
            JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
          }
      }
    } catch (Exception ex) {}
  }
  

  public ExamplesContentPanel(Examples owner) {
    examples = owner;
    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
    setBackground(Color.lightGray);
    
    textPane = new KTextPane2();
    
    textPane.setMargin(new Insets(7,8,7,6));
    textPane.setContentType("text/html");
    textPane.setEditable(false);
    
    textPane.addHyperlinkListener(this);
    
    span4 = new JScrollPane(textPane);

    add( "Center", span4 );		
  }
}
