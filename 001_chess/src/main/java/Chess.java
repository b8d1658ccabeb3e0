/*
 * Puts a chess board into a Swing panel that also works as a host module: the constructor builds a
 * BorderLayout with a simplechess component in the centre and initialises it. start keeps the
 * host's TJI handle, and moduleSelected relays out and repaints the panel. main shows the same
 * panel in its own 600 by 560 window.
 */
import com.torralin.chess.simplechess;
import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Chess extends JPanel implements TJIModule {



	TJI tji;

	String name = "Chess";
	String version = "1.1";
	String author = "Acme Games";

	simplechess sc;

	public boolean start(TJI e) {
		try {
			tji = e;
		} catch (Exception a) {

		}
		return true;
	}

	public void stop() {

	}

	public String getModuleName() {
		return name;
	}

	public String getModuleVersion() {
		return version;
	}

	public String getModuleAuthor() {
		return author;
	}

	public void moduleSelected() {
		revalidate();
		repaint();
	}

	public boolean beNotifiedOfEdits() {
		return false;
	}

	public void editOccurred() {

	}

	public void changeOccurred(Integer key) {

	}



	public Chess() {

		setLayout(new BorderLayout());

		setBackground(new Color(0xca, 0xc6, 0xdc));

		sc = new simplechess();

		add("Center", sc);

		// Labels of blank spaces with large bold fonts act as spacers, giving the board a margin
		// on the west and north sides.
		JLabel al = new JLabel("          ");

		al.setFont(new Font("Dialog", Font.BOLD, 20));

		al.setOpaque(false);

		al.setForeground(new Color(0x8c, 0x00, 0xb4));

		add("West", al);

		al = new JLabel("          ");

		al.setFont(new Font("Dialog", Font.BOLD, 32));

		al.setOpaque(false);

		al.setForeground(new Color(0x8c, 0x00, 0xb4));

		add("North", al);

		sc.init();

	}

	/**
	 * Paints directly, without the usual clearing of the background first.
	 */
	public void update(Graphics g) {

		paint(g);

	}

	public static void main(String[] arg) {

		JFrame f = new JFrame("Chess");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(new Chess());
		f.setSize(600, 560);
		f.setVisible(true);

	}

};
