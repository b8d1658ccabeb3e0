/*
 * Plain holder for a bookmark: project, file name, a text Position, a numeric offset and the text,
 * all set once by the constructor.
 */
import javax.swing.text.Position;

class BMN {   // holds a bookmark's location and text

    public String pr="";

    public String fn="";

    public String s="";

    public int ofs;

    public Position pos;

    public BMN(String project,String fileName,Position pos,int offset,String text) {

        this.pr=project;

        this.fn=fileName;

        this.pos=pos;

        this.s=text;

        this.ofs=offset;

    }

}
