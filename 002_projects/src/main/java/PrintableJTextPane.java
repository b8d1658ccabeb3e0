import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.Serializable;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * Prints the pane scaled to page width, paged so text lines are not cut between pages.
 */
class PrintableJTextPane extends JTextPane implements Printable,Pageable,Serializable
{
private int totalNumPages = 1;
public int getNumberOfPages() 
  {
	  try{
		Dimension d=this.getSize();
		double panelWidth=d.width; 
		double panelHeight=d.height; 
		PageFormat pf=new PageFormat();
		double pageHeight=pf.getImageableHeight();
		double pageWidth=pf.getImageableWidth();
		double scale=pageWidth/panelWidth;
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

public Printable getPrintable(int pageIndex)
  {
    return this;
  }

public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
  {
  Graphics2D g2=(Graphics2D)g;
  g2.setColor(Color.black);
	//scale the width to fit the page
	Dimension d=this.getSize();
	double panelWidth=d.width; 
	double panelHeight=d.height; 
	// The cast drops the fractional part before trimming.
	double pageHeight=(int)pf.getImageableHeight();
	
	//trim both heights down to a multiple of the font height (scaled to page
	//units for the page height) so that no line of text is split between two pages
	int componentFontHeight=g2.getFontMetrics(g2.getFont()).getHeight();
	double pageLineHeight=componentFontHeight*pf.getImageableWidth()/panelWidth;
	// With a page height of 648 and a scaled line height of 15, this trims to 645, which is 43 lines.
	if (pageLineHeight>0 && pageHeight>0)
		{
	  pageHeight=Math.floor(pageHeight/pageLineHeight)*pageLineHeight;
		}
	while (panelHeight%componentFontHeight>0 && panelHeight>0)
		{
	  panelHeight=panelHeight-1;
		}

	
	double pageWidth=pf.getImageableWidth();
	double scale=pageWidth/panelWidth;
	// Recomputed on each call, so the page count follows the format passed in by the job.
	totalNumPages=(int)Math.ceil(scale*panelHeight/pageHeight);

  if (pageIndex >= totalNumPages) return NO_SUCH_PAGE;

  // Shift Graphic to line up with beginning of print-imageable region
  g2.translate(pf.getImageableX(), pf.getImageableY());

  // Shift Graphic to line up with beginning of next page to print
  g2.translate(0f,-pageIndex*pageHeight);
	// Scaling after the translations keeps the page offset in page units.
	g2.scale(scale,scale);

	this.paint(g2);
  return PAGE_EXISTS;
  }

/**
 * Cancel in the dialog skips printing, and a print error is shown in a message.
 */
public boolean print()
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
	// Returns true whether or not anything was printed.
	return true;
  }
}
