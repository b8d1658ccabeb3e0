/*
 * Builds a vertical column that centers a radio button, a text field, a check box, two buttons and
 * a panel. That panel holds a horizontal split pane: on the left a button above a word-wrapping
 * text area in a scroll pane, on the right a label.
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class Jj extends JPanel {
    JRadioButton radioButton;
    JTextField textField;
    JCheckBox checkBox;
    JButton firstButton;
    JButton secondButton;
    JPanel mainPanel;
    JSplitPane splitPane;
    JPanel leftPanel;
    JButton leftButton;
    JPanel textPanel;
    JScrollPane textScroll;
    JTextArea textArea;
    JPanel rightPanel;
    JLabel emptyLabel;

    public Jj() {
// A BoxLayout on the Y axis stacks children top to bottom, and each child's CENTER_ALIGNMENT
// centers it within the column.
setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	radioButton = new JRadioButton("JRadioButton");
	radioButton.setForeground(new Color(0,0,0));
	radioButton.setMargin(new Insets(1,7,1,7));
	radioButton.setAlignmentX(JRadioButton.CENTER_ALIGNMENT);
	add(radioButton);
	textField = new JTextField(10);
	textField.setForeground(new Color(0,0,0));
	textField.setAlignmentX(JTextField.CENTER_ALIGNMENT);
	add(textField);
	checkBox = new JCheckBox("JCheckBox");
	checkBox.setForeground(new Color(0,0,0));
	checkBox.setMargin(new Insets(1,7,1,7));
	checkBox.setAlignmentX(JCheckBox.CENTER_ALIGNMENT);
	add(checkBox);
	firstButton = new JButton("JButton");
	firstButton.setForeground(new Color(0,0,0));
	firstButton.setMargin(new Insets(2,14,2,14));
	firstButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
	add(firstButton);
	secondButton = new JButton("fred");
	secondButton.setForeground(new Color(0,0,178));
	secondButton.setMargin(new Insets(2,14,2,14));
	secondButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
	add(secondButton);
	mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout());
	add(mainPanel);
	leftPanel = new JPanel();
	leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
	leftButton = new JButton("JButton");
	leftButton.setForeground(new Color(0,0,178));
	leftButton.setMargin(new Insets(2,14,2,14));
	leftButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
	leftPanel.add(leftButton);
	textPanel = new JPanel();
	textPanel.setLayout(new BorderLayout());
	leftPanel.add(textPanel);
	textArea = new JTextArea(10,20);
	// With word wrap set, lines break at word boundaries rather than mid-word.
	textArea.setLineWrap(true);
	textArea.setWrapStyleWord(true);
	JScrollPane textScroll = new JScrollPane(textArea);
	// The "Center" constraint makes the scroll pane fill all of textPanel in its BorderLayout.
	textPanel.add("Center",textScroll);
	rightPanel = new JPanel();
	rightPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	emptyLabel = new JLabel(" Empty ");
	emptyLabel.setForeground(new Color(102,102,153));
	emptyLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	rightPanel.add(emptyLabel);
	// With continuous layout off, the two sides are laid out again only when a divider drag ends.
	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,false,leftPanel,rightPanel);
	mainPanel.add(splitPane);
    }
}
