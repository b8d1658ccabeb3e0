/*
 * Builds a tree of tag names from the angle-bracket tags of a file read from a fixed path, and
 * shows it in a scrolling JTree to the west of a Testp4 component. An opening tag becomes a child
 * of the current node and then the current node; a self-closing tag becomes a child only; a
 * closing tag moves current to current.p.
 */
import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;

//-----------------------------------------------------------------------------
// T2ContentPanel
//-----------------------------------------------------------------------------
public class T2ContentPanel extends JPanel
{
   /**
    * Width in pixels of the empty border on each side.
    */
   private int bSize = 5;

   public T2ContentPanel()
   {
      // Set a border around the content panel
      setBorder( new EmptyBorder( bSize, bSize, bSize, bSize ) );

      setBackground( Color.lightGray );
      NVector root = new NVector("root", null);
      NVector current = root;
      NVector previous = root;

      String s = TJIUtils.readFile("f:/j6/bin/Testp.xml");

      // build a tag tree from the file contents
      int i1 = 0;
      // The loop ends when indexOf finds no further "<"; i1++ after each tag starts the next
      // search past it.
      while (i1 >= 0)
      {
         i1 = s.indexOf("<", i1);
         if (i1 >= 0)
         {
            int i2 = s.indexOf(" ", i1);
            int i3 = s.indexOf(">", i1);
            if (i2 < 0 || i2 > i3) i2 = i3;
            // The token is everything between "<" and the next ">", so attributes stay in the node
            // name: "<item id=1/>" adds a leaf named "item id=1".
            String token = s.substring(i1+1, i3);
            if (token.endsWith("/"))
            {
               String token1 = token.substring(0, token.length()-1);
               current.add(new NVector(token1, current));
            }
            else
               if (token.startsWith("/")) current = current.p;
               else
               {
                  NVector next = new NVector(token, current);
                  current.add(next);
                  current = next;
               }
            i1++;
         }
      }
      JTree tree = new JTree(root);

      this.setLayout(new BorderLayout());
      this.add("Center", new Testp4());
      this.add("West", new javax.swing.JScrollPane(tree));

   }
}
