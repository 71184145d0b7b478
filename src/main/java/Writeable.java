/**
 * Each implementer decides how the string argument shapes its output.
 */
public interface Writeable
{
	  /* program should be able to print 
	   	or write itself to file */
	   	
  public void write(String s);
}
