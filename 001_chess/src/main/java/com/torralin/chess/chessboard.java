/*
 * Keeps a chess position in a 144-cell array: a 12-by-12 grid whose two-cell border is OUT and
 * whose inner 8-by-8 holds piece codes. Legal moves come from listofpseudomoves; listofmoves tries
 * each one with domove, tests check, and reverts it with undomove. undomove reads a ring buffer of
 * encoded moves and captured pieces that domove fills. visualdomove and visualundomove wrap the
 * same calls, set status and repaint the attached view. Static fields pass the last move's squares
 * and the captured-piece labels to that view.
 */
package com.torralin.chess;

import java.util.Vector;

class chessboard {

	/**
	 * The two-cell border keeps a knight jump of up to 25 from any playable square inside the
	 * array. Because -1 % 2 is -1 in Java, getside returns VOID for an empty square.
	 */
	static final int OUT = 8888;
	static final int VOID = -1;

	/**
	 * Piece codes are even so that adding the side gives a unique value; for example a black queen
	 * is 12 + 1 = 13.
	 */
	static final int PAWN = 2;
	static final int ROOK = 6;
	static final int KNIGHT = 8;
	static final int BISSHOP = 10;
	static final int QUEEN = 12;
	static final int KING = 14;

	/**
	 * Unmoved kings and rooks carry an extra 100. getfresh tests it for castling rights, and
	 * getpiece strips it with % 100.
	 */
	static final int FRESHKING = 114;
	static final int FRESHROOK = 106;

	int[] A; // representation

	/**
	 * These codes go in the third field of an encoded move; any other non-zero code there is a
	 * promotion piece. CASTLE takes the rook from column 9 and CAASTLE from column 2.
	 */
	static final int ENPASSANT = 3;
	static final int CASTLE = 5;
	static final int CAASTLE = 7;

	static final int WHITE = 0;
	static final int BLACK = 1;

	/**
	 * Both buffers are indexed by move count modulo oldmovesize, so entries more than 100 moves
	 * back get overwritten.
	 */
	int[] oldmove; // encoded moves: from, to, op
	int[] undoinf; // victim, +8888 if the moved piece was fresh
	static int oldmovesize = 100;
	static int maxlistsize = 100;

	int moves;

	/**
	 * Holds one of CHECKMATE, CHECK, DRAW or OPEN; listofpseudomoves returns an empty list unless
	 * it is OPEN or CHECK.
	 */
	int status;

	static final int CHECKMATE = 0;
	static final int CHECK = 1;
	static final int DRAW = 2;
	static final int OPEN = 3;

	// view -----------------------

	chessview V; // attached view.
	simplechess applet;

	// ================================

	static final int[] knightjump = { -10, 10, -14, 14, -23, 23, -25, 25 };
	/**
	 * Offsets on the 12-wide grid: ±1 is a horizontal step, ±12 vertical, ±11 and ±13 diagonal.
	 * The knight jumps are ±10, ±14, ±23 and ±25.
	 */
	static final int[] kingjump = { -1, +1, -13, -12, -11, +13, +12, +11 };

	static final int[] bisshopdir = { 13, -13, 11, -11 };
	static final int[] rookdir = { 1, -1, 12, -12 };

	static final int NULLMOVE = 0;

	/**
	 * Static, so shared by every board including copies. cm is the last visual move's destination,
	 * xf to yt its 0-based coordinates, vis asks the next domove to record, and taken collects
	 * captured-piece labels.
	 */
	public static int cm = -1;
	public static int xf, yf, xt, yt;
	public static boolean vis = false;
	public static boolean showMove = false;
	public static boolean showMove2 = false;
	public static Vector taken = new Vector();

	// -------------------------------------------------------------------------------

	chessboard() {

		try {

			// Every cell starts as OUT, so setup only has to write the inner 8-by-8 and the border
			// stays OUT.
			A = new int[12 * 12];

			int i = 0;
			for (i = 0; i < 12 * 12; i++) {
				A[i] = OUT;
			}
			;

			setup();

			oldmove = new int[oldmovesize];
			undoinf = new int[oldmovesize];

		} catch (Exception e) {

		}

	};

	void setview(chessview Vin, simplechess s2) {

		V = Vin;
		applet = s2;

	};

	//-------------------------------------------------------------------------------------

	chessboard(chessboard old) { // copy constructor

		try {

			A = new int[12 * 12];

			// -----------------

			int i;
			for (i = 0; i < 12 * 12; i++) {
				A[i] = old.A[i];
			}
			;

			// --------------------------

			oldmove = new int[oldmovesize];
			undoinf = new int[oldmovesize];

			for (i = 0; i < oldmovesize; i++) {
				oldmove[i] = old.oldmove[i];
				undoinf[i] = old.undoinf[i];
			}

			moves = old.moves;

			status = old.status;

		} catch (Exception e) {

		}

	};

	/**
	 * Columns 2 to 9 get the back rank on rows 2 (white) and 9 (black), pawns on rows 3 and 8, and
	 * empty rows 4 to 7. Kings and rooks start fresh.
	 */
	void setup() { // setup board and turn
		try {

			int i;

			for (i = 2; i < 10; i++) {

				A[i + 4 * 12] = VOID;
				A[i + 5 * 12] = VOID;
				A[i + 6 * 12] = VOID;
				A[i + 7 * 12] = VOID;

				A[i + 3 * 12] = PAWN + WHITE;
				A[i + 8 * 12] = PAWN + BLACK;

				int[] bp = { FRESHROOK, KNIGHT, BISSHOP, QUEEN, FRESHKING,
						BISSHOP, KNIGHT, FRESHROOK };

				A[i + 2 * 12] = bp[i - 2] + WHITE;
				A[i + 9 * 12] = bp[i - 2] + BLACK;

			}
			;

			moves = 0;

			status = OPEN;

			applet.repaint();

		} catch (Exception e) {

		}

		;
	};

	/**
	 * Clears the move count and captured list and recomputes status, but leaves the pieces where
	 * they are; with moves at 0, white is to move.
	 */
	void reset() {

		try {

			moves = 0;

			if (check(getside()) == true) {
				status = CHECK;
			} else {
				status = OPEN;
			}
			;

			if (V != null) {
				V.repaint();
			}
			;

			taken.removeAllElements();

		} catch (Exception a) {

		}

		;

	};

	// -------------------------------------------------------------------------------
	// ------ UTILITIES -------------------------------------------------------------
	//

	int getside() {
		// Even counts are white's turn and odd counts black's.
		return moves % 2;
	};

	/**
	 * Linear scan that accepts the king in its moved or fresh code; returns VOID when there is no
	 * king.
	 */
	int getking(int s) {

		try {
			int i = 0;
			int k = KING + s;
			int fk = FRESHKING + s;
			for (i = 0; i < 12 * 12; i++) {
				if (A[i] == k) {
					return i;
				}
				;
				if (A[i] == fk) {
					return i;
				}
				;
			}
			;
			return VOID; // no king on the board
		} catch (Exception e) {

		}

		return VOID;

	}
	;

	/**
	 * Tells whether side s attacks square victim. One loop tests the knight and king offsets,
	 * since both tables have eight entries. Each ray then walks until its first occupied square,
	 * which counts only if it is an s rook or queen (bishop or queen on diagonals). White pawns
	 * move +12, so one attacks victim from victim-11 or victim-13; black pawns attack from +11 or
	 * +13.
	 */
	boolean attack(int victim, int s) {

		try {
			int i = 0;
			for (i = 0; i < 8; i++) {
				int p = victim + knightjump[i];
				if (inboard(p) && getpiece(p) == KNIGHT && getside(p) == s) {
					return true;
				}
				;
				p = victim + kingjump[i];
				if (inboard(p) && getpiece(p) == KING && getside(p) == s) {
					return true;
				}
				;
			}
			;
			for (i = 0; i < 4; i++) {
				int p = victim;
				int j = 0;
				do {
					j++;
					p += rookdir[i];
					if (inboard(p) == false) {
						break;
					}
					;
					if (getside(p) == VOID) {
						// In a do-while, continue jumps to the j < 7 test, so an empty square
						// extends the ray.
						continue;
					}
					;
					int pi = getpiece(p);
					if (getside(p) == s && (pi == ROOK || pi == QUEEN)) {
						return true;
					}
					;
					break;
				} while (j < 7);
				p = victim;
				j = 0;
				do {
					j++;
					p += bisshopdir[i];
					if (inboard(p) == false) {
						break;
					}
					;
					if (getside(p) == VOID) {
						continue;
					}
					;
					int pi = getpiece(p);
					if (getside(p) == s && (pi == BISSHOP || pi == QUEEN)) {
						return true;
					}
					;
					break;
				} while (j < 7);
			}
			;

			int pd;

			if (s == WHITE) {
				pd = -1;
			} else {
				pd = 1;
			}
			;

			int p = victim + pd * 11;
			int k = 0;
			for (k = 0; k < 2; k++) {
				if (inboard(p) && getpiece(p) == PAWN && getside(p) == s) {
					return true;
				}
				;
				p = victim + pd * 13;
			}
			;

		} catch (Exception e) {

		}

		return false;

	};

	// ------------------------------------------------------
	// ------ MOVES -------------------------------------------
	//
	// =============================================

	static int newmove(int f, int t) { // ordinary move
		return f + 12 * 12 * t;
	};

	static int newmove(int f, int t, int op) { // move with special code
		return f + 12 * 12 * (t + 12 * 12 * op);
	};

	static int movefrom(int move) {
		return move % (12 * 12);
	};

	static int moveto(int move) {
		return (move / (12 * 12)) % (12 * 12);
	};

	static int movenewpiece(int move) {
		return move / (12 * 12 * 12 * 12);
	};

	// ----------------------------------------

	boolean inboard(int x) {

		if (x >= 0 && x < 12 * 12) {
			return (A[x] != OUT);
		} else {
			return false;
		}

	};

	/**
	 * Off-board gives WHITE, empty gives VOID, and otherwise the parity of the code.
	 */
	int getside(int x) {
		if (inboard(x) == false) {
			return WHITE;
		} else {
			return A[x] % 2;
		}
	};

	/**
	 * Strips the fresh bonus and the side; for example 115 becomes 15 - 1 = 14 (KING), and an
	 * empty square gives 0.
	 */
	int getpiece(int x) {
		return A[x] % 100 - (A[x] % 2);
	};

	boolean getfresh(int x) {
		return (A[x] > 100);
	};

	// ----------------------------------------

	void visualdomove(int move) { // VIEW stuff

		cm = moveto(move);
		vis = true;

		domove(move);

		if (getlength(listofmoves()) > 0) { // not mated
			if (check(getside())) {
				status = CHECK;
			} else {
				status = OPEN;
			}
			;
		} else { // mated or stalemated
			if (check(getside())) {
				status = CHECKMATE;
			} else {
				status = DRAW;
			}
		}
		;

		if (V != null) {
			V.repaint();
		}
		;
	}
	;

	void visualundomove() {

		undomove();

		if (check(getside()) == true) {
			status = CHECK;
		} else {
			status = OPEN;
		}
		;

		if (V != null) {
			V.repaint();
		}
		;

	};

	// -----------------------------------

	void storemove(int move, int victim, boolean fresh) {

		oldmove[moves % oldmovesize] = move;

		if (fresh == true) {
			undoinf[moves % oldmovesize] = victim + 8888;
		} else {
			undoinf[moves % oldmovesize] = victim;
		}
		;

	};

	int getstoredm(int m) {
		return oldmove[m % oldmovesize];
	};

	/**
	 * Reads the slot for the current count, so it is only meaningful after undomove has
	 * decremented moves.
	 */
	int getstoredvictim() {

		int x = undoinf[moves % oldmovesize];

		if (x < 8000) {
			return x;
		} else {
			return x - 8888;
		}

	};

	boolean getstoredfresh() {

		int x = undoinf[moves % oldmovesize];

		return (x > 8000);

	};

	/**
	 * Empty, border and unmatched codes give "", and domove relies on that to skip adding to
	 * taken.
	 */
	static String calcVi(int vi) {

		String v1 = "";
		if (vi == 2)
			v1 = "W Pawn";
		if (vi == 3)
			v1 = "B Pawn";
		if (vi == 6 || vi == 106)
			v1 = "W Rook";
		if (vi == 7 || vi == 107)
			v1 = "B Rook";
		if (vi == 14 || vi == 114)
			v1 = "W King";
		if (vi == 15 || vi == 115)
			v1 = "B King";
		if (vi == 10)
			v1 = "W Bishop";
		if (vi == 11)
			v1 = "B Bishop";
		if (vi == 12)
			v1 = "W Queen";
		if (vi == 13)
			v1 = "B Queen";
		if (vi == 8)
			v1 = "W Knight";
		if (vi == 9)
			v1 = "B Knight";

		return v1;

	}

	/**
	 * The fresh bonus is removed from the mover before anything else, and the stored flag lets
	 * undomove add it back.
	 */
	void domove(int move) { // promotions too.

		try {

			if (move == chessboard.NULLMOVE) { // pass-move

				storemove(move, VOID, false);
				moves++;

				return; // and status by caller ...
			}
			;

			int from = movefrom(move);
			int to = moveto(move);
			int op = movenewpiece(move);

			boolean fresh = false;
			if (A[from] > 100) {
				fresh = true;
				A[from] -= 100;
			}
			;

			int victim = A[to];

			// For example from 30 gives x = 28, so xf = 4 and yf = 28/12 - 2 = 0.
			if (vis) {

				int vi = A[from];
				int vi2 = victim;

				String vi3 = calcVi(vi);
				String vi2x = calcVi(vi2);

				if (vi2x.length() > 0)
					taken.addElement(vi2x);

				int x = from - 2;
				xf = (x % 12);
				yf = (x / 12) - 2;
				x = to - 2;
				xt = (x % 12);
				yt = (x / 12) - 2;

				if (vi3.startsWith("B")) {
					showMove = true;
					V.repaint();
				}

				if (vi3.startsWith("W")) {
					showMove2 = true;
					V.repaint();
				}

			}

			// Cleared here so that the simulated moves listofmoves makes inside visualdomove
			// record no captures or coordinates.
			chessboard.vis = false;

			A[to] = A[from];

			A[from] = VOID;

			if (op == ENPASSANT) {

				// The captured pawn sits on the destination's column and the origin's row.
				A[to % 12 + 12 * (from / 12)] = VOID;

			} else {

				if (op == CASTLE) { // short castle

					// Row start plus column; the moved rook is placed without the fresh bonus.
					A[from - (from % 12) + 9] = VOID;
					A[from - (from % 12) + 7] = ROOK + getside();

				} else {
					if (op == CAASTLE) { // long castle

						A[from - (from % 12) + 2] = VOID;
						A[from - (from % 12) + 5] = ROOK + getside();

					} else {
						if (op != 0) { // promotion

							// getside is still the mover because moves has not been incremented
							// yet.
							A[to] = op + getside();

}

					}
				}
			}
			;

			// The victim is the destination's previous content, which is VOID for en passant and
			// castling.
			storemove(move, victim, fresh); // must be done last
			moves++;

		} catch (Exception e) {

		}
		;
	}

	;

	/**
	 * After moves is decremented, getside is the mover again. The en passant pawn is therefore
	 * restored for 1 - mover, the rook for the mover, and a promoted piece turns back into the
	 * mover's pawn.
	 */
	void undomove() {

		if (moves == 0) {
			return;
		}
		;

		moves--;

		int m = getstoredm(moves);

		if (m == 0) {
			return; // PASSMOVE
		}
		;

		int from = movefrom(m);
		int to = moveto(m);
		int op = movenewpiece(m);

		A[from] = A[to];
		A[to] = getstoredvictim();

		if (getstoredfresh()) {
			A[from] += 100;
		}
		;

		if (op == ENPASSANT) {
			A[to % 12 + 12 * (from / 12)] = PAWN + (1 - getside());
		} else if (op == CASTLE) {
			A[from - (from % 12) + 7] = VOID;
			A[from - (from % 12) + 9] = FRESHROOK + getside();
		} else if (op == CAASTLE) {
			A[from - (from % 12) + 5] = VOID;
			A[from - (from % 12) + 2] = FRESHROOK + getside();
		} else if (op != 0) {
			A[from] = PAWN + getside();
		}
		;

	}

	;

	// =============================================================================
	// ---- utils: listofmoves, addpawn, addjump, addslide ---------------

	static int[] newlist() {

		int[] list = new int[maxlistsize + 1];
		list[0] = 0;
		return list;
	}

	static int getlength(int[] list) {
		return list[0];
	};

	static void add(int[] list, int move) {
		if (list[0] >= maxlistsize) {
			System.out.println("list overflow, raise maxlistsize.");
		}

		list[0]++;
		list[list[0]] = move;
	};

	/**
	 * Moves the last entry into slot i and shrinks the list, so order is lost and the caller must
	 * test slot i again.
	 */
	static void delete(int[] list, int i) {
		list[i] = list[list[0]];
		list[0]--;
	};

	static void promotionadd(int[] list, int f, int t) {
		int[] mm = { QUEEN, KNIGHT, ROOK, BISSHOP };
		int i = 0;
		for (i = 0; i < 4; i++) {
			add(list, newmove(f, t, mm[i]));
		}
		;
	};

	// ------------------------------------------------------------------------------

	void addpawnmoves(int[] list, int who, int from) {

		try {

			int to;
			int d;
			int mc;

			if (who == chessboard.WHITE) {
				d = 12;
				mc = 8;
			} else {
				d = -12;
				mc = 3;
			}
			;

			if (from / 12 == mc) { // CAN GET PROMOTED NEXT TIME
				if (getside(from + d) == VOID) {
					promotionadd(list, from, from + d);
				}
				;

				if (inboard(from + d + 1)
						&& getside(from + d + 1) == 1 - who) {
					promotionadd(list, from, from + d + 1);
				}
				;

				if (inboard(from + d - 1)
						&& getside(from + d - 1) == 1 - who) {
					promotionadd(list, from, from + d - 1);
				}
				;
				return;
			}
			;

			// ...........

			to = from + d;

			if (getside(to) == VOID) {
				add(list, newmove(from, to));
				// 11 - mc is the starting row
				if (from / 12 == 11 - mc && getside(to + d) == VOID) {
					add(list, newmove(from, to + d)); // iff 1st move !
				}
				;
			}
			;

			if (inboard(to + 1) && getside(to + 1) == 1 - who) { // ordinary
																	// attack
				add(list, newmove(from, to + 1));
			}
			;
			if (inboard(to - 1) && getside(to - 1) == 1 - who) { // ordinary
																	// attack
				add(list, newmove(from, to - 1));
			}
			;

		} catch (Exception e) {

		}

		;
	};

	/**
	 * A target is accepted when empty (side VOID) or enemy.
	 */
	void addjumpmoves(int[] list, int who, int from, int[] jump) {
		try {

			int i;

			for (i = 0; i < 8; i++) {
				if (inboard(from + jump[i])
						&& getside(from + jump[i]) != who) {
					add(list, newmove(from, from + jump[i]));
				}
				;
			}
			;

		} catch (Exception e) {

		}

		;
	};

	/**
	 * At most seven steps; stops before an own piece and includes the first enemy piece.
	 */
	void addslidemoves(int[] list, int who, int from, int slide) {
		try {
			int to = from;
			int j;
			for (j = 0; j < 7; j++) {
				to += slide;
				if (inboard(to) == false) {
					break;
				}
				;
				if (getside(to) == who) {
					break;
				}
				;
				add(list, newmove(from, to));
				if (getside(to) == 1 - who) {
					break;
				}
				;
			}
			;
		} catch (Exception e) {

		}

		;
	};

	// ================================================================================
	// ====== check ready to be called also for simulations ==================

	boolean check(int who) {

		int k = getking(who);
		if (k == VOID) {
			return false;
			// only happens in artificial boards w/o kings
		} else
			return (attack(k, 1 - who));

	}

	// ================================================================================
	// ====== list of moves

	boolean illmovedone() { // i.e. after do
		// After domove the turn has flipped, so 1 - getside() is the side that just moved.
		return check(1 - getside());
	}

	;

	int[] listofmoves() {

		int[] list = listofpseudomoves();

		try {

			int i;

			// i only advances when a move is kept. For example, with three moves where the first
			// is illegal, the third moves into slot 1 and is tested next.
			i = 1;
			while (i <= getlength(list)) {

				domove(list[i]);

				boolean doesitcheck = illmovedone();

				undomove();

				if (doesitcheck) {
					delete(list, i);
				} else {
					i++;
				}
				;
			}
			;

		} catch (Exception e) {

		}

		return list;

	}

	;

	// ------------------------------------------------------------------------------

	int[] listofpseudomoves() {

		int[] list = newlist();

		try {
			if (status == OPEN || status == CHECK) {

				int side = getside();

				for (int i = 0; i < 12 * 12; i++) {

					if (inboard(i)) {
						if (getside(i) == getside()) {

							switch (getpiece(i)) {
							case PAWN:
								addpawnmoves(list, side, i);
								break;
							case KING:
								addjumpmoves(list, side, i, kingjump);
								break;
							case KNIGHT:
								addjumpmoves(list, side, i, knightjump);
								break;
							case ROOK:
								for (int j = 0; j < 4; j++) {
									addslidemoves(list, side, i, rookdir[j]);
								}
								break;
							case BISSHOP:
								for (int j = 0; j < 4; j++) {
									addslidemoves(list, side, i, bisshopdir[j]);
								}
								break;
							case QUEEN:
								for (int j = 0; j < 4; j++) {
									addslidemoves(list, side, i, rookdir[j]);
									addslidemoves(list, side, i, bisshopdir[j]);
								}
								;
								break;
							}
							;
						}
						;
					}
					;
				}
				;

				{ // castles

					// k is the row start, 24 for white's row 2 and 108 for black's row 9; the king
					// is at k+6 and the rooks at k+2 and k+9. Long castle needs k+3 to k+5 empty
					// and the king, k+4 and k+5 unattacked, and the king lands on k+4. Short
					// castle needs k+7 and k+8 empty and unattacked, and the king lands on k+8.
					int i = 0, k = 1;

					if (side == chessboard.WHITE) {
						k = 24;
					} else {
						k = 108;
					}
					;

					i = k + 6;

					if (getfresh(i)) {

						if (getfresh(k + 2) && getside(k + 3) == VOID
								&& getside(k + 4) == VOID
								&& getside(k + 5) == VOID) {
							if (attack(k + 4, 1 - side) == false
									&& attack(k + 5, 1 - side) == false
									&& attack(i, 1 - side) == false) {
								add(list, newmove(i, k + 4, chessboard.CAASTLE));
							}
							;
						}
						;

						if (getfresh(k + 9) && getside(k + 7) == VOID
								&& getside(k + 8) == VOID) {
							if (attack(i, 1 - side) == false
									&& attack(k + 7, 1 - side) == false
									&& attack(k + 8, 1 - side) == false) {
								add(list, newmove(i, k + 8, chessboard.CASTLE));
							}
							;
						}
						;
					}
					;

				}
				;

				// ------------ enpassant --------------------------

				if (moves != 0) { // not first move
					int d = 12;
					if (side == WHITE) {
						d = 12;
					} else {
						d = -12;
					}
					;

					int m = getstoredm(moves - 1);
					int t = moveto(m);
					int f = movefrom(m);
					if (getpiece(t) == PAWN && f - t == 2 * d) {

						if (inboard(t + 1) && getside(t + 1) == side
								&& getpiece(t + 1) == PAWN
								&& getside(t + d) == VOID) {
							add(list, newmove(t + 1, t + d, chessboard.ENPASSANT));
						}
						;
						if (inboard(t - 1) && getside(t - 1) == side
								&& getpiece(t - 1) == PAWN
								&& getside(t + d) == VOID) {
							add(list, newmove(t - 1, t + d, chessboard.ENPASSANT));
						}
						;

					}
					;
				}
				;

			}
			; // status=check OR status=open

		} catch (Exception e) {

		}

		;

		return list;

	};

}
; // class
