/*
 * Splits a character array into successive token spans for a text pane, one token per call to
 * scan, treating the text as Java source, markup or plain text according to fileType. A caller
 * sets the text with setText or setRange, then calls scan repeatedly, reading the type from token
 * and the end of the span from getEndOffset; each call starts where the previous one stopped.
 * setRange starts scanning up to BACKUP characters before the requested start, so spans before
 * that start are produced too. Markup scanning keeps its string, tag, script and expression state
 * in fields between calls, so calls must proceed in order over the same text, while Java scanning
 * carries over only the previous word and delimiters.
 */
import java.util.TreeSet;

import javax.swing.JTextPane;

/****************************************************************************************************

A simple Scanner for IdesWriteAreaTextPane
Can Handle HTML and Java
  
*/  

public class SimpleScanner {
   /**
    * Token type codes stored in token; the scanners also use them as the current scanning state,
    * with -1 meaning nothing is being built yet.
    */
   static final int NO_TOKEN=-1;
   static final int TEXT=0;
   static final int STRING=1; 
   static final int COMMENT=2; 
   static final int LINE_COMMENT=3; 
   static final int MULTI_COMMENT=4; 
   static final int KEY_WORD=5; 
   static final int CLASS=6; 
   static final int PLAIN_TEXT=7; 
   static final int TAG=8; 
   static final int CONTENT=9; 
   static final int DOC_COMMENT=10; 
   static final int SCRIPT=11; 
   /**
    * NUM_TOKEN_TYPES is 17, one more than the highest code, PC; unlike the codes above, these are
    * not final.
    */
   static int NUM_TOKEN_TYPES=17;
   static int WHITE=12; 
   static int METHOD=13; 
   static int CLA=14; 
   static int CONSTANT=15; 
   static int PC=16;

   /**
    * Number of characters setRange steps back from the requested start, clamped at 0: a start of
    * 5000 begins scanning at 2952, a start of 100 at 0.
    */
   static int BACKUP=2048;

   /**
    * State of the token being built; reset at the start of each scan call and, in markup, restored
    * from the flags below.
    */
   private int currentlyScanning=-1;
   int token=-1; // the current token
   /**
    * Exclusive end of the scan range, clamped to source.length by setRange.
    */
   private int stop=0;
   private char []source=new char[0];
   /**
    * Next character to read; each scan call moves it to the end of the token it reports.
    */
   public int pos=0;

   /**
    * Static keyword set shared by all instances and refilled by each constructor through
    * buildTrees.
    */
   private static TreeSet keywords; 
   private static TreeSet classes;
   private int contentType=1;
   /**
    * Markup state kept between scan calls: prevTagScript marks that the last closed tag was a
    * script tag, isInTag that a tag is open, intxt that a quoted string is open, inScript that a
    * script block is open, inExpr that a ${ expression is open, and wasInScript whether a script
    * was open when the last $ was read.
    */
   boolean prevTagScript=false;
   boolean isInTag=false;
   public int fileType=0;
   boolean intxt=false;
   boolean inScript=false;
   boolean inExpr=false;
   boolean wasInScript=false;
   /**
    * Set to 0 when a markup string or ${ expression opens and to -1 when it closes.
    */
   int st=-1;
   /**
    * Length of the text last passed to the three-argument setRange.
    */
   int lastLength=-1;
   /**
    * Word buffer: in Java mode the current identifier, in markup every visible character without
    * its own case, cleared when a tag opens so its start is the tag name.
    */
   StringBuilder buff;
   JTextPane edi;
   /**
    * was holds the state to return to when a markup string closes; was2 the token reported just
    * before a ${ expression.
    */
   int was=-1;
   int was2=-1;
   /**
    * Last three visible characters seen by scanMarkup; as fields they carry across calls, while
    * scanJavaSource uses local variables of the same names.
    */
   char prevChar=(char)0;
   char curChar=(char)0;
   char ppChar=(char)0;
   /**
    * Set when a ${ expression inside a script ends, so the next quote closes the open markup
    * string whatever its kind.
    */
   boolean zzz=false;
   /**
    * Java mode: the quote character that opened the current string. Markup mode: 0 for a
    * double-quoted and 1 for a single-quoted string.
    */
   char stringType=(char)0;
   /**
    * When set, a finished Java word or a newline is reported as WHITE, and a word starting with a
    * digit is not turned into SCRIPT.
    */
   boolean flag=false;
   /**
    * met marks that the current word is followed by '(' directly or after one space; dot that the
    * latest delimiter was '.'.
    */
   boolean met=false;
   boolean dot=false;
   /**
    * When set, scan reports the whole remaining range as one TEXT token.
    */
   boolean trace=false;
   /**
    * lat is the previous word classified; aa is the last delimiter before the current word and bb
    * the latest delimiter.
    */
   String lat="";
   char aa=';';
   char bb=';';
   /**
    * Primitive names padded with spaces so that indexOf(" "+word+" ") matches only whole names: "
    * int " is found, " in " is not.
    */
   String prims=" byte int long float boolean char short double ";
   /**
    * Construct an SimpleScanner for a FileType 
    */

   public SimpleScanner(int ft, JTextPane edi){
      try {
         this.edi=edi;
         fileType=ft;
         buff=new StringBuilder(64);
         // Refills the static keyword set shared by every instance.
         buildTrees();
      }
      catch(Exception ex){
      }
   }
   public void setFileType(int ft){
      fileType=ft;
   }
   public void setText(String str){
      try {
      // Replaces the text without touching pos or stop, which a following setRange sets; a null
      // string throws inside the try and is ignored.
      source=str.toCharArray();
      }catch(Exception ex){}
   }
   public void setRange(int strt, int end, String str){
      try {
         stop=end;
         lastLength=str.length();
         source=str.toCharArray();
         // stop never exceeds the text, so the scan loops cannot index past it through stop.
         if(stop>source.length)
            stop=source.length;
         pos=strt;
         // Back up by BACKUP but not below 0.
         pos-=BACKUP;
         if(pos<0)
            pos=0;
      }catch(Exception ex){}
   }
   /**
    * Same range setup over the text already held.
    */
   public void setRange(int strt, int end){
      try {
         stop=end;
         if(stop>source.length)
            stop=source.length;
         pos=strt;
         pos-=BACKUP;
         if(pos<0)
            pos=0;
      }catch(Exception ex){}
   }
   /**
    * Classifies the finished word in buff and stores its type in token; later checks override
    * earlier ones, so the last matching rule wins. It also records the word in lat for the next
    * call.
    */
   private void setTokenFrom(StringBuilder buff) {
      try {
        if(buff==null)
           return;
        token=TEXT;
        String x=buff.toString();
        String xt=x.trim();
        // Keyword lookup uses the untrimmed word; primitive type names count as CLA.
        if(keywords.contains(x)){
           token=KEY_WORD;
        }else if(prims.indexOf(" "+xt+" ")>=0){
           token=CLA;
        } else {
           // A capitalized word counts as CLA, as does a word after '.' whose previous word is
           // capitalized, so 'max' in 'Math.max' is CLA; a word whose last character has no lower
           // case form, such as a digit, falls back to TEXT: 'String' stays CLA, 'Vector2' becomes
           // TEXT.
           String xtu=xt.toUpperCase();
           char c=xt.charAt(0);
           char cu=xtu.charAt(0);
           if(c==cu || aa=='.'){
              if(c==cu)
                token=CLA;
              if(aa=='.'){
                 if(lat.charAt(0)==lat.toUpperCase().charAt(0)) // it's a static method call
                    token=CLA;
              }
              int ji=xt.length()-1;
              if(xt.charAt(ji)==xtu.charAt(ji)){ // last char is not lower case, e.g. a digit
                token=TEXT;
              }
           }
           // A word followed by '(' becomes METHOD unless the previous word was new, so in 'new
           // Foo(' Foo stays CLA.
           if(met && !lat.equals("new")){
             token=METHOD;
           }
        } 
        lat=xt;
        // A word unchanged by upper-casing becomes CONSTANT, except STARTING, END and OF: 'MAX' is
        // first CLA, then TEXT by the last-character check, and ends as CONSTANT.
        if(x.equals(x.toUpperCase()) && !x.equals("STARTING") && !x.equals("END") && !x.equals("OF")){
           token=CONSTANT;  // all caps looks like a constant
        }
        if(x.equals("URL")){
           token=CLA;
        }
        if(x.equals("URI")){
           token=CLA;
        }
        char xc=x.charAt(0);
        // A word starting with a digit becomes SCRIPT, so '123' ends as SCRIPT rather than
        // CONSTANT, unless flag is set.
        if(!flag && xc>='0' && xc<':') { // starts with a digit
           token=SCRIPT;
        }
      } catch(Exception ex){
      }
   }
   /**
    * Returns the next token position
    */
    public int getEndOffset() {
	return pos;
    }
    /**
    * Scan interface
    */
   public void scan() {
      try {
         // Dispatch: trace forces plain text; fileType 0 is Java, 1 markup, any other value plain
         // text.
         if(trace){
            scanPlainText();
            return;
         } 
         switch(fileType){
            case 0: // java
               scanJavaSource(); 
               break;
            case 1: // markup
               scanMarkup();
               break;
            default: // plain text
               scanPlainText();
               break;
         }
         return;
      } catch(Exception ex){
      }
   }
   void scanPlainText(){
      // The whole rest of the range becomes one TEXT token.
      pos=stop;
      token=TEXT;
   }
   private void buildTrees(){
      try {
      keywords = new TreeSet();
      keywords.add("if");
      keywords.add("else");
      keywords.add("do");
      keywords.add("while");
      keywords.add("for");
      keywords.add("static");
      keywords.add("final");
      keywords.add("class");
      keywords.add("interface");
      keywords.add("package");
      keywords.add("import");
      keywords.add("try");
      keywords.add("catch");
      keywords.add("void");
      keywords.add("return");
      keywords.add("throws");
      keywords.add("throw");
      keywords.add("private");
      keywords.add("public");
      keywords.add("protected");
      keywords.add("true");
      keywords.add("Param");
      keywords.add("STARTING");
      keywords.add("OF");
      keywords.add("END");
      keywords.add("false");
      keywords.add("new");
      keywords.add("extends");
      keywords.add("implements");
      keywords.add("synchronized");
      keywords.add("abstract");
      keywords.add("switch");
      keywords.add("break");
      keywords.add("case");
      keywords.add("null");
      keywords.add("instanceof");
      keywords.add("this");
      keywords.add("default");
      keywords.add("super");
    } catch(Exception ex){}

   }
   /**
    * Reads from pos until a character ends the current token, then returns with token set and pos
    * on the first character not consumed. A token is a classified word, a string, a comment, a
    * lone '{', or a run of delimiters and whitespace. firstPass is true only for the first
    * character, which alone may open a string or comment; a later opener ends the current run
    * instead, so the next call begins on it.
    */
   void scanJavaSource() {
      try {
      // These locals shadow the fields of the same names, so no previous character is carried over
      // from the last call.
      char curChar, nextChar, prevChar=(char)0;
      int nnc;
      buff.setLength(0);
      token=-1;
      currentlyScanning=-1;
      boolean firstPass=true;
      curChar=(char)0;
      prevChar=(char)0;
      nextChar=(char)0;
      met=false;
      dot=false;
      while(pos<stop ){
         prevChar=curChar;
         curChar=source[pos];
         int pp= pos+1;
         nextChar=pp<stop? source[pos+1] : (char)0;
         nnc=pos+2;
         nnc= (nnc<stop) ? (int)source[pos+2] : 0;

         // ASCII letters and digits extend a word; with nothing being built and past the first
         // character, the delimiter run read so far is returned as PLAIN_TEXT and the letter
         // begins the next call.
         if( ((curChar>'@' && curChar<'[')   ||  (curChar>'`' && curChar<'{') 
               || (curChar>='0' && curChar<':')) && curChar!=172) {
            if(currentlyScanning==-1){
               if(!firstPass){
                  token=PLAIN_TEXT;
                  return;
               }
               buff.setLength(0);
               currentlyScanning=TEXT;
            }
            if(currentlyScanning==TEXT)
              buff.append(curChar);
         } else{
         handled: {  // "break handled" skips appending the char to the word buffer
         switch(curChar){
            case '{':
               // Outside strings and comments '{' ends a pending word; if there is none, the brace
               // alone is returned as KEY_WORD and consumed.
               if(currentlyScanning!=MULTI_COMMENT && currentlyScanning!=STRING && currentlyScanning!=LINE_COMMENT){
                  if(buff.length()>0){
                     setTokenFrom(buff);
                     return;
                  }
                  token=KEY_WORD;
                  pos++;
                  return;
               }
               // inside a string or comment continue as for a quote
            case '\"': case '\'':
               // A quote in a comment is consumed without effect; so is a quote preceded by a
               // backslash when no string is open.
               if( ( (currentlyScanning!=STRING || source[pos-2]=='\'' || source[pos-2]=='\"') &&
                     ( (curChar=='\"' && prevChar=='\\') || (curChar=='\'' && prevChar=='\\') ) )
                     || currentlyScanning==MULTI_COMMENT || currentlyScanning==LINE_COMMENT ) {
                  break handled;
               }

               // With nothing being built, a quote opens a string only as the first character of
               // the call and not right after a single quote; later in a call it ends the run so
               // far as TEXT and the string starts the next call.
               if(currentlyScanning==-1 && prevChar!='\''){ //starting a new string
                  if(firstPass){
                    currentlyScanning=STRING;
                    stringType=curChar;
                  } else {
                     token=TEXT;
                     return;
                  }
                  break handled;
               }
               // A matching quote closes the string unless a single backslash precedes it; after
               // two backslashes it still closes. The closing quote is included in the STRING
               // token.
               if(currentlyScanning==STRING && curChar==stringType){
                  if(source[pos-1]=='\\' && source[pos-2]=='\\'){
                     stringType=(char)0;
                     token=STRING;
                     pos++;
                     return;
                  } else if(prevChar!='\\'){
                     stringType=(char)0;
                    token=STRING;
                     pos++;
                     return;
                  }
               }
               // A quote right after a word ends the word; the quote itself is handled on the next
               // call.
               if(currentlyScanning==TEXT){
                     stringType=curChar;
                     setTokenFrom(buff);
                     return;
               }
               // otherwise continue as for a delimiter
            case ';': case '.': case ',': case '+': case '-': case '*': case ':':
            case ')': case '(': case '<': case '=': case '>': case '!': case ']':
            case '[': case '`': case '}': case ' ': case '\t': case 172: case '\r':
               // aa takes the previous delimiter, which is the one before the word this delimiter
               // ends, so setTokenFrom can see a preceding '.'.
               aa=bb;
               bb=curChar;
               if(curChar=='(' || curChar==' ' && nextChar=='('){
                  met=true;
               } else {
                  met=false;
               }
               if(curChar=='.')
                  dot=true;
               else
                  dot=false;

               // A delimiter ends a word; otherwise it is consumed as part of the current run.
               if(currentlyScanning==TEXT ){
                  setTokenFrom(buff);
                  if(flag)
                    token=WHITE;
                  return;
                } 
               break;
            // A newline ends line comments, strings and words, and is consumed with them; in a
            // block comment or with nothing being built it is just consumed.
            case '\n': 
               if(flag){
                 flag=false;
                 token=WHITE;
                 pos++;
                 return;
               } if(currentlyScanning==MULTI_COMMENT)
                  break handled;
               else if(currentlyScanning==LINE_COMMENT){
                  pos++;
                  token=LINE_COMMENT;
                  return;
               }else if(currentlyScanning==WHITE){
                  token=WHITE;
                  pos++;
                  return;
               }else if(currentlyScanning==STRING) {
                  pos++;
                  token=STRING;
                  return;
               }else if(currentlyScanning==-1){
                  break handled;
               }
               if(currentlyScanning==TEXT){
                  setTokenFrom(buff);
                  pos++; // skip over the newline
                  return;
               }
               break handled;
            // '/' is ignored in strings and line comments, closes a block comment after '*' with a
            // COMMENT token including the slash, ends a pending word, and with nothing being built
            // opens a comment before '*' or '/', but only as the first character of the call.
            case '/':
               if(  (currentlyScanning==STRING || currentlyScanning==LINE_COMMENT) ){
                  break handled;
               }
               if(currentlyScanning==MULTI_COMMENT && prevChar=='*'){
                  if(curChar=='/' && prevChar=='*'){
                     token=COMMENT;
                     currentlyScanning=-1;
                     pos++;
                     return;
                  } else {
                     break handled;
                  }
               } 
               if(currentlyScanning==TEXT){
                  if(nextChar=='/' || nextChar=='*'){
                     setTokenFrom(buff);
                     return;
                  } else {
                     setTokenFrom(buff);
                     return;
                  }
               } else if(currentlyScanning==-1){
                  if(nextChar=='*' || nextChar=='/') {
                     if(!firstPass){
                        token=TEXT;
                        return;
                     } else {
                        if(nextChar=='*'){
                           currentlyScanning=MULTI_COMMENT;
                        } else {
                           currentlyScanning=LINE_COMMENT;
                        }
                     }
                  }
               } 
               break handled;
            default: 
               break;
         }
         // Other characters, such as '_' or '$', join a word already started but cannot start one.
         if(currentlyScanning==TEXT){
           buff.append(curChar);
         }
         }
        }
         // Every character not returned on is consumed here, and firstPass turns false after the
         // first.
         pos++;
         firstPass=false;
      }
      // Range end: the open state becomes the token, with an unclosed block comment as COMMENT, a
      // word classified, and nothing built as CONTENT.
      token=currentlyScanning;
      if(token==MULTI_COMMENT)
       token=COMMENT;
      if(token==TEXT) {
         setTokenFrom(buff);
      }
      if(token==-1)
          token=CONTENT;
      if(flag)
         token=WHITE;
      return;
   }catch(Exception ex){
   }
      return ;
   }
   public int getContentType() {
	return contentType;
    }
    public void setContentType(int type) {
	contentType = type;
    }
    /**
     * Returns the index just past the first c at or after pos, searching the whole text rather
     * than stopping at stop, or -1 when c does not occur: with text 'a:b' and pos 0, next(':') is
     * 2.
     */
    int next(char c){
      try {
         int p=pos;
         char ch='!';
         while(ch!=c){
            ch=source[p];
            p++;
         }
         return p;
       } catch(Exception ex){
       }
            return -1;
   }
   /**
    * Returns one markup token per call: tag, string, doc comment, script block, comment, ${
    * expression or content. Only the first character of a call may open a construct; a later
    * opener ends the run read so far without consuming the opener. Strings, tags and scripts can
    * span calls, so the starting state is rebuilt from the fields.
    */
   void scanMarkup() {
      try {
      char nextChar=(char)0;
      char nnChar=(char)0;
      token=-1;
      currentlyScanning=-1;
      boolean firstPass=true;
      boolean isInQuote=false;
      // dc is local: it is set only when this call opened a doc comment at its first character,
      // and only then can a '>' close it.
      boolean dc=false;
      // Starting state: an open string wins over an open script, which wins over an open tag,
      // which wins over content after a script tag.
      if(prevTagScript)
         currentlyScanning=SCRIPT;
      if(isInTag){
         currentlyScanning=CLASS;
      }
      if(inScript)
         currentlyScanning=SCRIPT;
      if(intxt)
        currentlyScanning=STRING;
      while(pos<stop){
         nextChar=source[pos];
         try {
            nnChar=source[pos+1];
         }catch(Exception ex){}
         // Spaces, tabs and carriage returns are skipped without entering the character history,
         // so prevChar and curChar hold only visible characters and newlines.
         if(nextChar==' '|| nextChar=='\t' || nextChar=='\r') {
            pos++;
            continue;
         }
         ppChar=prevChar;
         prevChar=curChar;
         curChar=nextChar;
         nextChar=nnChar;
         nnChar=pos+2<stop ? source[pos+2] : (char)0;
         switch(curChar){
             case '\n': 
                // A newline closes any markup string, and ends a line comment as COMMENT,
                // returning to script state.
                intxt=false; 
                if(currentlyScanning==DOC_COMMENT) break;
                if(currentlyScanning==MULTI_COMMENT) break;
                else if(currentlyScanning==LINE_COMMENT){
                   token=COMMENT;
         currentlyScanning=SCRIPT;
         pos++;
                   return;
                }else if(currentlyScanning==STRING) {
                   token=STRING;
         pos++;
                   return;
                }
                break;
             case '"': case '\'':
               if(curChar=='\"' && prevChar=='\\'){
                  break;
               }
               if(currentlyScanning==DOC_COMMENT) { // String inside a doc comment
                     break;
               }
               // Quotes toggle strings only in tag, script or string state and never as the first
               // character of a call. Opening returns the run before it with the enclosing state's
               // type, unconsumed, so the next call starts inside the string; closing needs the
               // same kind of quote, or zzz, and returns STRING including the quote.
               if(!firstPass){
                  if( (currentlyScanning==CLASS||currentlyScanning==SCRIPT|| currentlyScanning==STRING) ){
                     if(!intxt){
                        st=0;
                        if(curChar=='\"')
                          stringType=(char)0;
                        else
                          stringType=(char)1;
                        intxt=true;
                     } else if(curChar=='\"' && stringType==(char)0){
                        intxt=false;
                     } else if(zzz){
                        intxt=false;
                        zzz=false;
                     } else if(curChar=='\''&&stringType==(char)1){
                        intxt=false;
                     } else
                        break;
                     if(intxt){
                        was=currentlyScanning;
                        currentlyScanning=STRING;
                        token=was;
                     } else {
                        st=-1; 
                        currentlyScanning=was;
                        token=STRING;
                     }
                    if(!firstPass){
                       if(!intxt)
                         pos++;
                       return;
                    }
                 }
              }
              break;
            case '$': case '}': // start or end of a ${...} expression
                     if(currentlyScanning==DOC_COMMENT) break;
                     if(curChar=='$'){
                        wasInScript=false;
                        if(inScript)
                           wasInScript=true;
                     }
                     // '$' counts only before '{', and '}' only while an expression is open.
                     if(curChar=='$' && nextChar!='{' || curChar=='}' && !inExpr) break;
                     if(curChar=='$'){
                        st=0;
                        inExpr=true;
                     } else
                        inExpr=false;
                     // Opening returns the run before the '$' as TEXT, or STRING inside a script,
                     // without consuming it; closing returns the expression as TAG including the
                     // '}', and content follows.
                     if(inExpr){
                        token=TEXT;
                        if(wasInScript)
                           token=STRING;
                        was2=token;
                        currentlyScanning=TAG;
                     } else {
                        st=-1;
                        currentlyScanning=TEXT;
                        // An expression that began inside a script also closes the string, and zzz
                        // makes the next quote close it too.
                        if(wasInScript){
                           currentlyScanning=TEXT;
                           intxt=false;
                           prevChar='}';
                        }
                        token=TAG;
                     }
                     if(!firstPass){
                        if(!inExpr)
                           pos++;
                        if(wasInScript)
                           zzz=true;
                        return;
                     }
                     break;
            // Inside a tag, '!--' or '%--' switches to doc comment state.
            case '-': if( currentlyScanning==SCRIPT ) break;
                     if( currentlyScanning==CLASS && (prevChar=='!' || prevChar=='%') && nextChar=='-') 
                        currentlyScanning=DOC_COMMENT;
                     break;
            case '/':
                     if(currentlyScanning==DOC_COMMENT || currentlyScanning==STRING || currentlyScanning==LINE_COMMENT) break;
                     if(currentlyScanning==MULTI_COMMENT && prevChar=='*'){
                        token=COMMENT;
                        currentlyScanning=SCRIPT;
                        pos++;
                        return;
                     }
                     if(currentlyScanning==SCRIPT && (nextChar=='*' || nextChar=='/')){
                        if(firstPass){
                           if(nextChar=='*')
                              currentlyScanning=MULTI_COMMENT;
                           else
                              currentlyScanning=LINE_COMMENT;
                           break;
                        }
                        token=SCRIPT;
                        return;
                     }
                     break;
            // Inside a string '>' is content. Otherwise it closes a tag, noting whether its name
            // starts with 'script' so the next call scans script; closes a doc comment opened in
            // this call; or closes a script block, each time consuming the '>'.
            case '>':
                     wasInScript=false;
                     if(intxt){
                        token=STRING;
                        break;
                     }
                     if( currentlyScanning==CLASS){
                        String tagName=buff.toString();
                        tagName=tagName.toLowerCase();
                        prevTagScript=tagName.startsWith("script");
                        token=CLASS;
                        isInTag=false;
                        pos++;
                        return;
                     }
                     // A doc comment ends at '>' after '-', or after '-%' or '-!'.
                     if( dc && currentlyScanning==DOC_COMMENT && (ppChar=='-' && (prevChar=='%' || prevChar=='!') || prevChar=='-') ) {
                        if(firstPass) break;
                        token=DOC_COMMENT;
         prevTagScript=false;
                        isInTag=false;   
                        dc=false;
                        pos++;
                        return;
                     }
                     if( currentlyScanning==SCRIPT){
                        inScript=false;
                        isInTag=false;
                        token=SCRIPT;
         prevTagScript=false;
                        pos++;
                        return;
                     }
                 break;
                // As the first character, '<' opens a doc comment for '<!-' or '<%-', a script
                // block for '<%' or '<j', a script block for a tag with ':' before any space or
                // '>', and otherwise a tag.
                case '<': if(dc || currentlyScanning==DOC_COMMENT) break;
                     if(intxt){ // inside a string
                        token=STRING;
                        break;
                     } else {
                        if(firstPass){
                           if( (nextChar=='%'||nextChar=='!' ) && nnChar=='-'){
                              currentlyScanning=DOC_COMMENT;
                              dc=true;
                              break;
                           } else if( (nextChar=='%'||nextChar=='j' ) && nnChar!='-'){
                              currentlyScanning=SCRIPT;
                              inScript=true;
                              break;
                           } 
                           int nc=next(':');
                           // With '<c:out x>' at pos 0, next(':') is 3, next(' ') is 7 and
                           // next('>') is 9, so it is scanned as script.
                           if(nc>0 && (nc<next(' ') || next(' ')<0) && (nc<next('>') || next('>')<0)){
                              currentlyScanning=SCRIPT;
                              inScript=true;
                              break;
                           }
                           isInTag=true;   
                           currentlyScanning=CLASS;
                           buff.setLength(0);
                        } else {
                           if(dc){
                              break;
                           }
                           // Later in a call '<' ends the current run unconsumed, as CONTENT
                           // unless a string already set STRING.
                           prevTagScript=false;
                           if(token==-1) token=CONTENT;
                           return;
                        }
                        break;
                     }
               default:
                  // Other visible characters are kept in buff, which is read as the tag name at
                  // '>'.
                  if( buff!=null)
                     buff.append(curChar);
                  break;
         }
         firstPass=false;
         pos++;
      }
      // Range end: the open state is the token, or CONTENT if none.
      token=currentlyScanning;
      if(token==-1) token=CONTENT;
      return;
   } catch(Exception ex){
   }
   }
}
