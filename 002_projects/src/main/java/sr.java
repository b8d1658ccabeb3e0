/*
 * Modal Yes / All / No / Cancel question dialog: the constructor builds the window from a
 * multi-line question, show displays it and blocks until a button hides it, and getResponse then
 * gives the choice. actionPerformed serves both the buttons and a focus timer, telling them apart
 * by event source. Every exception during building or handling is swallowed, so a failed build
 * leaves fields unset and show returns without blocking.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

class sr implements ActionListener
{
	JDialog dialog;
	/**
	 * Holds 0 for Yes and 1 for No, as in JOptionPane, 3 for All, and 2 otherwise; closing the
	 * window only hides it without an action event, so the value stays as it was.
	 */
	private int response=2;
	JButton can;
	JButton ok;
	JButton can2;
	JButton can3;
	Timer focusTimer;
	
	public sr(Ide frame, String title, String question)
	{
		Icon icon=null;
		try
		{
			try
			{
				icon=loadIcon("question-icon.gif");
			}
			catch(Exception ex2) {}

			// Modal, so setVisible(true) in show blocks until actionPerformed hides the dialog.
			dialog=new JDialog(frame,title,true);
			dialog.setDefaultCloseOperation(
				WindowConstants.HIDE_ON_CLOSE);
			// Escape triggers Cancel
			class EscapeListener extends KeyAdapter
			{
				JDialog dialog;
				public EscapeListener(JDialog z)
				{
					dialog=z;
				}

				public void keyPressed(KeyEvent e)
				{
					try
					{
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					{
					// can2 is the outer field, still unset when this listener is first added at
					// 484, but it is only read on a key press after all buttons exist; the click
					// sends "Cancel", which yields response 2.
					can2.doClick();
					}
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
					{
					}
					}
					catch (Exception ex) {}
				}
			}
			dialog.addKeyListener(new EscapeListener(dialog));
			JPanel  contentPanel = (JPanel)dialog.getContentPane();
			contentPanel.setLayout(new BorderLayout());			contentPanel.setBorder(new CompoundBorder(
					new EmptyBorder (5, 5, 5, 5), new EtchedBorder()));	
			contentPanel.setBackground(frame.light);
			contentPanel.setLayout(new BorderLayout());
			JPanel iconPanel=new JPanel();
			iconPanel.setBackground(frame.light);
			iconPanel.add(new JLabel(icon));
			JPanel messagePanel=new JPanel();
			messagePanel.setBackground(frame.light);
			Vector v=new Vector();

			StringTokenizer t;
			// Empty tokens are skipped, so "A\n\nB" produces just two labels.
			t = new StringTokenizer(question, "\n", false);
			while( t.hasMoreTokens() ) {
				String q = t.nextToken();
				v.addElement(q);
			}

			messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
			// Lines starting with '$' are shown in blue
			for (int j=0;j<v.size();j++)
			{
				// The '$' test runs after trimming, so "  $Note" shows as "Note " in dark blue.
				String m = v.elementAt(j).toString().trim() + " ";
				boolean blu = false;
				if (m.startsWith("$")) { m = m.substring(1, m.length()); blu = true;  }
				JLabel lab = new JLabel(m);
				lab.setForeground(Color.black); 
				if (blu) { lab.setForeground(Color.blue.darker()); }
				messagePanel.add(lab);
			}
			iconPanel.add(messagePanel);
			contentPanel.add("Center",iconPanel);
			JPanel buttonPanel=new JPanel();
			buttonPanel.setBackground(frame.light);
			ok=new JButton("Yes");
			ok.setBackground(new Color(211,197,211));
			ok.setMargin(new Insets(2, 5, 2, 5));
			ok.addActionListener(this);
			ok.addKeyListener(new EscapeListener(dialog));
			can3=new JButton("All");
			can3.setBackground(new Color(211,197,211));
			can3.setMargin(new Insets(2, 5, 2, 5));
			can3.addActionListener(this);
			can3.addKeyListener(new EscapeListener(dialog));
			can=new JButton("No");
			can.setPreferredSize(ok.getPreferredSize());
			can.setBackground(new Color(211,197,211));
			can.setMargin(new Insets(2, 5, 2, 5));
			can.addActionListener(this);
			can.addKeyListener(new EscapeListener(dialog));
			can2=new JButton("Cancel");
			can2.setBackground(new Color(211,197,211));
			can2.setMargin(new Insets(2, 5, 2, 5));
			can2.addActionListener(this);
			can2.addKeyListener(new EscapeListener(dialog));
			// Every button takes Cancel's preferred size so all four match, which overrides the
			// size copied from ok above.
			can.setPreferredSize(can2.getPreferredSize());
			can3.setPreferredSize(can2.getPreferredSize());
			ok.setPreferredSize(can2.getPreferredSize());
			buttonPanel.add(ok);
			buttonPanel.add(new JLabel("  "));
			buttonPanel.add(can3);
			buttonPanel.add(new JLabel("  "));
			buttonPanel.add(can);
			buttonPanel.add(new JLabel("  "));
			buttonPanel.add(can2);
			contentPanel.add("South",buttonPanel);
			
			dialog.pack();
			int w = dialog.getSize().width;
			int h = dialog.getSize().height;
			// Enforces a 200 by 140 minimum after packing, so a packed 180 by 150 dialog becomes
			// 200 by 150.
			if (w < 200 || h < 140)
			{
				if (w < 200) { w = 200; }
				if (h < 140) { h = 140; }
				dialog.setSize(w, h);
				dialog.validate();
			}
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
			int wid = screenDim.width;
			int hei = screenDim.height;
			if (wid < 800) { wid = 800; }
			if (hei < 600) { hei = 600; }
			
			// Placement is a fixed offset from the screen's top-left corner, independent of the
			// parent frame.
			dialog.setLocation(20, 5);

			// A Swing Timer repeats by default; actionPerformed stops it on its first tick, so it
			// moves focus to Yes once, 600 ms after show starts it.
			focusTimer = new Timer(600, this);
		}
		catch (Exception ex) {}
	}
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Timer events have to be caught first, before any button action command is read.
			if (e.getSource() instanceof Timer)
			{
				focusTimer.stop();
				ok.requestFocus();
				ok.repaint();
				return;
			}
			String s = e.getActionCommand();
			// Reset before matching so Cancel, whose command matches none of the tests, gives 2.
			response = 2;
			if (s.equals("Yes")) { response = JOptionPane.YES_OPTION; }
			if (s.equals("No")) { response = JOptionPane.NO_OPTION; }
			if (s.equals("All")) { response = 3; }
			dialog.setVisible(false);
		}
		catch (Exception ex) {}
	}

	public void show()
	{
		try
		{
			Runnable focusRequest = new Runnable()
			{
				public void run()
				{
					try
					{
						ok.requestFocus();
					}
					catch (Exception ex) {}
				}
			};
			// Queued before setVisible(true) blocks, so the request runs once the modal dialog is
			// pumping events.
			SwingUtilities.invokeLater(focusRequest);
			focusTimer.start();
			dialog.setVisible(true);
		}
		catch (Exception ex) {}
	}
	private ImageIcon loadIcon(String s)
	{
		ImageIcon icon=null;
		try
		{
			// A resource lookup relative to this class is tried first; the name is then used as a
			// plain file path if that finds nothing.
			java.net.URL url=this.getClass().getResource(s);
			if (url!=null)
				icon=new ImageIcon(url);
			if (icon==null)
				icon=new ImageIcon(s);
		}
		catch (Exception ex) {}
		return (icon);
	}
	/**
	 * Meaningful after show returns, once a button or Escape has set the value.
	 */
	public int getResponse() { return (response); }
}
