/*
 * Modal dialog that asks for the directory of source files. It fills a text field either by typing
 * or through the IDE's directory browser, whose starting folder depends on the project type. The
 * constructor only stores values, so setup() must run before the dialog is shown. Once it closes,
 * the caller reads the result with getDir(): the typed or chosen path, or "***" after Cancel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class SelDir extends JDialog implements ActionListener{
	JTextField			pathField;
	String				initialDir="";
	String				dpack="";
	JButton				ok;
	JButton				can;
	Font				font;
	int					packageMode=0;
	Ide					ide;

	/// setup ////////////////////////////////
	public SelDir(Ide ide,String s,String pack,int mode){

		// The true flag makes the dialog modal, so making it visible blocks the caller until it is
		// hidden again.
		super(ide," "+Ide.TIT,true);
		try
		{
			this.font			= Ide.f13;

			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			this.ide			= ide;

			this.initialDir		= s;
			this.dpack			= pack;
			this.packageMode	= mode;
		}
		catch(Exception ex)
		{

		}
	}

	public void setup()
	{
		try {
			// Changes the global Swing defaults so Enter, like Space, presses the focused button;
			// this affects every button created afterwards, not just this dialog's.
			enterButton();

			JPanel cp = (JPanel)getContentPane();
			cp.setBackground(ide.light);

			CompoundBorder cb	= new CompoundBorder(new EmptyBorder(5,5,5,5),new EtchedBorder());
			cp.setBorder(new CompoundBorder(cb,new EmptyBorder(2,5,2,5)));
			cp.setLayout(new BorderLayout());

			String spa="";
			if (dpack.length()>0) spa=" (minus package part)";

			JLabel jla=new JLabel("Enter directory of/for source file(s)"+spa+"  ");
			jla.setForeground(Color.black);
			jla.setBackground(ide.light);
			jla.setFont(font);
			cp.add("North",jla);

			JPanel mp=new JPanel();
			mp.setBackground(ide.light);

			String plus="";

			if (dpack.length()>0)
			{
				// A package such as "com.x" gives the label "+ / com/x", showing the part that is
				// appended after the typed directory.
				plus="+ / "+dpack;
				plus=plus.replace('.','/');
			}

			pathField			= new JTextField(22);
			pathField.setFont(font);
			// Enter in the field fires command "ok2", which is neither "Browse" nor "Cancel", so
			// actionPerformed simply closes the dialog and keeps the text.
			pathField.setActionCommand("ok2");
			pathField.addActionListener(this);
			pathField.setForeground(Color.blue);
			pathField.setText(initialDir);
			JLabel pl= new JLabel(plus);
			pl.setForeground(Color.blue.darker());
			pl.setBackground(ide.light);
			pl.setFont(font);

			mp.add(pathField);
			mp.add(pl);

			cp.add("Center",mp);

			JPanel bp=new JPanel();
			bp.setBackground(ide.light);
			JButton browse = new JButton("Browse");
			browse.addActionListener(this);
			browse.setBackground(new Color(211,197,211));
			browse.setForeground(Color.black);

			ok = new JButton("Ok");
			ok.addActionListener(this);
			ok.setBackground(new Color(211,197,211));
			can = new JButton("Cancel");
			can.addActionListener(this);
			can.setBackground(new Color(211,197,211));

			// Ok and Cancel take Browse's preferred size so all three buttons are the same width.
			can.setPreferredSize(browse.getPreferredSize());
			ok.setPreferredSize(browse.getPreferredSize());

			bp.add(ok);
			bp.add(new JLabel("  "));
			bp.add(can);
			bp.add(new JLabel("  "));
			bp.add(browse);

			cp.add("South",bp);

			pack();

			int w			= getSize().width;
			int h			= getSize().height;
			Dimension screenDim =Toolkit.getDefaultToolkit().getScreenSize();
			int wid		= screenDim.width;
			int hei		=screenDim.height;
			// Screens smaller than 800x600 are treated as that size. The dialog is centred and
			// lifted by hei/14; for example, a 1920x1080 screen and a 400x150 dialog give x=760
			// and y=540-75-77=388.
			if (wid<800) wid=800;
			if (hei<600) hei=600;

			setLocation(wid/2-w/2, hei/2 - h/2-hei/14);

			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

			class KeyShortcutListener extends KeyAdapter {
				JDialog dialog;

				public KeyShortcutListener(JDialog z) {
					dialog=z;
				}

				@Override
				public void keyPressed(KeyEvent e) {
					try
					{
						// Comparing key characters with VK_ESCAPE and VK_ENTER works because those
						// key codes equal the ASCII values of Escape and newline.
						if (e.getKeyChar()==KeyEvent.VK_ESCAPE) can.doClick();
						if (e.getKeyChar()==KeyEvent.VK_ENTER) ok.doClick();
					}
					catch (Exception ex) {
					}
				}
			}

			addKeyListener(new KeyShortcutListener(this));
			pathField.addKeyListener(new KeyShortcutListener(this));

			class DialogHideListener implements ActionListener {
				JDialog dialog;

				public DialogHideListener(JDialog z) {
					dialog=z;
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					try
					{
						dialog.hide();
					}
					catch (Exception ex) {
					}
				}
			}

			new DialogHideListener(this);
		}
		catch(Exception ex)
		{

		}

	}

	/// enterButton ///////////////////////////////////
	public static void enterButton() {
		try
		{
			UIManager.getDefaults().put("Button.focusInputMap",new UIDefaults.LazyInputMap(new Object[]
			{
				"ENTER", "pressed",
				"released ENTER", "released",
				"SPACE", "pressed",
				"released SPACE", "released"
			}));
		}
		catch (Exception ex)
		{
		}
	}



	/// actionPerformed /////////////////////////////////////
	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			String command		= e.getActionCommand();

			if(command.equals("Browse"))
			{
				ide.setCursor(Cursor.WAIT_CURSOR);

				// The start folder is chosen by project type: types 7 and 4 use the project's
				// WEB-INF/classes, type 8 uses web/taghandlers plus the package path, type 6 uses
				// modules, and any other type uses the directory the dialog opened with.
				String ss=ide.homePath;

				try
				{
					if(ss.endsWith("/"))
					{
						ss=ss.substring(0,ss.length()-1);
					}

					if (ide.projectType()==7)
					{
						ss=ide.homePath+"/web/"+ ide.project(ide.currentProject).name+"/WEB-INF/classes";
					}

					else if (ide.projectType()==8)
					{
						ss=ide.homePath+"/web/taghandlers";

						if(ide.project(ide.currentProject).pack!=null && ide.project(ide.currentProject).pack.length()>0)
							ss=ss+"/"+ide.project(ide.currentProject).pack.replace('.','/');
					}

					else if (ide.projectType()==6)
					{
						ss=ide.homePath+"/modules";
					}
					else if (ide.projectType()==4)
					{
						ss=ide.homePath+"/web/"+ ide.project(ide.currentProject).name+"/WEB-INF/classes";
					}
					else
						ss=initialDir;

				}
				catch (Exception ex)
				{
				}

				ide.setCursor(Cursor.WAIT_CURSOR);

				// Waits up to 20 x 250 ms = 5 seconds while the IDE reports its browser as not
				// ready, then carries on anyway.
				for (int ccc=0;ide.browserNR && ccc<20;ccc++)
				{
					try
					{
					  Thread.sleep(250);
					}
					catch (Exception w)
					{
					}
				}


				ide.browserSetup();

				// With no browser available, the dialog stays open and the user can still type a
				// path.
				if(ide.browser==null)
				{
					ide.setCursor2(Cursor.DEFAULT_CURSOR);
					return;
				}

				Vector v		= ide.browser.getDir("Select / Create Directory ...",ss);

				String s="";
				// Only the first entry of the returned Vector is used, trimmed. An empty result
				// clears the field and closes the dialog, while a chosen path stays in the field
				// for the user to confirm with Ok.
				if (v.size()>0) s=v.elementAt(0).toString().trim();

				pathField.setText(s);
				
				if (s.length()==0)
				{
					ide.setCursor2(Cursor.DEFAULT_CURSOR);
					setVisible(false);
				}

				return;
			}

			/// Cancel ///////////////////////////////////
			if (command.equals("Cancel"))
			{
				// "***" is the value getDir() returns to mark a cancelled dialog.
				pathField.setText("***");
				ide.setCursor2(Cursor.DEFAULT_CURSOR);
			}

			// Close
			setVisible(false);
		}
		catch (Exception ex)
		{

		}
	}

	/// getDir ///////////////////////////////////
	public String getDir()
	{
		// If setup() never ran, pathField is null, the call throws and is caught, and "" is
		// returned.
		String			r		= "";

		try
		{
			r				= pathField.getText();
		}
		catch (Exception ex)
		{

		}

		return r;
	}
}
