/*
 * A servlet output stream base that passes flush and close through to a wrapped stream.
 * writeHeaders writes its bytes only while isClean is true and then clears the flag, so headers go
 * out once. Subclasses report nWritten, and nAttempted returns n.
 */
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

public abstract class  CommonOutputStream extends ServletOutputStream {


	protected MyHttpServletResponse res;
	protected OutputStream out;
	protected boolean isClean=true;
	protected int n=0;
	
	public void writeHeaders(byte[] b,int off,int len) throws IOException {
		if (isClean) {
			out.write(b, 0, len);
		}
		isClean=false;
	}
	public abstract int nWritten();
	
	
	@Override
	public void flush() throws IOException {
		
		out.flush();
	}
	
	@Override
	public void close() throws IOException {
	
		out.close();
	}
	
	
	public void setHttpResponse(MyHttpServletResponse res) {
		this.res=res;	
	}

	public int nAttempted() {
		return n;		
	}


	public boolean isClean() {
		return isClean;
	}

	public void setClean(boolean b) {
		isClean=b;
	}

}
