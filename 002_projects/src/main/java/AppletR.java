/*
 * Standalone frame that hosts an AppletRunner2 panel fed from command line arguments. The
 * constructor installs the Metal look and feel, sets the title and icon, makes AppletRunner2 the
 * content pane, calls go on it, and then sizes and places the frame. main builds the frame only
 * when at least six arguments are given.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

 public class AppletR  extends JFrame
{

	public AppletR(String appl, String base, String doc, String size, String nar, String arch)
	{ super();
      
      try { MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            } 

      catch (Exception e){} 
      
      try { UIManager.setLookAndFeel(new MetalLookAndFeel()); }
      catch (Exception e){}


          try { UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"); }
           catch (Exception e){}


        setTitle(" TJI Applet Runner");
 	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      

      try {  setIconImage(g("g_run2.gif").getImage()); } 
      catch (Exception e){}
      
      // Closing the window ends the whole JVM, not just this frame.
      addWindowListener(new WindowAdapter() 
      { public void windowClosing(WindowEvent e) {System.exit(0);} } );
      
      AppletRunner2 app=new AppletRunner2(appl, this, arch);

	setContentPane(app);
      app.go(base, doc, size, nar);

	pack();
      int w=getSize().width;
      int h=getSize().height;
	// The packed size is clamped to 525..800 wide and 350..600 high, so a packed 1000x200 becomes
	// 800x350.
	if (w>800) w=800;
      if (h>600) h=600;
      if (w<525) w=525;
      if (h<350) h=350;
	setSize(w,h);    
	Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
	int sw=d.width; int sh=d.height;
      int lx=(sw-w)/2; int ly=(sh-h)/2;
      // Centred horizontally and placed a fixed 20 pixels from the top of the screen.
      setLocation(lx, 20);
      setVisible(true); }

   
  
   /**
    * Looks up s as a classpath resource first and falls back to treating it as a file path.
    * Returns null if building the icon throws.
    */
   public ImageIcon g(String s)
    {ImageIcon b=null;

      try{java.net.URL u=getClass().getResource(s);
          if (u!=null) b=new ImageIcon(u); else b=new ImageIcon(s);}
      catch (Exception e) {}
      
      return b; }


      
     public static void main(String[] args)
      { String appl=""; String base=""; String doc="";
        String nar=""; String arch="";

        if (args.length>0) 
        { appl=args[0].trim();
          if (args.length>1) 
          { base=args[1].trim();
            if (args.length>2)
            { doc=args[2].trim();
              if (args.length>3) 
              { args[3].trim();
                if (args.length>4)
                { nar=args[4].trim();
                  if (args.length>5)
                  { arch=args[5].trim();
                    AppletR ar=new AppletR(appl, base, doc, "", nar, arch); }}}}}}
      }
 





}
