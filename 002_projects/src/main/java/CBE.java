/*
 * Custom editor for a JComboBox, built on a single JTextField that uses a fixed font and the
 * colour given to the constructor. The combo box reads and writes the edited item as the field's
 * text. Listeners added through the editor receive events with the action command "cf".
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

public class CBE implements ComboBoxEditor{
  public JTextField tf;
  Font f = Ide.f13;
  public CBE(Color color) {
    try {
    tf= new JTextField();
    tf.setFont(f);
    tf.setForeground(color);
  }catch(Exception ex) {}
}



  public void addActionListener(ActionListener l)
  {
    try {
    tf.setActionCommand("cf");
    tf.addActionListener(l);
  }catch(Exception ex) {}
 }

  public void removeActionListener(ActionListener l) {

  }
  public void focusGained(FocusEvent e){
    try {
    tf.setFont(f);
    tf.requestFocus();
    }catch(Exception ex) {}
  }

  public void focusLost(FocusEvent e){
  }
  public Component getEditorComponent(){
    return tf;
  }
  public void selectAll(){
    try {
      tf.selectAll();
    }catch(Exception ex) {}
  }
  public Object getItem(){
     Object o = null;
    try {
    o = tf.getText();
    }catch(Exception ex) {}
    return o;
  }
  public void setItem(Object o){
    try {
    tf.setFont(f);
    if (o != null)
    {
      tf.setText(o.toString());
      // Moves the caret to the end of the new text. The field is then repainted at once, so the
      // text shows without waiting for the next repaint cycle.
      tf.setCaretPosition(o.toString().length());
      tf.paintImmediately(0, 0, tf.getWidth()-1, tf.getHeight()- 1);
    }
    }catch(Exception ex) {}
  }
}
