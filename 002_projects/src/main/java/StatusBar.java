/*
 * Wraps a text field showing the current project name and keeps the Ide's lastProject and window
 * title in step with it.
 */
import javax.swing.JTextField;

public class StatusBar
{
    public JTextField projectField;
    private Ide ide;

        public StatusBar(Ide ide)
        {
            try
            {
                this.ide=ide;
                projectField=new JTextField("", 8);
            }
            catch (Exception ex) {}
        }

    /**
     * After trimming, a non-empty name is stored in ide.lastProject and added to the title after
     * the time and Ide.TIT; an empty name clears the field and leaves only time and TIT. Null
     * changes nothing.
     */
    public void setProjectField(String s)
    {
       try
       {
         if(s != null)
         {
           s=s.trim();
           if(s.length()>0) ide.lastProject=s; // set last project
           projectField.setText(s); // project name alone
           //store project name in app heading
           if(s.length()>0) ide.setTitle("  " + ide.getTime() + "     " + Ide.TIT + "      PROJECT: " + s);
           else ide.setTitle("  " + ide.getTime() + "     " + Ide.TIT);
         }
       }
       catch (Exception ex) {}
    }

    public String getProjectField()
    {
       String s="";
       try
       {
         s = projectField.getText();
       }
       catch (Exception ex) {}
       return s;
    }

}
