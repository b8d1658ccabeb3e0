package projects.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GameTest {

	@Test
	void theToolBarShowsAnExitButtonThatSendsWhatTheExitMenuItemSends() throws Exception {
		Game[] g = new Game[1];
		SwingUtilities.invokeAndWait(() -> g[0] = new Game());
		try {
			Container top = (Container) ((BorderLayout) g[0].getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
			GameToolBar bar = (GameToolBar) top.getComponent(0);
			assertEquals(1, bar.getComponentCount());
			AbstractButton exit = (AbstractButton) bar.getComponent(0);
			assertTrue(exit.isShowing() && "Exit".equals(exit.getText()));
			assertEquals(g[0].getRootPane().getJMenuBar().getMenu(0).getItem(0).getActionCommand(), exit.getActionCommand());
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				g[0].timer.stop();
				g[0].dispose();
			});
		}
	}
}
