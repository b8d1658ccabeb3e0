// $name$.java : a plug-in without a window of its own.

import com.torralin.plugins.ModuleAdapter;
import com.torralin.tji.TJI;

public class $name$ extends ModuleAdapter {
    public boolean start(TJI tji) {
        return true;
    }

    public String getModuleName() {
        return "$name$";
    }
}
