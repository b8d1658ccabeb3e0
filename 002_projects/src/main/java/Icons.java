/*
 * Loads a fixed set of GIF images into public Icon fields once, at construction, so callers read
 * the fields directly from one instance. Every load goes through loadIcon. Several fields are
 * assigned an already loaded Icon instead of a file of their own, so they hold the same object.
 * All loads sit in one try, so an exception would leave every later field null.
 */
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Icons{
	public Icon z1,z2,empty;
	public Icon i_node10,i_node,i_node1,i_node1e;
	public Icon i_leaf,i_leaf2;
	public Icon i_leaf3,i_leaf31,i_leaf32,i_leaf3a,i_leaf31a,i_leaf32a,i_pack,i_imp,i_pubf,i_privf,emp;
	public Icon i_leaf5,i_leaf55,i_leaf555,i_leaf52,i_leaf10, i_item, i_menu, i_smenu, i_sepa, i_menubar,i_panel,i_html,i_htmll,i_gif,icon,icon2;
	public Icon i_ptype,i_meth,i_class,i_leaf33,i_leaf33a,i_protf,i_pubc,head,aaa,ei,viewIcon;

	public Icons(){

		try{
			z1 =  loadIcon("pfz.gif");
			z2 =  loadIcon("pflz.gif");
			empty =  loadIcon("info.gif");
			i_node10 =  loadIcon("red.gif");
			i_node =  loadIcon("p.gif");
			i_node1 =  loadIcon("ps.gif");
			i_node1e =  loadIcon("pe.gif");
			i_leaf =  loadIcon("pf.gif");
			i_leaf2 =  loadIcon("pfl.gif");
			i_ptype = loadIcon("ptype.gif");
			i_leaf3 =  loadIcon("pubclass.gif");
			// i_leaf31 and i_leaf3 refer to the same object; i_meth and i_class below reuse
			// i_leaf3a and i_leaf3 in the same way.
			i_leaf31 = i_leaf3;
			i_leaf32 =  loadIcon("privclass.gif");
			i_leaf3a =  loadIcon("pubmeth.gif");
			i_leaf31a = i_leaf3a;
			i_leaf32a =  loadIcon("privmeth.gif");
			i_pack =  loadIcon("package.gif");
			i_imp =  loadIcon("import.gif");
			i_pubf =  loadIcon("pubfield.gif");
			i_privf =  loadIcon("privfield.gif");
			emp =  loadIcon("emp.gif");

			i_leaf5 =  loadIcon("bi.gif");
			i_leaf55 =  loadIcon("bd.gif");
			i_leaf555 =  loadIcon("bm.gif");
			i_leaf52 =  loadIcon("bc.gif");
			i_leaf10 =  loadIcon("g_this.gif");

			i_panel =  loadIcon("pfp.gif");
			i_html =  loadIcon("pfh.gif");
			i_htmll =  loadIcon("pfhl.gif");
			i_gif =  loadIcon("pfi.gif");
			icon =  loadIcon("bluedot2.gif");
			icon2 =  loadIcon("bluedot.gif");

			i_meth = i_leaf3a;
			i_class = i_leaf3;
			i_leaf33a =  loadIcon("protmeth.gif");
			i_protf =  loadIcon("protfield.gif");
			i_pubc =  loadIcon("pubcon.gif");
			viewIcon =  loadIcon("view.gif");
			head =  loadIcon("head.gif");

			aaa =  loadIcon("p_view_z.gif");

			// ei is a separate ImageIcon from i_leaf10, though both load g_this.gif.
			ei = loadIcon("g_this.gif");

			} catch(Exception e) {}
	}

	// Loads from the classpath, falling back to a file path
	private ImageIcon loadIcon(String s){
		ImageIcon ic = null;
		try{
			// A relative name resolves against this class's package, which is the default one, so
			// the name is looked up at the classpath root.
			URL url = this.getClass().getResource(s);
			if (url!=null) ic = new ImageIcon(url);
			if (ic==null) ic = new ImageIcon(s);
		} catch(Exception e) {}
		return ic;
	}
}
