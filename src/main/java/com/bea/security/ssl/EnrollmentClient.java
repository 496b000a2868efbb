package com.bea.security.ssl;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Generic enrollment client.
 */
abstract public class EnrollmentClient implements SSLConstants
{
    protected static String PATH_SEP = System.getProperty("file.separator");

    protected String _enrollmentUsername;
    protected String _enrollmentPassword;
    protected URL _enrollmentUrl;
    protected String _identityKeyStorePassword;
    protected String _peerKeyStorePassword;
    protected String _trustKeyStorePassword;
    protected boolean _openSocket = true;
    protected boolean _silent = false;

    private static Logger LOGGER = Logger.getLogger(EnrollmentClient.class);

    /**
     * Creates a new <code>EnrollmentClient</code>.
     */
    public EnrollmentClient()
    {
    }

    /**
     * Performs the request.
     * 
     * @param arguments The command line arguments that were passed to the program.
     * @return true if the request succeeded, false otherwise.
     */
    public boolean perform(Hashtable arguments)
    {
        Socket socket = null;

        try {
            // Read the command line parameters
            extractParameters(arguments);

            // Make sure that the program can perform
            if (!canPerform()) {
                return false;
            }

            // Prefetch required information
            prepareForRequest();

            // Open an SSL socket for the URL
            if (_openSocket) {
                socket = Utils.getSSLSocket(_enrollmentUrl.getHost(),
                    _enrollmentUrl.getPort());
            }

            // Write a request to the service
            writeRequestToSocket(socket);

            // Read the result from the service
            return readResponseFromSocket(socket);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ioe) {
                // Ignore
            }
        }
    }

    /**
     * Extracts the necessary parmeters from the program arguments.
     * Conveniently, the username and password are fixed at the top, but the other parameters
     * can be overriden by child classes.
     * 
     * @param arguments The arguments that were passed to the program.
     * @throws Exception If a required parameter is missing.
     */
    protected void extractParameters(Hashtable arguments) throws Exception
    {
        _enrollmentUrl = new URL((String) (arguments.get("-url")));
        _enrollmentUsername = (String) (arguments.get("-username"));
        if (_enrollmentUsername == null) {
            _enrollmentUsername = Utils.getUserInput("Enter admin username :> ");
        }

        _enrollmentPassword = (String) (arguments.get("-password"));
        if (_enrollmentPassword == null) {
            _enrollmentPassword = Utils.getPassword("Enter admin password :> ");
        }
    }

    /*
     * Checks to make sure that we've retrieved enough configuration to run.
     * 
     * @return <code>boolean</code> true if there is enough information to run the program.
     */
    protected boolean canPerform() throws Exception
    {
        return true;
    }

    /**
     * Prepares the client to perform the request.
     * This is only implemented by enrollment and sync since they need information
     * from the existing keystores to successfully perform their task.
     */
    abstract public void prepareForRequest() throws Exception;

    /**
     * Writes the request to the socket.
     * 
     * @param socket the socket to write to.
     */
    abstract public void writeRequestToSocket(Socket socket) throws Exception;

    /**
     * Reads and parses the server's response.
     * 
     * @param socket the socket to read from.
     * @return true if the request was successful.
     */
    abstract public boolean readResponseFromSocket(Socket socket) throws Exception;

    protected String getPasswordFromStore(String keyStoreDirectory, String keyStoreAlias)
    {
       throw new RuntimeException("Unused code has been reached!");
    }
    
    protected String getPasswordFromLegacyStore(String keyStoreDirectory, String keyStoreAlias)
    {
       throw new RuntimeException("Unused code has been reached!");
    }
    
    protected boolean readKeyStorePasswords(String keyStoreDirectory, Hashtable arguments)
        throws IOException
    {
        _identityKeyStorePassword = (String) arguments.get("-identitykspass");
        if (_identityKeyStorePassword == null) {
            _identityKeyStorePassword = getPasswordFromStore(keyStoreDirectory,
                "identitykeystore");
        if (_identityKeyStorePassword == null) {
            _identityKeyStorePassword = Utils.getPasswordConfirm("password for identity.jceks :> ");
          }   
        }

        _peerKeyStorePassword = (String) arguments.get("-peerkspass");
        if (_peerKeyStorePassword == null) {
            _peerKeyStorePassword = getPasswordFromStore(keyStoreDirectory, "peerkeystore");
        if (_peerKeyStorePassword == null) {
            _peerKeyStorePassword = Utils.getPasswordConfirm("password for peer.jks :> ");
          }   
        }

        _trustKeyStorePassword = (String) arguments.get("-trustkspass");
        if (_trustKeyStorePassword == null) {
            _trustKeyStorePassword = getPasswordFromStore(keyStoreDirectory, "trustkeystore");
        if (_trustKeyStorePassword == null) {
            _trustKeyStorePassword = Utils.getPasswordConfirm("password for trust.jks :> ");
          }   
        }

        return true;
    }
    
    protected boolean readLegacyKeyStorePasswords(String keyStoreDirectory, Hashtable arguments)
    throws IOException
    {
    _identityKeyStorePassword = (String) arguments.get("-identitykspass");
    if (_identityKeyStorePassword == null) {
        _identityKeyStorePassword = getPasswordFromLegacyStore(keyStoreDirectory,
            "identitykeystore");
    if (_identityKeyStorePassword == null) {
        _identityKeyStorePassword = Utils.getPasswordConfirm("password for identity.jceks :> ");
      }   
    }

    _peerKeyStorePassword = (String) arguments.get("-peerkspass");
    if (_peerKeyStorePassword == null) {
        _peerKeyStorePassword = getPasswordFromLegacyStore(keyStoreDirectory, "peerkeystore");
    if (_peerKeyStorePassword == null) {
        _peerKeyStorePassword = Utils.getPasswordConfirm("password for peer.jks :> ");
      }   
    }

    _trustKeyStorePassword = (String) arguments.get("-trustkspass");
    if (_trustKeyStorePassword == null) {
        _trustKeyStorePassword = getPasswordFromLegacyStore(keyStoreDirectory, "trustkeystore");
    if (_trustKeyStorePassword == null) {
        _trustKeyStorePassword = Utils.getPasswordConfirm("password for trust.jks :> ");
      }   
    }

    return true;
}

    /**
     * Prints an informative status message unless running silently.
     * 
     * @param output The output to print.
     */
    protected void status(String output)
    {
        if (!_silent) {
            System.out.println(output);
        }
    }
}
