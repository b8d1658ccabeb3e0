package com.torralin.chess;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The chess panel: the board's view in the centre and, below it, New game, Undo and a line with the
 * side to move and the status. A click on a piece of the side to move selects it; a click on a
 * square then plays the legal move between the two, a pawn reaching the last row becoming a queen.
 */
public class simplechess extends JPanel implements ActionListener {

	chessboard B;
	chessview V;
	JLabel info;

	public simplechess() {
		super(new BorderLayout());
	}

	public void init() {

		B = new chessboard();
		V = new chessview(B);
		B.setview(V, this); // before any move: domove repaints the view

		V.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				click(V.square(e.getX(), e.getY()));
			}
		});
		add("Center", V);

		JPanel p = new JPanel();
		JButton b = new JButton("New game");
		b.addActionListener(this);
		p.add(b);
		b = new JButton("Undo");
		b.addActionListener(this);
		p.add(b);
		info = new JLabel();
		p.add(info);
		add("South", p);

		showstatus();
	}

	/**
	 * Square c+12*r clicked; VOID when outside the board.
	 */
	void click(int sq) {

		int from = V.sel;
		V.sel = chessboard.VOID;

		if (sq != chessboard.VOID && B.getside(sq) == B.getside()) {
			V.sel = sq; // (re)select a piece of the side to move
		} else if (from != chessboard.VOID && sq != chessboard.VOID) {
			int[] list = B.listofmoves();
			for (int i = 1; i <= chessboard.getlength(list); i++) {
				int m = list[i];
				int op = chessboard.movenewpiece(m);
				if (chessboard.movefrom(m) == from && chessboard.moveto(m) == sq
						&& (op % 2 == 1 || op == 0 || op == chessboard.QUEEN)) {
					B.visualdomove(m);
					break;
				}
			}
		}

		showstatus();
		V.repaint();
	}

	public void actionPerformed(ActionEvent e) {

		V.sel = chessboard.VOID;
		chessboard.showMove = chessboard.showMove2 = false;

		if (e.getActionCommand().equals("Undo")) {
			if (B.moves > 0) {
				B.visualundomove();
				// getstoredvictim now reads the undone move's slot.
				if (chessboard.calcVi(B.getstoredvictim()).length() > 0) {
					chessboard.taken.removeElementAt(chessboard.taken.size() - 1);
				}
			}
		} else {
			B.setup();
			B.reset();
		}

		showstatus();
		V.repaint();
	}

	void showstatus() {

		String s = (B.getside() == chessboard.WHITE) ? "White" : "Black";
		String[] st = { "Checkmate, " + s + " has lost", "Check! " + s + " to move", "Stalemate: draw",
				s + " to move" };
		info.setText(st[B.status]);
	}
}
