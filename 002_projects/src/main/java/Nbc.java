/*
 * Builds a fixed panel: a label above a horizontal split pane. The left side stacks a button over
 * a scrolling, word-wrapped text area, and the right side centers a check box. The fields keep
 * each widget for later access; no listeners are attached here.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

class Nbc extends JPanel {
  JLabel label2;
  JPanel panel7;
  JSplitPane splitpane10;
  JPanel left;
  JButton button4;
  JPanel panel9;
  JScrollPane scrollpane11;
  JTextArea textarea12;
  JPanel right;
  JCheckBox checkbox6;

  public Nbc() {
    // BoxLayout axis 1 is Y_AXIS, so the label and panel7 stack vertically.
    setLayout( new BoxLayout(this, 1) );
    label2 = new JLabel( "JLabel" );
    label2.setForeground( new Color(0, 0, 0) );
    label2.setAlignmentX( 0.5f );
    add(label2);

    panel7 = new JPanel();
    panel7.setLayout( new BorderLayout() );
    add(panel7);

    left = new JPanel();
    left.setLayout( new BoxLayout(left, 1) );

    button4 = new JButton( "JButton" );
    button4.setForeground( new Color(0, 0, 0) );
    button4.setMargin( new Insets(2, 14, 2, 14) );
    button4.setAlignmentX( 0.5f );
    left.add(button4);

    panel9 = new JPanel();
    panel9.setLayout( new BorderLayout() );
    left.add(panel9);

    // 10 rows and 20 columns set only the area's preferred size.
    textarea12 = new JTextArea( 10,20 );
    textarea12.setLineWrap(true );
    textarea12.setWrapStyleWord(true );
    JScrollPane pane=new JScrollPane(textarea12);
    // "Center" is the BorderLayout constraint, so the scroll pane fills panel9.
    panel9.add("Center", pane );

    right = new JPanel();
    right.setLayout( new FlowLayout(FlowLayout.CENTER, 5, 5) );

    checkbox6 = new JCheckBox("JRadioButton" );
    checkbox6.setForeground( new Color( 0, 0, 0 ) );
    checkbox6.setMargin( new Insets( 1, 7, 1, 7 ) );
    checkbox6.setAlignmentX( 0.0f );
    right.add( checkbox6 );
    // Orientation 1 is HORIZONTAL_SPLIT, placing left beside right; false turns off continuous
    // relayout while the divider is dragged.
    splitpane10 = new JSplitPane( 1, false, left, right );
    panel7.add( splitpane10 );
  }
}
