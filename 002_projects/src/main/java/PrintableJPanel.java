import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.Serializable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Prints the UML drawing scaled so its width fills the page, then cut into page-height slices.
 */
class PrintableJPanel extends JPanel implements Printable,Pageable,Serializable
{
Ide ide;
public PrintableJPanel(Ide i) {ide=i;}
private int totalNumPages = 1;

/**
 * Uses a default PageFormat, so the count can differ from the format the print dialog passes to
 * print().
 */
public int getNumberOfPages() 
  {
	  try{
		double panelWidth=ide.uml.getWidth2(); 
		double panelHeight=ide.uml.getHeight2(); 
		PageFormat pf=new PageFormat();
		double pageHeight=pf.getImageableHeight();
		double pageWidth=pf.getImageableWidth();
		double scale=pageWidth/panelWidth;
	  // With a panel width of 1000 and a 468-point imageable width, scale is 0.468. A panel height
	  // of 2000 then gives 936/648 = 1.44, which rounds up to 2 pages.
	  totalNumPages=(int)Math.ceil(scale*panelHeight/pageHeight);
		return totalNumPages;
			}
		 catch(Exception ex) {return 1;}
  }

public PageFormat getPageFormat(int pageIndex)
  {
  PageFormat pf=new PageFormat();

  // Our default pf isn't bad, but you can change
  // it with PrinterJob's pageDialog() method.
  return pf;
   }

/**
 * The same object serves every page, and print() picks the slice by pageIndex.
 */
public Printable getPrintable(int pageIndex)
  {
    return this;
  }

public int print(Graphics g, PageFormat pf, int pageIndex)
                                                throws PrinterException
  {
  Graphics2D g2=(Graphics2D)g;
  g2.setColor(Color.black);
	
	//scale the width to fit the page
	
	double panelWidth=ide.uml.getWidth2(); 
	double panelHeight=ide.uml.getHeight2(); 
	double pageHeight=pf.getImageableHeight();
	double pageWidth=pf.getImageableWidth();
	double scale=pageWidth/panelWidth;
	totalNumPages=(int)Math.ceil(scale*panelHeight/pageHeight);

  // Returning NO_SUCH_PAGE here is what ends the print job.
  if (pageIndex >= totalNumPages)
    return NO_SUCH_PAGE;

  // Shift Graphic to line up with beginning of print-imageable region
  g2.translate(pf.getImageableX(), pf.getImageableY());

  // Shift Graphic to line up with beginning of next page to print
  g2.translate(0f,-pageIndex*pageHeight);
	// Scaling after the translations keeps the page offset in page units, not panel units.
	g2.scale(scale,scale);

	ide.uml.paint2(g2);

  // tell the caller that this page is part of the printed document
  return PAGE_EXISTS;
  }

public void print()
  {
	try{

	PrinterJob job=PrinterJob.getPrinterJob();
	job.setPrintable(this);

  // Put up the dialog box
  boolean ok=job.printDialog();
  // Print the job if the user didn't cancel printing
  if (ok)
    {try{job.print();}catch(Exception ex){JOptionPane.showMessageDialog(this,"Printing failed: "+ex.getMessage());}
    }
		  					}
	catch(Exception ex88) {}
  }
}
