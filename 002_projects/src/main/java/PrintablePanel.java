import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.Serializable;

// Container class to make printing easy!

class PrintablePanel extends Applet implements Printable, Pageable,
  java.io.Serializable {
   /**
    * Reset to 1 inside print(Graphics, ...) on every call, so only page index 0 is ever printed.
    */
   private int totalNumPages = 1;
   private int printScale = 0; // 0 = none   1 = to fit

   public PrintablePanel() {}

   /**
    * Always one page, whatever totalNumPages holds.
    */
   public int getNumberOfPages() { return 1; }

   /**
    * Return single PageFormat for all pages.
    */
   public PageFormat getPageFormat(int pageIndex) {
      // A new default PageFormat on every call, so no page settings are kept between calls.
      return new PageFormat();
   }

   /**
    * Return this Printable instance with page format.
    */
   public Printable getPrintable(int pageIndex) {
      return this;
   }

   /**
    * Print a page of the applet.
    */
   public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {

      Graphics2D g2d = (Graphics2D) graphics;
      g2d.setColor(Color.black);
      double ph=282, pw=295;
      double pageHeight = pageFormat.getImageableHeight();
      double pageWidth = pageFormat.getImageableWidth();
      double scale = 1;
      if (printScale == 1)
         scale = pageWidth / pw;
      totalNumPages = 1;

      // Return if past last page
      if (pageIndex >= totalNumPages) return Printable.NO_SUCH_PAGE;

      // Move origin to the printable area of the page
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      // No shift for page 0. Any later page would be moved up by one imageable height per index.
      g2d.translate(0, -pageIndex * pageHeight);
      // Scaling comes after both translations, so the margin offsets stay in page units and are
      // not scaled.
      g2d.scale(scale, scale);

      // Paint the panel onto the page
      paint(g2d);
      return Printable.PAGE_EXISTS;
   }

   /**
    * printScale must be set before the job starts, because the print(Graphics, ...) callback reads
    * it. A value of 1 scales to fit; any other value prints at 1:1. A cancelled dialog or any
    * exception prints nothing and reports nothing.
    */
   public void print(int printScaleOption) {
      try {
         printScale = printScaleOption;
         PrinterJob printJob = PrinterJob.getPrinterJob();
         printJob.setPrintable(this);
         boolean ok = printJob.printDialog();
         if (ok) {
            try {
               printJob.print();
            }
            catch (Exception e) {}
         }
      }
      catch (Exception ex) {};
   }
}
