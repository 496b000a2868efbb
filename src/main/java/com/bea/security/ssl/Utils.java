package com.bea.security.ssl;

import com.bea.security.utils.Messages;
import com.rsa.jsafe.JSAFE_SecureRandom;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.net.ssl.SSLSocketFactory;

import org.apache.log4j.Logger;

import weblogic.utils.io.TerminalIO;

/**
 * Miscellaneous utilities used throughout the ssl utilities
 */
public class Utils
{
  private static final int DEFAULT_SSL_PORT = 443;
  private static Logger LOGGER = Logger.getLogger(Utils.class);
  private static JSAFE_SecureRandom secureRandom = null;
  private static BufferedReader stdinReader = null;
  private static InputStream stdinStream = null;
  

  /**
   * Instantiates and seeds the shared secure random generator on first use.
   * @return  The shared secure random generator
   * @throws NoSuchAlgorithmException 
   */
  public static synchronized JSAFE_SecureRandom getSecureRandom() throws NoSuchAlgorithmException
  {
    if (secureRandom == null)
    {
      try
      {
        secureRandom = JSAFE_SecureRandom.getInstance("SHA1Random", "Java");
        secureRandom.seed( generateSeed() );
      }
      catch( NoSuchAlgorithmException nsae )
      {
        if( LOGGER.isDebugEnabled() )
          LOGGER.debug(nsae);
        throw nsae; 
      }
    }

    return secureRandom;
  }


  /**
   * Used in the Random instantiation process to create an input to the RNG that is as random as possible
   * @return  Byte array that will be used as input to the RNG
   */
  public static byte[] generateSeed()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append( "IDH" ).append( System.identityHashCode( buffer ) );
    buffer.append( "FM" ).append( Runtime.getRuntime().freeMemory() );
    buffer.append( "CT" ).append( System.currentTimeMillis() );
    Enumeration e = System.getProperties().elements();
    while( e.hasMoreElements() )
      buffer.append( e.nextElement() );
    buffer.append( "VHC" ).append( buffer.hashCode() );
    byte[] weak = buffer.toString().getBytes();
    byte[] strong = new SecureRandom().generateSeed( 20 );
    byte[] seed = new byte[weak.length + strong.length];
    System.arraycopy( weak, 0, seed, 0, weak.length );
    System.arraycopy( strong, 0, seed, weak.length, strong.length );
    return seed;
  }

  /**
   * Print a prompt and read the input from a system input
   * @param  prompt  Prompt text
   * @return  The entered String.
   * @throws IOException 
   */
  public static String getUserInput(String prompt)  
  throws IOException 
  {
  	System.out.print(prompt);
  	if (stdinReader == null || stdinStream != System.in)
  	{
  		stdinStream = System.in;
  		stdinReader = new BufferedReader(new InputStreamReader(stdinStream));
  	}
  	return stdinReader.readLine();
  }

  /**
   * Get a password from the user in a fashion that will not display the password 
   * on the screen.  A BEA TerminalIO library is used.
   * @param  prompt  String to prompt the user for the password 
   */
  public static String getPassword (String prompt) throws IOException 
  {
  	if (TerminalIO.isNoEchoAvailable()) 
  	{
  		System.out.print(prompt);
  		String pass = TerminalIO.readTerminalNoEcho();
  		System.out.println("");
  		return pass;
  	} 
  	else 
  	{
  		return getUserInput(prompt);
  	}
  }

  /**
   * Get a password from the user in a fashion that will confirm a user entered
   *  the password correctly.. In other words, the user will be
   * prompted twice for the password to make sure they entered the 
   * password correctly.
   * 
   */
  public static String getPasswordConfirm(String prompt) throws IOException 
  {
  	while (true) 
  	{
  		String pass1 = getPassword("Enter " + prompt);
  		String pass2 = getPassword("Confirm " + prompt);
  		if (pass1 == null || pass2 == null)
  			throw new EOFException("End of input reached before the password was entered.");
  		if (!pass1.equals(pass2)) 
  		{ 
  			System.out.println("Password not confirmed.  Please re-enter.");
  		} 
  		else 
  		{
  			return pass1;
  		}
  	}
  }
  
  /**
   * Used by main() to extract comand line arguments based on the provided
   * argument name found in key of the command line array of args.  
   * @param  argumentName  e.g. "-password".  Note that quotes are not part of the name
   * @param  args  Command line arguments provided to main().  Must be even number of args
   * @return the appropriate command line value for the given argument name
   */
  public static String getArgument ( String argumentName, String[] args )
  {
  	return getArgument (argumentName, args, null);
  }
  public static String getArgument ( String argumentName, String[] args, String defaultValue )
  {
    for( int i = 0; i < args.length - 1; i++ )
    {
      if( args[i].equals( argumentName ) )
        return args[i+1];
    }
    return defaultValue;
  }

  /**
   * Determine whether arguments provided start at the specified index are valid
   * @param  actualArgs  
   * @param  validArgArray  
   * @param  startIndex  Index of argument array to start reviewing
   * @return true if arguments are valid
   */
  public static boolean checkForInvalidArguments( String[] actualArgs, String[] validArgArray, int startIndex )
  {
    ArrayList validArgList = new ArrayList( validArgArray.length );
    for( int i=0; i < validArgArray.length; i++ )
      validArgList.add( validArgArray[i] );

    for( int i=startIndex; i < actualArgs.length; i+=2 )
    {
      if( !validArgList.contains( actualArgs[i] ) )
      {
        System.err.println( "Argument " + actualArgs[i] + " is not valid" );
        return false;
      }
      validArgList.remove( actualArgs[i] );
    }
    return true;
  }

  /**
   * Take array of command line arguments and create a hashtable
   * @param  args 
   */
  public static Hashtable buildArgumentHashtable(String[] args)
  {
    Hashtable ht = new Hashtable();
    for (int i = 0; i < args.length; i+=2) 
    {
    	if (!args[i].startsWith("-")) 
    	{
    		throw new IllegalArgumentException(Messages.getString("com.bea.security.qt") + args[i] + Messages.getString("com.bea.security.qt") + Messages.getString("com.bea.security.ssl.Utils.4"));  //$NON-NLS-1$//$NON-NLS-2$
    	}
    	if (i + 1 >= args.length) 
    	{
    		throw new IllegalArgumentException(Messages.getString("com.bea.security.ssl.Utils.1") + Messages.getString("com.bea.security.qt") + args[i] + Messages.getString("com.bea.security.qt") + Messages.getString("com.bea.security.ssl.Utils.2"));  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    	}
    	ht.put(args[i], args[i + 1]);
    }

    return ht;
  }

  /**
   * Determine whether argument specified are valid.
   *
   * @param  actualArgs  Hashtable of arguments that were actually programmatically provided
   * @param mandatoryArgArray 
   * @param optionalArgArray 
   * @return true if arguments are valid
   */
  public static boolean checkForInvalidArguments( Hashtable actualArgs, String[] mandatoryArgArray, String[] optionalArgArray )
  {
    if( mandatoryArgArray != null )
    {
      for( int i=0; i < mandatoryArgArray.length; i++ )
      {
        if( !actualArgs.containsKey( mandatoryArgArray[i] ) )
        {
          System.err.println( "Argument '" + mandatoryArgArray[i] + "' is not present" );
          return false;
        }
      }
    }

    int mandatoryCount = mandatoryArgArray == null ? 0 : mandatoryArgArray.length;
    ArrayList validArgList = new ArrayList( mandatoryCount + optionalArgArray.length );
    for( int i=0; i < mandatoryCount; i++ )
      validArgList.add( mandatoryArgArray[i] );
    for( int i=0; i < optionalArgArray.length; i++ )
      validArgList.add( optionalArgArray[i] );

    // Look at every provided argument to see whether it is a mandatory or optional argument
    for( Iterator iterator = actualArgs.keySet().iterator(); iterator.hasNext(); )
    {
      String argName = (String)iterator.next();
      if( !validArgList.contains( argName ) )
      {
        System.err.println( "Argument '" + argName + "' is not valid" );
        return false;
      }
    }

    return true;
  }

  /**
   * Read  a line from an input stream
   * @param  inputStream  Input stream to read from
   * @throws IOException 
   */
  public static String readLine( InputStream inputStream )  throws IOException
  {
    int MAX_BUFFER_SIZE = (int)Math.pow( 2, 16 ) -1;
    byte[] buffer = new byte[MAX_BUFFER_SIZE];
    int readSoFar = 0;
      
    while( true )
    {
      int nextByte = inputStream.read();
      
      if( nextByte == -1 || nextByte == '\n' )
        break;
      if( nextByte !=  '\r' )  // Ignore CR characters
        buffer[readSoFar++] = (byte)nextByte;
      if( readSoFar >= MAX_BUFFER_SIZE )
        break;
    }

    return new String( buffer, 0, readSoFar );
  }
  
  /**
   * Encode a value that will be included in an HTTP parameter name=value pair.
   * 
   * @param  httpParameter  Value to be included as a http parameter name=value pair.
   * @return  the encoded http parameter
   */
  public static String encodeHttpParameter( String httpParameter )
  {
  	int length = httpParameter.length(); 
  	char[] parameterCharacters = httpParameter.toCharArray();
    StringBuffer buffer = new StringBuffer( length );
    
		for( int i = 0; i < length; i++ )
		{
			switch( parameterCharacters[i] )
			{
			  // This is not RFC compliant; only a few special characters are encoded
			  case ' ':
			  	buffer.append( "%20" );
						break;
  			case '=':
  				buffer.append( "%3D" );
  				break;
  			case '+':
  				buffer.append( "%2B" );
  				break;
  			case ',':
  				buffer.append( "%2C" );
  				break;
  			case '\\':
  				buffer.append( "%5C" );
  				break;
  			case '/':
  				buffer.append( "%2F" );
  				break;
  			case '&':
  				buffer.append( "%26" );
  				break;
  			case '%':
  				buffer.append( "%25" );
  				break;
  			default:
  			  buffer.append( parameterCharacters[i] );
  			  break;
			}
		}

  	return buffer.toString();
  }
  
  
  /**
   * Write out "<tag>" 
   * @param  outputStream  
   * @param  tag  text between "<" and ">" that is sent to out
   */
  public static void openTag (OutputStream outputStream, String tag) throws IOException  
  {
  	outputStream.write( ("<" + tag + ">\n").getBytes() );
  }
  /**
   * Write out "</tag>" 
   * @param  outputStream
   * @param  tag  text between "</" and ">" that is sent to out
   */
  public static void closeTag (OutputStream outputStream, String tag) throws IOException 
  {
  	outputStream.write( ("</" + tag + ">\n").getBytes() );
  }

  /**
   * Extract the value from the sub-string of an XML message that begins with
   * "<tag>" and ends with "</tag>".
   * @param  xmlString  Input data contain "<tag>contents</tag>" 
   * @param  tag  Name of a xml tag
   * @return value  Contents of the specified <tag>...</tag> field
   */
  public static String extractXMLField( String xmlString, String tag )
  {
    int startIndex;
    int endIndex;
    
    // Perform some sanity checks
    if( xmlString == null )
      throw new IllegalArgumentException( Messages.getString("com.bea.security.ssl.Utils.5") );  //$NON-NLS-1$
    if( tag == null )
      throw new IllegalArgumentException( Messages.getString("com.bea.security.ssl.Utils.6") );  //$NON-NLS-1$
    
    startIndex = xmlString.indexOf( "<" + tag + ">" );
    startIndex += tag.length() + 2;  // Move past the '<tag>'
    endIndex = xmlString.indexOf( "</" + tag + ">" );
    
    return xmlString.substring( startIndex, endIndex );
  }
  
  /**
   * Extract the values from the sub-string of an XML message that begins with
   * "<tag>" and ends with "</tag>". 
   * @param  xmlString  Input data where a field may be present multiple times
   * @param  tag  Name of a xml tag
   * @return values  Specified field contents
   */
  public static String[] extractXMLFields( String xmlString, String tag )
  {
    int startIndex = 0, endIndex = 0;
    LinkedList fieldValues = new LinkedList();
    String[] returnArray;
    
    // Perform some sanity checks
    if( xmlString == null )
      throw new IllegalArgumentException( Messages.getString("com.bea.security.ssl.Utils.5") );  //$NON-NLS-1$
    if( tag == null )
      throw new IllegalArgumentException( Messages.getString("com.bea.security.ssl.Utils.6") );  //$NON-NLS-1$
   
    try
    {
      do
      {
        startIndex = xmlString.indexOf( "<" + tag + ">", startIndex );
        endIndex = xmlString.indexOf( "</" + tag + ">", startIndex );
    
        if( startIndex >= 0 && endIndex >= 0 )
        {
          fieldValues.add( xmlString.substring( startIndex + tag.length() + 2, endIndex ) );
          startIndex = endIndex + 1;
        }
      } while( startIndex > 0 && endIndex > 0 );
    }
    catch( Exception e ) {}

    returnArray = new String[fieldValues.size()];
    int i = 0;
    for( Iterator iterator = fieldValues.iterator(); iterator.hasNext(); i++ )
      returnArray[i] = (String)iterator.next();
      
    return returnArray;
  }
  
  /**
   * Converts a byte array into a corresponding hex string
   * @param  bytes  byte[] to be converted into a hex String
   */
  public static String convertToHexString(byte[] bytes) 
  {
    int nibble;
    StringBuffer sb;
    
    if (bytes == null)
      throw new IllegalArgumentException(Messages.getString("com.bea.security.ssl.Utils.5"));  //$NON-NLS-1$
      
    // Allocate a StringBuffer.  Each byte encoded into two hex chars
    sb = new StringBuffer(bytes.length * 2);
    
    for (int i = 0; i < bytes.length; i++) 
    {
      // Translate the first nibble of the byte into hex
      nibble = (bytes[i] & 0xF0) >> 4; 
      if (nibble < 10)
      {
        sb.append((char)('0' + nibble));
      } 
      else 
      {
        sb.append((char)('a' + nibble - 10));
      }

      // Translate the second nibble of the byte into hex
      nibble = (bytes[i] & 0x0F);
      if (nibble < 10) 
      {
        sb.append((char)('0' + nibble));
      } 
      else 
      {
        sb.append((char)('a' + nibble - 10));
      }
    }
    return sb.toString();
  }
  
  /**
   * Open a file and read its entire contents into a string.
   * @param  filename  Name of file to read
   */
  protected static String readEntireFile( String filename ) throws IOException
  {
    FileInputStream inputStream = null;
    String fileContents = null;
    
    try
    {
      inputStream = new FileInputStream( filename );

      byte[] bytes = new byte[inputStream.available()];
      inputStream.read( bytes );
      fileContents = new String( bytes );
    } 
    finally
    {
      close( inputStream );
    }
    
    return fileContents;
  }
  
  /**
   * Copy bytes from a file into another file.
   * 
   * @param  file  File to read
   * @param  destination  Directory to write file contents into
   */
  protected static void copyFile( File file, File destination ) throws IOException
  {
    FileInputStream input = null;
    FileOutputStream output = null;
    int bytesRead;
    byte[] buffer;
   
    //
    // Do some sanity checks, like whether the file exists to begin with
    //
    if( !file.exists()  ||  !file.isFile() )
      throw new IOException( Messages.getString("com.bea.security.ssl.Utils.10") + file.getAbsolutePath() + Messages.getString("com.bea.security.sl") + Messages.getString("com.bea.security.ssl.Utils.11") + Messages.getString("com.bea.security.fs") );  //$NON-NLS-1$//$NON-NLS-2$
 
    //
    // If destination exists, it must be a directory.  If it does not exist, it is
    // created as a directory and an empty file with the same name as file is created in it.
    //
    if( destination.exists() )
    {
      if( !destination.isDirectory() )
        throw new IOException( Messages.getString("com.bea.security.ssl.Utils.10") + destination.getAbsolutePath() + Messages.getString("com.bea.security.sl") + Messages.getString("com.bea.security.ssl.Utils.13") + Messages.getString("com.bea.security.fs") );  //$NON-NLS-1$//$NON-NLS-2$
      destination = new File( destination.getAbsolutePath() + File.separator + file.getName() );
    } 
    else 
    {
      if( !destination.mkdirs() )
        throw new IOException( Messages.getString("com.bea.security.ssl.Utils.14") + Messages.getString("com.bea.security.fs") );  //$NON-NLS-1$//$NON-NLS-2$
      // If the destination is a directory, then get the complete pathname for
      // its child by appending the appropriate separator character and trailing filename
      if( destination.isDirectory() )
        destination = new File( destination.getAbsolutePath() + File.separator + file.getName() );

      if( !destination.createNewFile() )
        throw new IOException( Messages.getString("com.bea.security.ssl.Utils.15") + Messages.getString("com.bea.security.fs") );  //$NON-NLS-1$//$NON-NLS-2$
    }
    
    //
    // Perform the file copy, reading every byte from the original and putting it in the new
    //
    buffer = new byte[1024];
    try
    {
      input = new FileInputStream( file );
      output = new FileOutputStream( destination );

      while( (bytesRead = input.read(buffer)) != -1)
        output.write(buffer, 0, bytesRead);
    }
    finally
    {
      close( input );
      close( output );
    }    
  }
  
  
  
  /**
   * Copy files not directories from one folder to another.  It does 
   * not modify the source folder in anyway.
   * 
   * @param  directory  Directory whose files are copied
   * @param destination 
   * @param   filter  File filter indicating which subset of the directory contents to copy
   * @throws IOException 
   */
  protected static void copyFiles( File directory, File destination, FileFilter filter ) throws IOException 
  {
    File[] files = null;

    // Do some sanity checks
    if (!directory.exists() || !directory.isDirectory()) 
    {
      throw new IOException(Messages.getString("com.bea.security.ssl.Utils.16") + directory.getAbsolutePath() + Messages.getString("com.bea.security.sl") + Messages.getString("com.bea.security.ssl.Utils.11") + Messages.getString("com.bea.security.fs"));  //$NON-NLS-1$//$NON-NLS-2$
    }
    if (destination.exists() && !destination.isDirectory()) 
    {
      throw new IOException(Messages.getString("com.bea.security.ssl.Utils.18") + destination.getAbsolutePath() + Messages.getString("com.bea.security.sl") + Messages.getString("com.bea.security.ssl.Utils.19") + Messages.getString("com.bea.security.fs"));  //$NON-NLS-1$//$NON-NLS-2$
    }

    // Get all the files from the directory
    if (filter == null) 
    {
      files = directory.listFiles();
    } 
    else 
    {
      files = directory.listFiles(filter);
    }

    for (int i = 0; i < files.length; i++) 
    {
      // Skip anything that is not a plain file
      if (files[i].isFile()) 
      {
        // Copy each individual file
        copyFile(files[i], destination);
      }
    }
  }

  /**
   * Delete files not directories of a particular directory.
   * 
   * @param  directory  Directory whose files are deleted
   * @param   filter  File filter indicating which subset of the directory contents to delete
   */
  protected static void deleteFiles(File directory, FileFilter filter) throws IOException 
  {
    File[] files = null;

    // Get all the files from the directory
    if (filter == null) 
    {
      files = directory.listFiles();
    } 
    else 
    {
      files = directory.listFiles(filter);
    }

    for (int i = 0; i < files.length; i++) 
    {
      // Skip anything that is not a plain file
      if (files[i].isFile()) 
      {
        // Delete each individual file
        if (!files[i].delete()) 
        {
          throw new IOException(Messages.getString("com.bea.security.ssl.Utils.20") + files[i].getAbsolutePath());  //$NON-NLS-1$
        }
      }
    }
  }
  

  /**
   * Close input stream.  These will not throw exceptions
   */
  protected static void close( InputStream input )
  {
    if( input != null )
    {
      try { input.close(); }
      catch( IOException e ) {}
    }
  }
  /**
   * Close an output stream.  These will not throw exceptions
   */
  protected static void close( OutputStream output )
  {
    if( output != null )
    {
      try { output.flush(); } catch( IOException e ) {}
      try { output.close(); } catch( IOException e ) {}
    }
  }
  
  /**
   * Open an SSL socket 
   * @param  host  DNS name of host. 
   * @param  port  TCP port number. 
   */
  protected static Socket getSSLSocket(String host, int port) throws Exception {
    // a URL without a port gives -1
    return SSLSocketFactory.getDefault().createSocket(host, port == -1 ? DEFAULT_SSL_PORT : port);
  }

  
  /**
   * Display the provided text on the screen between two separator lines
   * @param  title  The title
   */
  protected static void banner(String title)
  {
    System.out.println( "===============================================================================" );
    System.out.println( title );
    System.out.println( "===============================================================================" );
  }
  
  
}
