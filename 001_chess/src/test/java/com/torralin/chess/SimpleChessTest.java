package com.torralin.chess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class SimpleChessTest {

	static final int W = chessboard.WHITE, B = chessboard.BLACK;

	static int sq(String s) { // "e2" gives 6 + 12*3
		return s.charAt(0) - 'a' + 2 + 12 * (s.charAt(1) - '1' + 2);
	}

	static simplechess game() {
		simplechess sc = new simplechess();
		sc.init();
		sc.V.setSize(400, 320); // 40-pixel squares
		return sc;
	}

	/**
	 * A game whose board holds only the pieces given, e.g. "Ke1" and "kh8" (black in lower case).
	 */
	static simplechess position(String... pieces) {
		simplechess sc = game();
		for (int r = 2; r < 10; r++)
			for (int c = 2; c < 10; c++)
				sc.B.A[c + 12 * r] = chessboard.VOID;
		for (String p : pieces) {
			char k = p.charAt(0);
			sc.B.A[sq(p.substring(1))] = 2 + 2 * "P?RNBQK".indexOf(Character.toUpperCase(k))
					+ (Character.isLowerCase(k) ? B : W);
		}
		sc.B.reset();
		return sc;
	}

	/**
	 * Clicks the two squares of each move, e.g. "e2e4", with the mouse.
	 */
	static void play(simplechess sc, String... moves) {
		for (String m : moves)
			for (int k = 0; k < 4; k += 2) {
				int x = (m.charAt(k) - 'a') * 40 + 20, y = ('8' - m.charAt(k + 1)) * 40 + 20;
				sc.V.dispatchEvent(new MouseEvent(sc.V, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
			}
	}

	static void button(simplechess sc, String text) {
		sc.actionPerformed(new ActionEvent(sc, ActionEvent.ACTION_PERFORMED, text));
	}

	@Test
	void foolsMateEndsInCheckmateAndCanBeTakenBackOrStartedAfresh() {
		simplechess sc = game();
		play(sc, "f2f3", "e7e5", "g2g4", "d8h4");
		assertEquals(chessboard.CHECKMATE, sc.B.status);
		assertEquals("Checkmate, White has lost", sc.info.getText());
		play(sc, "e2e4"); // the game is over
		assertEquals(4, sc.B.moves);

		button(sc, "Undo");
		assertEquals(chessboard.QUEEN + B, sc.B.A[sq("d8")]);
		assertEquals("Black to move", sc.info.getText());
		button(sc, "New game");
		assertArrayEquals(new chessboard().A, sc.B.A);
		assertEquals("White to move", sc.info.getText());
	}

	@Test
	void illegalMovesAreRefusedAndNoMoveOutOfCheckIsStalemate() {
		simplechess sc = game();
		play(sc, "e2e5", "b1b3", "e7e5"); // too far; not a knight's jump; black's piece
		assertArrayEquals(new chessboard().A, sc.B.A);

		// The rook on e2 is pinned, and the one on d8 guards d1.
		sc = position("Ke1", "Re2", "re8", "rd8", "ka8");
		play(sc, "e2a2", "e1d1");
		assertEquals(0, sc.B.moves);
		play(sc, "e1f1");
		assertEquals(chessboard.KING + W, sc.B.A[sq("f1")]);

		sc = position("Kb6", "Qc1", "ka8");
		play(sc, "c1c7");
		assertEquals(chessboard.DRAW, sc.B.status);
		assertEquals("Stalemate: draw", sc.info.getText());
	}

	@Test
	void castlingEnPassantAndPromotionArePlayedAndTakenBack() {
		// The rook on d8 guards d1, which the king crosses to castle long.
		simplechess sc = position("Ke1", "Ra1", "Rh1", "rd8", "kh8");
		sc.B.A[sq("e1")] = chessboard.FRESHKING;
		sc.B.A[sq("a1")] = sc.B.A[sq("h1")] = chessboard.FRESHROOK;
		int[] before = sc.B.A.clone();
		play(sc, "e1c1");
		assertEquals(0, sc.B.moves);
		play(sc, "e1g1");
		assertEquals(chessboard.KING + W, sc.B.A[sq("g1")]);
		assertEquals(chessboard.ROOK + W, sc.B.A[sq("f1")]);
		assertEquals(chessboard.VOID, sc.B.A[sq("h1")]);
		button(sc, "Undo");
		assertArrayEquals(before, sc.B.A);

		sc = game();
		play(sc, "e2e4", "a7a6", "e4e5", "d7d5", "e5d6");
		assertEquals(chessboard.PAWN + W, sc.B.A[sq("d6")]);
		assertEquals(chessboard.VOID, sc.B.A[sq("d5")]);
		button(sc, "Undo");
		assertEquals(chessboard.PAWN + B, sc.B.A[sq("d5")]);
		assertEquals(chessboard.PAWN + W, sc.B.A[sq("e5")]);

		sc = position("Pb7", "Ke1", "kh8");
		play(sc, "b7b8");
		assertEquals(chessboard.QUEEN + W, sc.B.A[sq("b8")]);
		assertEquals("Check! Black to move", sc.info.getText());
		button(sc, "Undo");
		assertEquals(chessboard.PAWN + W, sc.B.A[sq("b7")]);
	}
}
