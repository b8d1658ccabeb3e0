// $name$.java : a plug-in with its own panel.

import java.awt.BorderLayout;

import javax.swing.JLabel;

import com.torralin.plugins.ModuleAdapter;
import com.torralin.tji.TJI;

public class $name$ extends ModuleAdapter {
    public boolean start(TJI tji) {
        setLayout(new BorderLayout());
        add("Center", new JLabel("$name$", JLabel.CENTER));
        return true;
    }

    public String getModuleName() {
        return "$name$";
    }
}
