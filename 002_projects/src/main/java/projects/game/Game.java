/*
 * Runs a small platform game in a window. A 10 ms Swing timer calls update, which moves the player
 * position held in GameContentPanel and then repaints it. Arrow keys set the left, right and up
 * flags through the key listener on the content panel, and update reads those flags on each tick,
 * using the ok* probes to keep the player out of green blocks. paint reads the same position and
 * the gbye counter, so update and paint share that state.
 */
package projects.game;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

public class Game extends JFrame
	implements ActionListener, KeyListener {

    private JPanel	contentPane;

    private GameMenuBar		menuBar;
    private GameToolBar		toolBar;
    private GameStatusBar	statusBar;
    private GameContentPanel	contentPanel;

	boolean up, left, right;
	/**
	 * Pixels climbed in the current jump. It is reset only when the up key is released, so holding
	 * the key cannot start a second jump.
	 */
	int upc = 0;

	Timer timer = new Timer(10, this);

    public Game() {
        // frame
        setTitle("Title");
		addWindowListener(new WinAdapter());

        // content pane
        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout( new BorderLayout() );

        // main panel
        contentPanel = new GameContentPanel(this);


        contentPane.add( "Center",	contentPanel  );


        // menu bar
        menuBar = new GameMenuBar(this, this);
        this.getRootPane().setMenuBar(menuBar);

        // tool bar
        toolBar = new GameToolBar(this);

        JPanel tp = new JPanel();
        tp.setLayout(new FlowLayout(FlowLayout.RIGHT));
        tp.add(toolBar);
        tp.setBorder( new LineBorder(Color.gray) );
        contentPane.add( "North",    tp           );

        // status bar
        statusBar = new GameStatusBar();
        statusBar.setBorder( new LineBorder(Color.gray) );
        contentPane.add( "South", statusBar  );

		contentPanel.addKeyListener(this);

        // frame
        setBounds(10, 10, 660, 570);
        setVisible(true);

		timer.start();
    } // Constructor


	/**
	 * Probe points are offsets from the sprite's top-left corner (x, y): mid-height at x for the
	 * left side, x+16 for the right, x+8 at y+30 below the feet and x+8 at y for the head.
	 * getComponentAt returns a block only when the point lies inside one, and the red GR2 block is
	 * not a GR, so it never stops the player.
	 */
	boolean okleft() {
		if (contentPanel.getComponentAt(
			new Point(contentPanel.x, contentPanel.y+15))
			instanceof GameContentPanel.GR)
			return false;
		else
			return true;
	} // okleft()

	boolean okright() {
		if (contentPanel.getComponentAt(
			new Point(contentPanel.x+16, contentPanel.y+15))
			instanceof GameContentPanel.GR)
			return false;
		else
			return true;
	} // okright()

	boolean okdown() {
		// Every move is 3 pixels from a start of 400, so y stays at 400 minus a multiple of 3 and
		// comes to rest at exactly 400, the first such value above 397.
		if (contentPanel.y > 397) return false;

		if (contentPanel.getComponentAt(
			new Point(contentPanel.x+8, contentPanel.y+30))
			instanceof GameContentPanel.GR)
			return false;
		else
			return true;
		
	} // okdown()

	boolean okup() {
		if (contentPanel.getComponentAt(
			new Point(contentPanel.x+8, contentPanel.y))
			instanceof GameContentPanel.GR)
			return false;
		else
			return true;
	} // okup()


	void update() {
		if (contentPanel.gbye == 0) {
			if (left && contentPanel.x > 10)
				if (okleft()) contentPanel.x = contentPanel.x - 3;

			if (right && contentPanel.x < 610)
				if (okright()) contentPanel.x = contentPanel.x + 3;

			// While up is held and the head is clear, the sprite rises 3 pixels per tick until upc
			// reaches 40. upc runs 0, 3, ..., 39, so a full jump takes 14 ticks and climbs 42
			// pixels.
			if (up && okup()) {
				if (upc < 40) {
					contentPanel.y = contentPanel.y - 3;
					upc = upc + 3;
				} else
				   	up = false;
			} //if
			else {
				// With no jump active, the sprite falls 3 pixels per tick while nothing is below
				// it, and up is cleared so a jump blocked at the head ends at once.
				if (okdown())
					contentPanel.y = contentPanel.y + 3;
				up = false;
			} // else

			// Coming within 4 pixels of the apple at (415, 330) on both axes removes it for good.
			if (Math.abs(contentPanel.x - 415) < 5 &&
				Math.abs(contentPanel.y - 330) < 5)
				contentPanel.apple = false;
		} //if

		// Past x = 500 the goodbye animation starts. paint then advances gbye and resets the
		// player, and update ignores the keys meanwhile.
		if (contentPanel.gbye == 0 && contentPanel.x > 500)
			contentPanel.gbye = 1;

		contentPanel.repaint();
	} // update()


	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT)
			left  = true;
		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
			right = true;
		// A jump may start only while standing, either on the floor (y at least 396) or on a block
		// below.
		if (e.getKeyCode() == KeyEvent.VK_UP && 
			(contentPanel.y >= 396 || 
			!okdown()))
			up    = true;
	} // keyPressed()


	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT)
			left  = false;
		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
			right = false;
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			up    = false;
			upc = 0;
		}
	} // keyReleased()
    
    
    public void keyTyped(KeyEvent e) {
	} // keyTyped()
    

    public void actionPerformed(ActionEvent e) {
	try {
		// Each event, timer ticks included, hands focus back to the content panel, because the key
		// listener sits there and a click on the menu or tool bar would otherwise take the keys.
		contentPanel.requestFocus();

		String cmd = e.getActionCommand();
	   
		if (e.getSource().equals(timer)) {
			update();
		} // if
		   
		// The literal comes first so the timer's null command compares false instead of throwing.
		if ("Exit Program".equals(cmd))
			System.exit(0);
		
		} catch (Exception ex) {
		} 
    } // actionPerformed()
    

    public static void main(String[] s) {
        new Game();
	} // main()


	private class WinAdapter extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	} // class WinAdapter


}
